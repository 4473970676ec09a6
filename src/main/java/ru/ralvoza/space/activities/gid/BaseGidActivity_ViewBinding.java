/*
 * Connects the guide activity's seven view fields. The one-argument constructor binds against the
 * window's decor view, and the two-argument one looks up each id and assigns the activity's
 * fields. Unbind nulls every field and the stored target, so a repeated unbind throws. Subclass
 * bindings extend this class and call its constructor and unbind.
 */
package ru.ralvoza.space.activities.gid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.SwipeDisableViewPager;

public class BaseGidActivity_ViewBinding implements Unbinder {
  private BaseGidActivity target;

  @UiThread
  public BaseGidActivity_ViewBinding(BaseGidActivity target) {
    // The decor view contains the whole window content, so every id in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseGidActivity_ViewBinding(BaseGidActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or the view has the wrong type, so the
    // layout must contain all seven.
    target.root = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root'", ViewGroup.class);
    target.gidHint = Utils.findRequiredViewAsType(source, R.id.gid_text_hint, "field 'gidHint'", TextView.class);
    target.contentHolder = Utils.findRequiredViewAsType(source, R.id.inner_phone, "field 'contentHolder'", ViewGroup.class);
    target.gidPager = Utils.findRequiredViewAsType(source, R.id.content_swipe, "field 'gidPager'", SwipeDisableViewPager.class);
    // nextButton and phoneBackground are plain View fields, so no type check is made for them.
    target.nextButton = Utils.findRequiredView(source, R.id.button_next, "field 'nextButton'");
    target.nextButtonText = Utils.findRequiredViewAsType(source, R.id.button_text, "field 'nextButtonText'", TextView.class);
    target.phoneBackground = Utils.findRequiredView(source, R.id.phone_background, "field 'phoneBackground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseGidActivity target = this.target;
    // The target is cleared on the first call, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.gidHint = null;
    target.contentHolder = null;
    target.gidPager = null;
    target.nextButton = null;
    target.nextButtonText = null;
    target.phoneBackground = null;
  }
}
