/*
 * Binds a label/value holder's labelTitle and labelValue from the row view by id and clears both
 * on unbind. The holder's ButterKnife.bind call reaches this constructor. A missing id, or a view
 * that is not a TextView, fails the lookup with a message naming the field.
 */
package ru.ralvoza.space.activities.showcase.detatils.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class ShowcaseDetailsListItemViewHolder_ViewBinding implements Unbinder {
  private ShowcaseDetailsListItemViewHolder target;

  @UiThread
  public ShowcaseDetailsListItemViewHolder_ViewBinding(ShowcaseDetailsListItemViewHolder target,
      View source) {
    this.target = target;

    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'labelTitle'", TextView.class);
    target.labelValue = Utils.findRequiredViewAsType(source, R.id.label_value, "field 'labelValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowcaseDetailsListItemViewHolder target = this.target;
    // A null target marks bindings that were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTitle = null;
    target.labelValue = null;
  }
}
