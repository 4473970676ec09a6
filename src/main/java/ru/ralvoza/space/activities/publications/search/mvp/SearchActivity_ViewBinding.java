/*
 * Wires the back-arrow view to SearchActivity.onBackButtonPressed with ButterKnife.
 * DebouncingOnClickListener drops rapid repeat taps. The one-argument constructor searches the
 * window's decor view. unbind may run only once, because a second call throws, and it detaches the
 * listener and drops both references.
 */
package ru.ralvoza.space.activities.publications.search.mvp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class SearchActivity_ViewBinding implements Unbinder {

  private SearchActivity target;

  private View view2131362434;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_back_button, "method 'onBackButtonPressed'");
    view2131362434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackButtonPressed(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    view2131362434.setOnClickListener(null);
    view2131362434 = null;
  }
}
