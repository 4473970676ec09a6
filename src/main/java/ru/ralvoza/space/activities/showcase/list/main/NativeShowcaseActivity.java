/*
 * Main showcase screen with two tabs, rubles and foreign, each holding a
 * NativeShowcaseListFragment inside a ViewPager. onCreate builds the pager and tabs first and then
 * creates NativeShowcasePresenter. The presenter's constructor calls setRublesPresenter and
 * setForeignPresenter to wire each fragment. Selecting a tab updates currentPage, which the
 * presenter reads through getCurrentPage, and then triggers a reload of that tab's list. "More"
 * taps open NativeShowcaseCategoryActivity, and item taps open product details, each after sending
 * an analytics event.
 */
package ru.ralvoza.space.activities.showcase.list.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.TabBarPagerAdapter;
import ru.ralvoza.space.activities.portfolio.page.base.BaseFragmentRouterActivity;
import ru.ralvoza.space.activities.showcase.ShowcaseStarter;
import ru.ralvoza.space.activities.showcase.dataitems.ProductDataItem;
import ru.ralvoza.space.activities.showcase.list.category.NativeShowcaseCategoryActivity;
import ru.ralvoza.space.activities.showcase.list.mvp.base.ShowcaseModel;
import ru.ralvoza.space.activities.showcase.list.mvp.fragment.INativeShowcaseListPresenter;
import ru.ralvoza.space.activities.showcase.list.mvp.fragment.NativeShowcaseListFragment;
import ru.ralvoza.space.activities.showcase.viewitems.MoreButtonIdeaViewItem;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.ui.CustomFontTextView;
import ru.ralvoza.space.ui.bottomnavigation.NavigationBottomPanel;
import ru.ralvoza.space.utilities.Utils;

public class NativeShowcaseActivity extends BaseFragmentRouterActivity implements INativeShowcaseView {

