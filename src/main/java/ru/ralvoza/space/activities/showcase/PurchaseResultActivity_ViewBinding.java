/*
 * Fills the activity's three view fields from a view tree, looking each up by id and casting it to
 * the given class, with the text naming the field if the lookup fails. unbind nulls them again.
 */
package ru.ralvoza.space.activities.showcase;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class PurchaseResultActivity_ViewBinding implements Unbinder {
  private PurchaseResultActivity target;

  public PurchaseResultActivity_ViewBinding(PurchaseResultActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseResultActivity_ViewBinding(PurchaseResultActivity target, View source) {
    this.target = target;

    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.btn_purchase_cancel, "field 'cancelButton'", ViewGroup.class);
    target.backToShowcaseButton = Utils.findRequiredViewAsType(source, R.id.btn_purchase_back_to_showcase, "field 'backToShowcaseButton'", ViewGroup.class);
    target.backToShowcaseButtonText = Utils.findRequiredViewAsType(source, R.id.txt_purchase_back_to_showcase, "field 'backToShowcaseButtonText'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseResultActivity target = this.target;
    // A second unbind throws because the first one has cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.backToShowcaseButton = null;
    target.backToShowcaseButtonText = null;
  }
}
