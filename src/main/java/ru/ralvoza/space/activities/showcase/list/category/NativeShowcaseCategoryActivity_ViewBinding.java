/*
 * Binds the category screen's two layout views to its fields and clears them on unbind.
 */
package ru.ralvoza.space.activities.showcase.list.category;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.RedBlockError;

public class NativeShowcaseCategoryActivity_ViewBinding implements Unbinder {
  private NativeShowcaseCategoryActivity target;

  public NativeShowcaseCategoryActivity_ViewBinding(NativeShowcaseCategoryActivity target) {
    // Searches the window's whole decor view, so both ids must exist somewhere in the activity's
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public NativeShowcaseCategoryActivity_ViewBinding(NativeShowcaseCategoryActivity target,
      View source) {
    this.target = target;

    // A "required" lookup: a missing id or a view of the wrong type fails here with an error
    // naming the field.
    target.fragmentHolder = Utils.findRequiredViewAsType(source, R.id.content_holder, "field 'fragmentHolder'", ViewGroup.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.base_error_view, "field 'errorView'", RedBlockError.class);
  }

  @Override
  public void unbind() {
    NativeShowcaseCategoryActivity target = this.target;
    // unbind may run only once; a second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentHolder = null;
    target.errorView = null;
  }
}
