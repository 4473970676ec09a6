/*
 * Shows the quotations catalog as a swipeable pager with one tab per catalog page, each page a
 * QuotationsFragment. onCreate lays out the screen and then creates a presenter. The presenter's
 * setView calls back into initViewPagerAndTabs, which fills the fragments map. Only after that are
 * the fragments handed to the child presenters and loading started. The presenter owns the page
 * order, so tab positions and CatalogPage values are translated through it. reInitMVP tears down
 * the adapter and presenter when the page set must change.
 */
package ru.ralvoza.space.activities.quotations.catalog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithBottomNavigationBar;
import ru.ralvoza.space.activities.base.TabBarStatePageAdapter;
import ru.ralvoza.space.activities.quotations.catalog.fragmrnt.IQuotationPageView;
import ru.ralvoza.space.activities.quotations.catalog.fragmrnt.QuotationsFragment;
import ru.ralvoza.space.ui.bottomnavigation.NavigationBottomPanel;
import ru.ralvoza.space.utilities.KeyboardUtils;
import ru.ralvoza.space.utilities.Utils;

import timber.log.Timber;

public class QuotationsCatalogActivity extends BaseActivityWithBottomNavigationBar implements IQuotationsCatalogView, TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private TabBarStatePageAdapter pagerAdapter;

    /**
     * Page-to-fragment map that initPages replaces on every initViewPagerAndTabs; it is null until
     * the presenter's setView has run.
     */
    private Map<CatalogPage, IQuotationPageView> fragments;
    private Map<CatalogPage, String> pageTitles;
    private IQuotationsCatalogPresenter presenter;

    /**
     * SINGLE_TOP with CLEAR_TOP reuses an instance already in the task and delivers the intent to
     * onNewIntent, which refreshes all pages.
     */
    public static void openFromStack(Context context) {
        Intent intent = new Intent(context, QuotationsCatalogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Same as openFromStack, but it also suppresses the transition animation and sets a
     * disable_animation extra.
     */
    public static void openFromBottomMenu(Context context) {
        Intent intent = new Intent(context, QuotationsCatalogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("disable_animation", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        // initUI must come first, because the setView path inside initMVP uses viewPager and the
        // tab layout, and ButterKnife binds viewPager in initUI.
        initMVP();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The presenter field is set before setView because setView's callbacks (setCurrentPage, tab
     * custom views) return early while it is null. setupChildViews must follow setView, because
     * fragments is only created inside that call. getUserProfile then refreshes the user and may
     * trigger reInitMVP.
     */
    private void initMVP() {
        Timber.d("initMVP");
        presenter = new QuotationsCatalogPresenter();
        presenter.setView(this);
        presenter.setupChildViews(fragments);
        presenter.init();
        presenter.getUserProfile();
    }

    private void initUI() {
        setContentView(R.layout.activity_issuer_catalog);
        ButterKnife.bind(this);
        setTitle(R.string.title_quotations_catalog);
        showBackBtnHolder(false);
        showBeta();
        hideSearchButton();
        showTabLayout();
        showBottomPanel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (presenter != null) {
            presenter.cancelRequests();
        }
    }

    /**
     * Builds a fresh fragment and title for each page given, so BONDS has no entry when the
     * presenter leaves it out.
     */
    private void initPages(List<CatalogPage> pages) {
        fragments = new HashMap<>();
        pageTitles = new HashMap<>();
        for (CatalogPage page : pages) {
            pageTitles.put(page, getTitleForPage(page));
            IQuotationPageView fragment = getFragmentForPage(page);
            Timber.d("initPages %s %s ", fragment.getClass(), fragment.hashCode());
            fragments.put(page, fragment);
        }
    }

    /**
     * Every page shares the same second text and icon pair; only FAVORITE has its own first pair
     * (empty_favorite_quotations with the rating-stars icon).
     */
    private IQuotationPageView getFragmentForPage(CatalogPage page) {
        switch (page) {
            case EQUITIES:
                return QuotationsFragment.createInstance(R.string.empty_search_hint, R.drawable.icon_search_not_found, R.string.empty_search_hint, R.drawable.icon_search_not_found);
            case FAVORITE:
                return QuotationsFragment.createInstance(R.string.empty_favorite_quotations, R.drawable.icon_rating_stars, R.string.empty_search_hint, R.drawable.icon_search_not_found);
            case BONDS:
                return QuotationsFragment.createInstance(R.string.empty_search_hint, R.drawable.icon_search_not_found, R.string.empty_search_hint, R.drawable.icon_search_not_found);
            case INDICES:
                return QuotationsFragment.createInstance(R.string.empty_search_hint, R.drawable.icon_search_not_found, R.string.empty_search_hint, R.drawable.icon_search_not_found);
            default:
                return null;
        }
    }

    private String getTitleForPage(CatalogPage page) {
        switch (page) {
            case EQUITIES:
                return getString(R.string.issuer_equities);
            case FAVORITE:
                return getString(R.string.issuer_favorites);
            case BONDS:
                return getString(R.string.issuer_bonds);
            case INDICES:
                return getString(R.string.issuer_indices);
            default:
                return getString(R.string.issuer_favorites);
        }
    }

    @Override
    public void initViewPagerAndTabs(List<CatalogPage> pages) {
        // The listeners are detached while tabs are rebuilt and attached again at the end.
        getTabLayout().removeOnTabSelectedListener(this);
        viewPager.removeOnPageChangeListener(this);
        // initPages replaces the fragments map, so fragments from an earlier call are no longer
        // referenced here.
        initPages(pages);
        getTabLayout().setTabGravity(TabLayout.GRAVITY_FILL);
        getTabLayout().setTabMode(TabLayout.MODE_SCROLLABLE);
        pagerAdapter = new TabBarStatePageAdapter(getSupportFragmentManager());

        for (CatalogPage page : pages) {
            // The cast holds because getFragmentForPage returns QuotationsFragment instances.
            // Adapter order follows the presenter's list, so adapter position equals the
            // presenter's index.
            pagerAdapter.addFragment((Fragment) fragments.get(page), pageTitles.get(page));
        }

        viewPager.setPageMargin((int) Utils.convertDpToPixel(10, this));
        viewPager.setAdapter(pagerAdapter);
        // A limit of 5 exceeds the four pages there can be, so every page fragment stays alive
        // while swiping.
        viewPager.setOffscreenPageLimit(5);
        pagerAdapter.notifyDataSetChanged();
        // This creates the tabs from the adapter titles, so updateTabView must run after it.
        getTabLayout().setupWithViewPager(viewPager);
        updateTabView(pages.contains(CatalogPage.BONDS));
        viewPager.addOnPageChangeListener(this);
        getTabLayout().addOnTabSelectedListener(this);
    }

    @Override
    public void setCurrentPage(CatalogPage page) {
        if (presenter == null) {
            return;
        }
        // The listener is removed so that a programmatic selection, such as the first one from
        // checkHasFavorite, logs no page-switch event.
        viewPager.removeOnPageChangeListener(this);
        viewPager.setCurrentItem(presenter.getIndexOfPage(page));
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void updateSearchQuery(IQuotationsCatalogView.CatalogPage page, String query) {
        // This throws if the page has no fragment. The presenter passes only pages from its own
        // list, and that same list built the keys here.
        fragments.get(page).updateSearchQuery(query);
    }

    private void updateTabView(boolean hasBonds) {
        for (int i = 0; i < getTabLayout().getTabCount(); i++) {
            TabLayout.Tab tabAt = getTabLayout().getTabAt(i);
            if (tabAt == null) {
                return;
            }
            tabAt.setCustomView(
                    getCustomViewForPage(i, tabAt, hasBonds)
            );
        }
    }

    /**
     * Returning null leaves the tab without a custom view while no presenter exists. The text view
     * copies the tab layout's color list so selected and unselected tabs keep their colors.
     */
    private View getCustomViewForPage(int pageIndex, TabLayout.Tab tab, boolean hasBonds) {
        if (presenter == null) {
            return null;
        }
        CatalogPage page = presenter.getPageByIndex(pageIndex);
        if (hasBonds && CatalogPage.FAVORITE.equals(page)) {
            return getLayoutInflater().inflate(R.layout.layout_icon_star_tab, null);
        }
        AppCompatTextView tabView = (AppCompatTextView) getLayoutInflater().inflate(R.layout.custom_layout_tab_text, null);
        tabView.setTextColor(getTabLayout().getTabTextColors());
        tabView.setText(tab.getText());
        return tabView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reloads only the page on screen, mapping the pager position to a page through the presenter.
     */
    @Override
    public void onReload() {
        if (presenter == null) {
            return;
        }
        CatalogPage page = presenter.getPageByIndex(viewPager.getCurrentItem());
        presenter.updatePage(page);
    }

    @Override
    public void onPageSelected(int position) {
        if (presenter == null) {
            return;
        }
        // INDICES is the only page that logs no analytics event.
        CatalogPage page = presenter.getPageByIndex(position);
        switch (page) {
            case INDICES:
                break;
            case EQUITIES:
                getMixpanelEventProducer().track("SwitchQuotationsEquity");
                break;
            case BONDS:
                getMixpanelEventProducer().track("SwitchQuotationsBond");
                break;
            case FAVORITE:
                getMixpanelEventProducer().track("SwitchQuotationsFavorite");
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void reInitMVP() {
        // Cancels the old presenter's requests, then clears the old fragments with an empty
        // adapter. The new presenter then rebuilds the tabs through setView and connects the fresh
        // fragments. Unlike initMVP, this does not fetch the profile again.
        Timber.d("reInitMVP");
        if (presenter != null) {
            presenter.cancelRequests();
        }
        viewPager.setAdapter(new TabBarStatePageAdapter(getSupportFragmentManager()));
        presenter = new QuotationsCatalogPresenter();
        presenter.setView(this);
        presenter.setupChildViews(fragments);
        presenter.init();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when openFromStack or openFromBottomMenu brings back an existing instance; every
        // page reloads and the user profile is refreshed.
        presenter.updateAllPages();
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.activity_atonx_with_coordinator_and_bottom_navigation_bar;
    }

    @Override
    protected void setSelectionOnPanel(NavigationBottomPanel bottomNavigationPanel) {

    }
}
