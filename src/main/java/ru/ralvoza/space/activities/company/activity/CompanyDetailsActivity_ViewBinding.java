/*
 * Binds each view field of the company screen to the view with the matching id inside a root view,
 * and nulls them again on unbind. The one-argument constructor uses the window's decor view as
 * that root. Every lookup is required: a missing view or one of the wrong type throws, naming the
 * field in the message.
 */
package ru.ralvoza.space.activities.company.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.BasePublicationsListActivity_ViewBinding;
import ru.ralvoza.space.ui.CustomFontTextView;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.ui.SwipeDisableViewPager;

public class CompanyDetailsActivity_ViewBinding extends BasePublicationsListActivity_ViewBinding {
    private CompanyDetailsActivity target;

    public CompanyDetailsActivity_ViewBinding(CompanyDetailsActivity target) {
        // The decor view holds the whole content set by setContentView, so every id can be found
        // under it.
        this(target, target.getWindow().getDecorView());
    }

    public CompanyDetailsActivity_ViewBinding(CompanyDetailsActivity target, View source) {
        // The base class binds its own fields first, and this class then adds the company screen's
        // fields.
        super(target, source);

        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.system_toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.header_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.companyHolder = Utils.findRequiredView(source, R.id.company_header, "field 'companyHolder'");
        target.imageNavigationButton = Utils.findRequiredViewAsType(source, R.id.image_navigation_button, "field 'imageNavigationButton'", ImageView.class);
        target.backgroundHeaderImage = Utils.findRequiredViewAsType(source, R.id.company_header_image, "field 'backgroundHeaderImage'", ImageView.class);
        target.companyTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'companyTitle'", CustomFontTextView.class);
        target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", RedBlockError.class);
        target.tabsHolder = Utils.findRequiredViewAsType(source, R.id.detail_tabs_holder, "field 'tabsHolder'", ViewGroup.class);
        target.detailsTabs = Utils.findRequiredViewAsType(source, R.id.detail_tabs, "field 'detailsTabs'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.details_pager, "field 'viewPager'", SwipeDisableViewPager.class);
    }

    @Override
    public void unbind() {
        CompanyDetailsActivity target = this.target;
        // A second unbind throws, because the first call has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.appBarLayout = null;
        target.companyHolder = null;
        target.imageNavigationButton = null;
        target.backgroundHeaderImage = null;
        target.companyTitle = null;
        target.errorView = null;
        target.tabsHolder = null;
        target.detailsTabs = null;
        target.viewPager = null;

        // Base fields are cleared last, mirroring the order used when binding.
        super.unbind();
    }
}
