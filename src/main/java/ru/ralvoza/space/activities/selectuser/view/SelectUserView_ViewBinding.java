/*
 * Binds SelectUserView's annotated fields to views looked up by id in the inflated layout, and
 * clears them again on unbind. Required views throw an error when they are missing. Optional
 * views, and the address icon fetched with a plain lookup, are left null instead, which is why the
 * view checks those fields before using them.
 */
package ru.ralvoza.space.activities.selectuser.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.edittext.WatcherEditText;

public class SelectUserView_ViewBinding implements Unbinder {
  private SelectUserView target;

  public SelectUserView_ViewBinding(SelectUserView target) {
    // Uses the target itself as the root to search, which matches binding a view to its own
    // inflated children.
    this(target, target);
  }

  public SelectUserView_ViewBinding(SelectUserView target, View source) {
    this.target = target;

    // Each description string names the field in the error raised when a required view is absent
    // or has the wrong type.
    target.usersRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_view_users, "field 'usersRecyclerView'", RecyclerView.class);
    target.userActions = Utils.findRequiredViewAsType(source, R.id.holder_users_actions, "field 'userActions'", ViewGroup.class);
    target.editTextUserName = Utils.findRequiredViewAsType(source, R.id.edit_text_comment, "field 'editTextUserName'", WatcherEditText.class);
    target.buttonSendMessage = Utils.findOptionalViewAsType(source, R.id.button_send_message, "field 'buttonSendMessage'", ImageView.class);
    target.imageClearText = Utils.findOptionalViewAsType(source, R.id.icon_image_clear, "field 'imageClearText'", ImageView.class);
    target.startEnterUserHint = Utils.findRequiredViewAsType(source, R.id.start_enter_user_hint, "field 'startEnterUserHint'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.users_select_holder, "field 'root'", ViewGroup.class);
    target.userAvatar = Utils.findOptionalViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    target.userAtonMember = Utils.findRequiredViewAsType(source, R.id.user_aton_member, "field 'userAtonMember'", ImageView.class);
    // No type check is done here; any View with this id is accepted.
    target.iconEmail = source.findViewById(R.id.icon_address);
    target.clearTextHolder = Utils.findOptionalViewAsType(source, R.id.image_clear_holder, "field 'clearTextHolder'", ViewGroup.class);
    target.sendMessageHolder = Utils.findOptionalViewAsType(source, R.id.send_message_holder, "field 'sendMessageHolder'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and then nulls the field, so a second call throws instead of
    // clearing twice.
    SelectUserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every reference so the views can be released. After this, the view's own null checks
    // cover only the optional fields.
    target.usersRecyclerView = null;
    target.userActions = null;
    target.editTextUserName = null;
    target.buttonSendMessage = null;
    target.imageClearText = null;
    target.startEnterUserHint = null;
    target.root = null;
    target.userAvatar = null;
    target.userAtonMember = null;
    target.iconEmail = null;
    target.clearTextHolder = null;
    target.sendMessageHolder = null;
  }
}
