/*
 * A FrameLayout that holds a checked flag and exposes it to drawables as state_checked, so a
 * selector background or foreground can draw checked and unchecked looks. setChecked and toggle
 * both change the flag and then call refreshDrawableState, which makes the framework call
 * onCreateDrawableState again and pick up the new value; no listener is notified.
 */
package ru.ralvoza.space.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckableFrameLayout extends FrameLayout implements Checkable {

  private boolean mChecked = false;

  private static final int[] CheckedStateSet = {
          android.R.attr.state_checked
  };

  //Constructors
  public CheckableFrameLayout(Context context) {
    super(context);
  }

  public CheckableFrameLayout(Context context,
                              AttributeSet attrs) {
    super(context, attrs);
  }

  public CheckableFrameLayout(Context context,
                              AttributeSet attrs,
                              int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public CheckableFrameLayout(Context context,
                              AttributeSet attrs,
                              int defStyleAttr,
                              int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  //Checkable methods
  @Override
  public boolean isChecked() {
    return mChecked;
  }

  @Override
  public void setChecked(boolean checked) {
    mChecked = checked;
    // Refreshes even when the value is unchanged; there is no early return here.
    refreshDrawableState();
  }

  @Override
  public void toggle() {
    mChecked = !mChecked;
    refreshDrawableState();
  }

  @Override
  protected int[] onCreateDrawableState(int extraSpace) {
    // One extra slot is requested so mergeDrawableStates has room to append state_checked after
    // the base states.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if(isChecked()) {
      mergeDrawableStates(drawableState, CheckedStateSet);
    }
    return drawableState;
  }

}
