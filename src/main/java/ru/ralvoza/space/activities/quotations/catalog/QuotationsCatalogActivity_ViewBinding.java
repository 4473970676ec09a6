/*
 * Binds the activity's viewPager field to the R.id.viewPager view and clears it again on unbind.
 */
package ru.ralvoza.space.activities.quotations.catalog;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class QuotationsCatalogActivity_ViewBinding implements Unbinder {
    private QuotationsCatalogActivity target;

    public QuotationsCatalogActivity_ViewBinding(QuotationsCatalogActivity target) {
        // With no explicit root, the lookup starts from the window's decor view, so it must run
        // after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public QuotationsCatalogActivity_ViewBinding(QuotationsCatalogActivity target, View source) {
        this.target = target;

        // ButterKnife throws if the view is missing or is not a ViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        QuotationsCatalogActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
