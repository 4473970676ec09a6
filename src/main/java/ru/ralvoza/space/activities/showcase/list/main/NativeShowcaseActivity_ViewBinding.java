/*
 * Binds the main showcase's three layout views to its fields and clears them on unbind.
 */
package ru.ralvoza.space.activities.showcase.list.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class NativeShowcaseActivity_ViewBinding implements Unbinder {
  private NativeShowcaseActivity target;

  public NativeShowcaseActivity_ViewBinding(NativeShowcaseActivity target) {
    // Searches the whole window decor view, so the ids can sit anywhere in the combined base and
    // content layouts.
    this(target, target.getWindow().getDecorView());
  }

  public NativeShowcaseActivity_ViewBinding(NativeShowcaseActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails at bind time with an
    // error naming the field.
    target.contentHolder = Utils.findRequiredViewAsType(source, R.id.content_holder, "field 'contentHolder'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.holderPublicationList = Utils.findRequiredViewAsType(source, R.id.holder_publication_list, "field 'holderPublicationList'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    NativeShowcaseActivity target = this.target;
    // A second unbind throws, because the first one nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so that the activity no longer refers to its views after unbind.
    target.contentHolder = null;
    target.viewPager = null;
    target.holderPublicationList = null;
  }
}
