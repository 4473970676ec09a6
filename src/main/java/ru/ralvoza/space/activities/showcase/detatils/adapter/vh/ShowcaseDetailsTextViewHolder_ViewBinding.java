/*
 * Binds the text holder's labelText from the row view by id and nulls it on unbind. The lookup
 * needs a TextView with that id and otherwise fails, naming the field. Unbind throws if the
 * bindings were already cleared.
 */
package ru.ralvoza.space.activities.showcase.detatils.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class ShowcaseDetailsTextViewHolder_ViewBinding implements Unbinder {
  private ShowcaseDetailsTextViewHolder target;

  @UiThread
  public ShowcaseDetailsTextViewHolder_ViewBinding(ShowcaseDetailsTextViewHolder target,
      View source) {
    this.target = target;

    target.labelText = Utils.findRequiredViewAsType(source, R.id.label_text, "field 'labelText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowcaseDetailsTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelText = null;
  }
}
