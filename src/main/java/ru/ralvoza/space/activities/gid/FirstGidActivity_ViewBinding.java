/*
 * Extends the base binding to also connect the first guide's two circle images and red button
 * frame. The constructor calls super first so the base fields are bound. Unbind clears these three
 * fields and its own target, then delegates to the base unbind, which clears the rest.
 */
package ru.ralvoza.space.activities.gid;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class FirstGidActivity_ViewBinding extends BaseGidActivity_ViewBinding {
  /**
   * A separate target typed as FirstGidActivity; the base class keeps its own, and each unbind
   * checks its own copy.
   */
  private FirstGidActivity target;

  @UiThread
  public FirstGidActivity_ViewBinding(FirstGidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstGidActivity_ViewBinding(FirstGidActivity target, View source) {
    super(target, source);

    this.target = target;

    target.gid01RedCircleImage01 = Utils.findRequiredViewAsType(source, R.id.gid_01_red_circle_image_01, "field 'gid01RedCircleImage01'", ImageView.class);
    target.gid01RedCircleImage02 = Utils.findRequiredViewAsType(source, R.id.gid_01_red_circle_image_02, "field 'gid01RedCircleImage02'", ImageView.class);
    target.imageRedButton = Utils.findRequiredViewAsType(source, R.id.image_red_button, "field 'imageRedButton'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstGidActivity target = this.target;
    // A second unbind throws here, before reaching the base class.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gid01RedCircleImage01 = null;
    target.gid01RedCircleImage02 = null;
    target.imageRedButton = null;

    // Required by @CallSuper so that the base view fields are also cleared.
    super.unbind();
  }
}
