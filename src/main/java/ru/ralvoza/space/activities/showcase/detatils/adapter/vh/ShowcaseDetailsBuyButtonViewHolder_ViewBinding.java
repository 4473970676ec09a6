/*
 * Fills a buy-button holder's four view fields by id from the row view and clears them again on
 * unbind. ButterKnife.bind in the holder's constructor finds this class by its name and calls this
 * constructor. Each lookup checks that the view exists and has the field's type, and names the
 * field in the error when it does not.
 */
package ru.ralvoza.space.activities.showcase.detatils.adapter.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class ShowcaseDetailsBuyButtonViewHolder_ViewBinding implements Unbinder {
  private ShowcaseDetailsBuyButtonViewHolder target;

  @UiThread
  public ShowcaseDetailsBuyButtonViewHolder_ViewBinding(ShowcaseDetailsBuyButtonViewHolder target,
      View source) {
    this.target = target;

    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'labelTitle'", TextView.class);
    target.labelSubtitle = Utils.findRequiredViewAsType(source, R.id.label_subtitle, "field 'labelSubtitle'", TextView.class);
    target.buttonText = Utils.findRequiredViewAsType(source, R.id.button_text, "field 'buttonText'", TextView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'buttonView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowcaseDetailsBuyButtonViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTitle = null;
    target.labelSubtitle = null;
    target.buttonText = null;
    target.buttonView = null;
  }
}
