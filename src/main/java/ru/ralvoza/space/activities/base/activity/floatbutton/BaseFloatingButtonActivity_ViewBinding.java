/*
 * Binds the activity's back-button field by finding the required ImageView image_button_back in a
 * view tree, and unbind nulls that field again. Unbinding a second time throws
 * IllegalStateException.
 */
package ru.ralvoza.space.activities.base.activity.floatbutton;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class BaseFloatingButtonActivity_ViewBinding implements Unbinder {
  private BaseFloatingButtonActivity target;

  public BaseFloatingButtonActivity_ViewBinding(BaseFloatingButtonActivity target) {
    // With no explicit root, the search runs from the window's decor view, so the whole activity
    // layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  public BaseFloatingButtonActivity_ViewBinding(BaseFloatingButtonActivity target, View source) {
    this.target = target;

    target.imageButtonBack = Utils.findRequiredViewAsType(source, R.id.image_button_back, "field 'imageButtonBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseFloatingButtonActivity target = this.target;
    // Clearing target first makes unbind one-shot: any later call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageButtonBack = null;
  }
}
