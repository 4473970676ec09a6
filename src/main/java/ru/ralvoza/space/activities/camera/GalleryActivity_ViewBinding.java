/*
 * Butter Knife binder for GalleryActivity. It binds the required RecyclerView and routes taps on
 * the navigation button to onBackButtonPressed through a debouncing listener. It keeps that button
 * so unbind can detach it. Required lookups throw when an id is missing from the layout.
 */
package ru.ralvoza.space.activities.camera;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View imageNavigationButton;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // The window's decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    target.galleryView = Utils.findRequiredViewAsType(source, R.id.gallery_view, "field 'galleryView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image_navigation_button, "method 'onBackButtonPressed'");
    imageNavigationButton = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap calls
    // finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackButtonPressed(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryView = null;

    // Clearing the listener releases its reference to the activity; target is nulled above, so a
    // second unbind throws.
    imageNavigationButton.setOnClickListener(null);
    imageNavigationButton = null;
  }
}
