/*
 * Binds CashDetailsActivity's view fields by resource id when constructed and clears them again in
 * unbind. The one-argument constructor searches the window's decor view; the two-argument form
 * searches any given root view. Every lookup is required, so a missing id or a view of the wrong
 * type throws at bind time with the field name in the message.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.cash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.radiogroup.FlexBoxRadioGroupPlus;

/**
 * @see CashDetailsActivity
 */
public class CashDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null means the bindings have already been cleared.
     */
    private CashDetailsActivity target;

    public CashDetailsActivity_ViewBinding(CashDetailsActivity target) {
        // Searches the whole window hierarchy, so each id only has to exist somewhere under the
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CashDetailsActivity_ViewBinding(CashDetailsActivity target, View source) {
        this.target = target;

        // Every id below must be present in the inflated layout with the expected view type, or
        // binding stops with an exception at that field.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.inner_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.inner_toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.asset_type_title, "field 'title'", TextView.class);
        target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
        target.selectedDate = Utils.findRequiredViewAsType(source, R.id.portfolio_selected_date, "field 'selectedDate'", TextView.class);
        target.portfolioCurrencyHolder = Utils.findRequiredViewAsType(source, R.id.portfolio_currency_holder, "field 'portfolioCurrencyHolder'", FlexBoxRadioGroupPlus.class);
        // These use the untyped lookup because the activity declares the fields as plain View.
        target.headerBackground = Utils.findRequiredView(source, R.id.asset_header_background, "field 'headerBackground'");
        target.fadeBackground = Utils.findRequiredView(source, R.id.header_fade_view, "field 'fadeBackground'");
        target.headerHolder = Utils.findRequiredViewAsType(source, R.id.to_collapse, "field 'headerHolder'", ViewGroup.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PowerRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_cash_recycler,"field 'recyclerView'", RecyclerView.class);
        target.imageNavigationButton = Utils.findRequiredView(source, R.id.image_navigation_button, "field 'imageNavigationButton'");
        target.titlePlaceHolder = Utils.findRequiredView(source, R.id.title_placeholder, "field 'titlePlaceHolder'");
        target.currencyPlaceHolder = Utils.findRequiredView(source, R.id.currency_placeholder, "field 'currencyPlaceHolder'");
        target.headerContentHolder = Utils.findRequiredViewAsType(source, R.id.header_content_holder, "field 'headerContentHolder'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        CashDetailsActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views; any use of them
        // afterwards throws a NullPointerException.
        target.appBarLayout = null;
        target.toolbar = null;
        target.title = null;
        target.pageTitle = null;
        target.selectedDate = null;
        target.portfolioCurrencyHolder = null;
        target.headerBackground = null;
        target.fadeBackground = null;
        target.headerHolder = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.imageNavigationButton = null;
        target.titlePlaceHolder = null;
        target.currencyPlaceHolder = null;
        target.headerContentHolder = null;
    }
}
