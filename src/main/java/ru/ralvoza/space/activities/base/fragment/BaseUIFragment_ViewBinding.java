/*
 * Butter Knife binder for BaseUIFragment. The constructor looks up the optional error_view under
 * the given root and assigns it, or null when it is absent. unbind clears that field.
 */
package ru.ralvoza.space.activities.base.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.RedBlockError;

@UiThread
public class BaseUIFragment_ViewBinding implements Unbinder {
  private BaseUIFragment target;

  @UiThread
  public BaseUIFragment_ViewBinding(BaseUIFragment target, View source) {
    this.target = target;

    target.errorView = Utils.findOptionalViewAsType(source, R.id.error_view, "field 'errorView'", RedBlockError.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseUIFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorView = null;
  }
}