    @BindView(R.id.content_holder)
    FrameLayout contentHolder;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.holder_publication_list)
    CoordinatorLayout holderPublicationList;

    private NativeShowcaseListFragment rublesListFragment, foreignListFragment;
    private TabBarPagerAdapter pagerAdapter;
    private INativeShowcasePresenter presenter;
    /**
     * Starts on the rubles tab, so the presenter's first load in init targets the rubles list.
     */
    private Pages currentPage = Pages.RUR_PAGE;

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing instance forward and removes the screens above
     * it; NativeShowcaseCategoryActivity uses this to return here.
     */
    public static void openFromStack(Context context) {
        Intent intent = new Intent(context, NativeShowcaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Same reuse as openFromStack, plus no transition animation and a "disable_animation" extra.
     */
    public static void openFromBottomMenu(Context context) {
        Intent intent = new Intent(context, NativeShowcaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("disable_animation", true);
        context.startActivity(intent);
    }

    /**
     * Plain start with no flags, so a new instance is pushed onto the task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NativeShowcaseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_showcase);
        ButterKnife.bind(this);
        setTitle(R.string.showcase_title);
        // Must run before initMVP. The presenter constructor passes list presenters to the two
        // fragments created there, and would hit null fields otherwise.
        initViewPagerAndTabs();
        showBackBtnHolder(false);
        initMVP();
    }

    private void initMVP() {
        presenter = new NativeShowcasePresenter(this, new ShowcaseModel());
        presenter.init();
    }

    private void initViewPagerAndTabs() {
        // The adapter is built over the support fragment manager and the pager.
        pagerAdapter = new TabBarPagerAdapter(getSupportFragmentManager(), viewPager);

        rublesListFragment = NativeShowcaseListFragment.createInstance("Rubles");
        rublesListFragment.setHostView(this);

        foreignListFragment = NativeShowcaseListFragment.createInstance("Foreign");
        foreignListFragment.setHostView(this);

        String rublesTitle = getString(R.string.showcase_tab_rubles);
        String foreignTitle = getString(R.string.showcase_tab_foreign);

        // The rubles fragment is added first so that it lands at position 0, which matches
        // Pages.RUR_PAGE.
        pagerAdapter.addFragment(rublesListFragment, rublesTitle);
        pagerAdapter.addFragment(foreignListFragment, foreignTitle);

        viewPager.setAdapter(pagerAdapter);
        // An 8 dp gap between pages, converted to pixels for this screen's density.
        viewPager.setPageMargin((int) Utils.convertDpToPixel(8, this));
        pagerAdapter.notifyDataSetChanged();

        getTabLayout().setupWithViewPager(viewPager);
        getTabLayout().setVisibility(View.VISIBLE);
        // Runs after setupWithViewPager, which is what creates the tabs that get the custom views.
        updateTabView();
        getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps the tab index to the enum. For example, position 1 gives FOREIGN_PAGE; the
                // state must be updated before reload, because the presenter reads it to pick
                // which list to load.
                currentPage = NativeShowcaseActivity.Pages.values()[tab.getPosition()];
                presenter.reload();
                if (tab.getPosition() == 0) {
                    getMixpanelEventProducer().track("TapShowcaseRurPage");
                } else {
                    getMixpanelEventProducer().track("TapShowcaseCurrencyPage");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void updateTabView() {
        // Stops at the first missing tab, so any later tabs keep the default view.
        for (int i = 0; i < getTabLayout().getTabCount(); i++) {
            TabLayout.Tab tab = getTabLayout().getTabAt(i);
            if (tab == null) {
                return;
            }
            tab.setCustomView(getCustomViewForPage(tab));
        }
    }

    /**
     * @return View with custom font for provided tab
     */
    private View getCustomViewForPage(TabLayout.Tab tab) {
        // Inflated with no parent, so the tab supplies the layout params.
        CustomFontTextView createdTextTitle = (CustomFontTextView) getLayoutInflater().inflate(R.layout.custom_layout_tab_text, null);
        // Reuses the tab layout's colour state list, so the custom title still changes colour with
        // selection.
        createdTextTitle.setTextColor(getTabLayout().getTabTextColors());
        createdTextTitle.setText(tab.getText());
        return createdTextTitle;
    }


    @Override
    public void onReload() {
        // Reloads only the currently selected tab, through the presenter.
        presenter.reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void setSelectionOnPanel(NavigationBottomPanel panel) {
        panel.setActiveIdeas();
    }

    @Override
    public void setRublesPresenter(INativeShowcaseListPresenter presenter) {
        // Called from the presenter's constructor while onCreate is still running;
        // rublesListFragment must already exist.
        presenter.setView(rublesListFragment);
        rublesListFragment.setPresenter(presenter);
    }

    @Override
    public void setForeignPresenter(INativeShowcaseListPresenter presenter) {
        presenter.setView(foreignListFragment);
        foreignListFragment.setPresenter(presenter);
    }

    @Override
    public Pages getCurrentPage() {
        return currentPage;
    }

    @Override
    public void showMore(MoreButtonIdeaViewItem item) {
        // Unlike the same action in the category screen, this passes withFlags true, so an
        // existing category screen is reused rather than stacked.
        String category = prepareCategory(item.getCategory());
        getMixpanelEventProducer().track(String.format("TapShowcase%sList", category));
        NativeShowcaseCategoryActivity.start(this, item.getCategory(), item.getTag(), item.isGrouped(), category, true);
    }

    @Override
    public void showDetails(ProductDataItem dataItem) {
        String eventName = prepareEvent(dataItem);
        getMixpanelEventProducer().trackMap(eventName, prepareMixpanelDetailsParams(dataItem));
        ShowcaseStarter.setSingleDetailsFlag(true);
        ShowcaseStarter.startFromProductsList(this, dataItem);
    }

    /**
     * Empty because this screen is itself the main showcase.
     */
    @Override
    public void closeToMainShowcase() {
    }

    /**
     * Turns a raw category code into an analytics label. For example, "EQUITY" gives "Equity";
     * null or an unlisted code gives "Custom".
     */
    public static String prepareCategory(String category) {
        if (category == null) {
            return "Custom";
        }
        switch (category){
            case "BOND": return "Bond";
            case "FUND": return "Fund";
            case "NOTE": return "Note";
            case "EQUITY": return "Equity";
            default: return "Custom";
        }
    }

    private String prepareEvent(ProductDataItem dataItem) {
        // The label comes from the item's own category. For example, a BOND item gives
        // "TapBondDetailsFromMain".
        return String.format("Tap%sDetailsFrom%s", prepareCategory(dataItem.getCategory()), "Main");
    }

    /**
     * distinct_id is added only when an external id exists, and the product keys only for a
     * non-null item.
     */
    private Map<String, Object> prepareMixpanelDetailsParams(ProductDataItem item) {
        Map<String, Object> params = new HashMap<>();
        String externalId = RepositoryManager.getCurrentUserRepository().getCurrentExternalId();
        if (externalId != null) {
            params.put("distinct_id", externalId);
        }
        if (item != null) {
            params.put("product_id", item.getId());
            params.put("product_details_id", item.getProductDetailsId());
        }

        return params;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore runs after onCreate has rebuilt the adapter; the adapter then clears the
        // fragment manager's state and restores its fragments.
        if (pagerAdapter != null) {
            pagerAdapter.clearFragmentManager();
            pagerAdapter.restoreFragments();
        }
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.activity_atonx_with_coordinator_and_bottom_navigation_bar;
    }
}
