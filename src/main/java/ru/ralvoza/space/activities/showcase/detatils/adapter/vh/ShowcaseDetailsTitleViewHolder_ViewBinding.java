/*
 * Binds a title holder's labelTitle and labelUnderline by id from the row view and nulls them on
 * unbind, which throws if called a second time.
 */
package ru.ralvoza.space.activities.showcase.detatils.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class ShowcaseDetailsTitleViewHolder_ViewBinding implements Unbinder {
  private ShowcaseDetailsTitleViewHolder target;

  @UiThread
  public ShowcaseDetailsTitleViewHolder_ViewBinding(ShowcaseDetailsTitleViewHolder target,
      View source) {
    this.target = target;

    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'labelTitle'", TextView.class);
    // The field accepts any View, so there is no type check here; only the presence of the id is
    // required.
    target.labelUnderline = Utils.findRequiredView(source, R.id.label_underline, "field 'labelUnderline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowcaseDetailsTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTitle = null;
    target.labelUnderline = null;
  }
}
