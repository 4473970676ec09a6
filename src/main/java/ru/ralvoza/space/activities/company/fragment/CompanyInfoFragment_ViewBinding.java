/*
 * Connects the fragment's description field to its view. The constructor finds the required
 * TextView by id in the inflated root and assigns it to the fragment. Unbind nulls that field and
 * the stored target, so calling unbind a second time throws.
 */
package ru.ralvoza.space.activities.company.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class CompanyInfoFragment_ViewBinding implements Unbinder {
  private CompanyInfoFragment target;

  @UiThread
  public CompanyInfoFragment_ViewBinding(CompanyInfoFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is missing from the layout or the view is not
    // a TextView.
    target.companyDescriptionView = Utils.findRequiredViewAsType(source, R.id.company_description, "field 'companyDescriptionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyInfoFragment target = this.target;
    // The target is cleared on the first call, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyDescriptionView = null;
  }
}
