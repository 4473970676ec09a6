/*
 * Connects a BaseFragmentWithToolbar to its view tree. The constructor lets the superclass binding
 * run first, then fills the two holder fields from the source view. unbind nulls those fields
 * before handing on to the superclass.
 */
package ru.ralvoza.space.activities.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.fragment.BaseUIFragment_ViewBinding;

public class BaseFragmentWithToolbar_ViewBinding extends BaseUIFragment_ViewBinding {
  private BaseFragmentWithToolbar target;

  @UiThread
  public BaseFragmentWithToolbar_ViewBinding(BaseFragmentWithToolbar target, View source) {
    super(target, source);

    this.target = target;

    // Optional lookups leave a field null instead of failing when the id is missing from the
    // layout.
    target.rightButtonsHolder = Utils.findOptionalViewAsType(source, R.id.toolbar_right_buttons_holder, "field 'rightButtonsHolder'", ViewGroup.class);
    target.leftButtonsHolder = Utils.findOptionalViewAsType(source, R.id.toolbar_left_buttons_holder, "field 'leftButtonsHolder'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BaseFragmentWithToolbar target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightButtonsHolder = null;
    target.leftButtonsHolder = null;

    super.unbind();
  }
}
