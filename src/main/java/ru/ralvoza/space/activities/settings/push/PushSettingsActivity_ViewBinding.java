/*
 * Binds the push settings screen's views to the activity's fields by resource id and clears them
 * on unbind. Binding only assigns fields and registers no listeners; the activity attaches its own
 * listeners after binding.
 */
package ru.ralvoza.space.activities.settings.push;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.SwitchCompatFix;

public class PushSettingsActivity_ViewBinding implements Unbinder {
  private PushSettingsActivity target;

  /**
   * Uses the activity's decor view as the root, so any id in the window can be found.
   */
  public PushSettingsActivity_ViewBinding(PushSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup both finds and casts the view, failing with the named field if the id is missing
   * or the type differs.
   */
  public PushSettingsActivity_ViewBinding(PushSettingsActivity target, View source) {
    this.target = target;

    target.loaderHolder = Utils.findRequiredViewAsType(source, R.id.loader_holder, "field 'loaderHolder'", FrameLayout.class);
    target.descriptionHolder = Utils.findRequiredViewAsType(source, R.id.description_holder, "field 'descriptionHolder'", RelativeLayout.class);
    target.checkPushComment = Utils.findRequiredViewAsType(source, R.id.check_push_comment, "field 'checkPushComment'", SwitchCompatFix.class);
    target.checkPushAppealed = Utils.findRequiredViewAsType(source, R.id.check_push_appealed, "field 'checkPushAppealed'", SwitchCompatFix.class);
    target.checkPushPortfolioAsset = Utils.findRequiredViewAsType(source, R.id.check_push_portfolio_asset, "field 'checkPushPortfolioAsset'", SwitchCompatFix.class);
    target.checkPushLikeMessage = Utils.findRequiredViewAsType(source, R.id.check_push_like_message, "field 'checkPushLikeMessage'", SwitchCompatFix.class);
    target.checkPushNewMessage = Utils.findRequiredViewAsType(source, R.id.check_push_new_message, "field 'checkPushNewMessage'", SwitchCompatFix.class);
    target.contentHolder = Utils.findRequiredViewAsType(source, R.id.settings_holder, "field 'contentHolder'", CardView.class);
    // The save button is typed as ViewGroup, matching the field, so the layout's button_enter must
    // be a container.
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.button_enter, "field 'saveButton'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PushSettingsActivity target = this.target;
    // A second unbind() throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are nulled; the listeners the activity set on these views are not removed
    // here.
    target.loaderHolder = null;
    target.descriptionHolder = null;
    target.checkPushComment = null;
    target.checkPushAppealed = null;
    target.checkPushPortfolioAsset = null;
    target.checkPushLikeMessage = null;
    target.checkPushNewMessage = null;
    target.contentHolder = null;
    target.saveButton = null;
  }
}
