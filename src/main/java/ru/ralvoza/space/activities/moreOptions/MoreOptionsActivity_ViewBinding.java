/*
 * Binds the menu screen's views into its fields by id and releases them again, following
 * ButterKnife's Unbinder contract. The one-argument constructor searches the window's decor view,
 * so it must run after the content view is set. The two-argument form accepts any root view. Every
 * lookup is required: a missing id or a wrong view type throws with a message naming the field.
 * unbind clears the stored target before nulling the fields, so a second call throws instead of
 * running twice.
 */
package ru.ralvoza.space.activities.moreOptions;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class MoreOptionsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null means the bindings have already been cleared.
   */
  private MoreOptionsActivity target;

  public MoreOptionsActivity_ViewBinding(MoreOptionsActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content view are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MoreOptionsActivity_ViewBinding(MoreOptionsActivity target, View source) {
    this.target = target;

    // Finds the view by id and casts it to the field's type, failing loudly rather than leaving
    // the field null.
    target.titleBackgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'titleBackgroundImage'", AppCompatImageView.class);
    target.titleAvatarImage = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'titleAvatarImage'", AppCompatImageView.class);
    target.titleUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'titleUserName'", AppCompatTextView.class);
    target.menuItemFont = Utils.findRequiredViewAsType(source, R.id.menu_item_font, "field 'menuItemFont'", ViewGroup.class);
    target.menuItemNotify = Utils.findRequiredViewAsType(source, R.id.menu_item_notify, "field 'menuItemNotify'", ViewGroup.class);
    target.menuItemProfile = Utils.findRequiredViewAsType(source, R.id.menu_item_profile, "field 'menuItemProfile'", ViewGroup.class);
    target.menuItemModeration = Utils.findRequiredViewAsType(source, R.id.menu_item_moderation, "field 'menuItemModeration'", ViewGroup.class);
    target.menuItemAbout = Utils.findRequiredViewAsType(source, R.id.menu_item_about, "field 'menuItemAbout'", ViewGroup.class);
    target.menuItemSupport = Utils.findRequiredViewAsType(source, R.id.menu_item_support, "field 'menuItemSupport'", ViewGroup.class);
    target.supportPhoneTextView = Utils.findRequiredViewAsType(source, R.id.support_options_text_desc, "field 'supportPhoneTextView'", AppCompatTextView.class);
    target.menuItemExit = Utils.findRequiredViewAsType(source, R.id.menu_item_exit, "field 'menuItemExit'", ViewGroup.class);
    // This field is a plain View, so it needs the lookup only, without a cast.
    target.moreNotifyFlag = Utils.findRequiredView(source, R.id.more_notify_flag, "field 'moreNotifyFlag'");
    target.menuItemEnterDifferentAcc = Utils.findRequiredViewAsType(source, R.id.menu_item_enter_different_acc, "field 'menuItemEnterDifferentAcc'", ViewGroup.class);
    target.enterDifferentAccOptionsTextDesc = Utils.findRequiredViewAsType(source, R.id.enter_different_acc_options_text_desc, "field 'enterDifferentAccOptionsTextDesc'", AppCompatTextView.class);
    target.enterDifferentAccOptionsTextTitle = Utils.findRequiredViewAsType(source, R.id.enter_different_acc_options_text_title, "field 'enterDifferentAccOptionsTextTitle'", AppCompatTextView.class);
    target.menuItemPromo = Utils.findRequiredViewAsType(source, R.id.menu_item_promo, "field 'menuItemPromo'", ViewGroup.class);
    target.promoOptionsTextDesc = Utils.findRequiredViewAsType(source, R.id.promo_options_text_desc, "field 'promoOptionsTextDesc'", AppCompatTextView.class);
    target.promoOptionsTextTitle = Utils.findRequiredViewAsType(source, R.id.promo_options_text_title, "field 'promoOptionsTextTitle'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    MoreOptionsActivity target = this.target;
    // Guards against a double unbind. The stored target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree. The activity must not
    // use them after unbinding.
    target.titleBackgroundImage = null;
    target.titleAvatarImage = null;
    target.titleUserName = null;
    target.menuItemFont = null;
    target.menuItemNotify = null;
    target.menuItemProfile = null;
    target.menuItemModeration = null;
    target.menuItemAbout = null;
    target.menuItemSupport = null;
    target.supportPhoneTextView = null;
    target.menuItemExit = null;
    target.moreNotifyFlag = null;
    target.menuItemEnterDifferentAcc = null;
    target.enterDifferentAccOptionsTextDesc = null;
    target.enterDifferentAccOptionsTextTitle = null;
    target.menuItemPromo = null;
    target.promoOptionsTextDesc = null;
    target.promoOptionsTextTitle = null;
  }
}
