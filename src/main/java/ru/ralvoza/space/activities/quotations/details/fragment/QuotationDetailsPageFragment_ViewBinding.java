/*
 * ButterKnife binding for the fragment: the constructor looks up three views by id in the inflated
 * layout and assigns them to the fragment's package-visible fields, and unbind clears them.
 * findRequiredView throws when an id is missing from the layout.
 */
package ru.ralvoza.space.activities.quotations.details.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class QuotationDetailsPageFragment_ViewBinding implements Unbinder {
  private QuotationDetailsPageFragment target;

  public QuotationDetailsPageFragment_ViewBinding(QuotationDetailsPageFragment target, View source) {
    this.target = target;

    target.itemsHolder = Utils.findRequiredViewAsType(source, R.id.items_holder, "field 'itemsHolder'", LinearLayout.class);
    target.placeholderInfo = Utils.findRequiredView(source, R.id.placeholder_equity_additional, "field 'placeholderInfo'");
    target.contentHolder = Utils.findRequiredView(source, R.id.content_holder_equity_additional, "field 'contentHolder'");
  }

  @Override
  public void unbind() {
    QuotationDetailsPageFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemsHolder = null;
    target.placeholderInfo = null;
    target.contentHolder = null;
  }
}
