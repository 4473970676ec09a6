/*
 * Binds the details activity's view fields to views found under a source view, and releases them
 * again on unbind. The one-argument constructor uses the window's decor view as the source. Every
 * lookup is required, so a layout missing any of these ids fails during binding. unbind sets each
 * field back to null and refuses to run twice.
 */
package ru.ralvoza.space.activities.publications.details.activity.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.selectuser.view.SelectUserView;
import ru.ralvoza.space.ui.edittext.WatcherEditText;

public class PublicationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null target marks the bindings as cleared.
   */
  private PublicationDetailsActivity target;

  public PublicationDetailsActivity_ViewBinding(PublicationDetailsActivity target) {
    // Uses the decor view, so the content view must already be set, as initUI does before it
    // binds.
    this(target, target.getWindow().getDecorView());
  }

  public PublicationDetailsActivity_ViewBinding(PublicationDetailsActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under the source and checks its type, naming the field in any
    // failure message.
    target.selectUserView = Utils.findRequiredViewAsType(source, R.id.holder_select_user_view, "field 'selectUserView'", SelectUserView.class);
    target.actionHolder = Utils.findRequiredViewAsType(source, R.id.actions_holder, "field 'actionHolder'", ViewGroup.class);
    target.editTextUserName = Utils.findRequiredViewAsType(source, R.id.edit_text_comment, "field 'editTextUserName'", WatcherEditText.class);
    // Fields typed as a plain View need no type check.
    target.actionDisableView = Utils.findRequiredView(source, R.id.click_disable_view, "field 'actionDisableView'");
    target.backImage = Utils.findRequiredViewAsType(source, R.id.image_navigation_button, "field 'backImage'", ImageView.class);
    target.detailsHolder = Utils.findRequiredViewAsType(source, R.id.details_holder, "field 'detailsHolder'", FrameLayout.class);
    target.notFoundHolder = Utils.findRequiredViewAsType(source, R.id.not_found_holder, "field 'notFoundHolder'", ViewGroup.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    target.userAtonMember = Utils.findRequiredViewAsType(source, R.id.user_aton_member, "field 'userAtonMember'", ImageView.class);
    target.labelComment = Utils.findRequiredViewAsType(source, R.id.label_comment, "field 'labelComment'", TextView.class);
    target.iconAddress = Utils.findRequiredView(source, R.id.icon_address, "field 'iconAddress'");
    target.sendHolder = Utils.findRequiredViewAsType(source, R.id.send_message_holder, "field 'sendHolder'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PublicationDetailsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code that touches these fields after unbind gets null.
    target.selectUserView = null;
    target.actionHolder = null;
    target.editTextUserName = null;
    target.actionDisableView = null;
    target.backImage = null;
    target.detailsHolder = null;
    target.notFoundHolder = null;
    target.userAvatar = null;
    target.userAtonMember = null;
    target.labelComment = null;
    target.iconAddress = null;
    target.sendHolder = null;
  }
}
