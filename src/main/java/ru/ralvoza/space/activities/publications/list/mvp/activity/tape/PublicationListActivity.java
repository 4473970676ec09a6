/*
 * Feed screen that shows publication lists as pages of a view pager, with the set of pages
 * supplied by the presenter through initViewPager and updateViewPager. Page fragments live in
 * cachedFragments keyed by page id, are reused across updates and are pruned when their page
 * leaves the list. The presenter's current page id picks which cached fragment reload,
 * scroll-to-top, filter picks and activity results act on. Base error views are shown only while
 * the presenter reports an error for the current page. They are hidden only when that is false and
 * the unpublished-draft message is not showing. onCreate creates the presenter before anything
 * else calls into it.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.tape;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.TabBarStatePageAdapter;
import ru.ralvoza.space.activities.base.dialogselector.SelectDialog;
import ru.ralvoza.space.activities.base.dialogselector.models.BaseDialogItem;
import ru.ralvoza.space.activities.gid.popup.model.PopupGidFeatureViewItem;
import ru.ralvoza.space.activities.publications.editor.PublicationEditorActivity;
import ru.ralvoza.space.activities.publications.filter.FilterSelectDialog;
import ru.ralvoza.space.activities.publications.filter.models.view.FilterItemView;
import ru.ralvoza.space.activities.publications.list.dialog.HiddenPublicationReadLimiterBottomSheetDialogFragment;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.BasePublicationsListActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.PublicationListFragment;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.tape.AllPublicationsListFragment;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.ui.SwipeDisableViewPager;
import ru.ralvoza.space.ui.bottomnavigation.NavigationBottomPanel;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.trackers.MixpanelEventProducer;

import rx.functions.Action0;

import timber.log.Timber;

public class PublicationListActivity extends BasePublicationsListActivity
        implements IPublicationListView, ViewPager.OnPageChangeListener {

    /**
     * Intent extra keys. START_WITH_POPUP makes onCreate show the bottom sheet built from POST_ID
     * and the teaser and tariff extras. PROMO_EXPIRED makes onNewIntent leave the pager untouched.
     */
    private static final String START_WITH_POPUP = "START_WITH_POPUP";
    private static final String POST_ID = "POST_ID";
    private static final String TEASER_TITLE_FROM_PUSH = "TEASER_TITLE_FROM_PUSH";
    private static final String TEASER_URL_FROM_PUSH = "TEASER_URL_FROM_PUSH";
    private static final String TARIFF_DESCRIPTION_FROM_PUSH = "TARIFF_DESCRIPTION_FROM_PUSH";
    private static final String PROMO_EXPIRED = "PROMO_EXPIRED";
    /**
     * Index 0 is treated as the all-publications page by onNewIntent, the editor result and the
     * placeholder checks, so the page list must keep that page first.
     */
    private static final int ALL_PUBLICATIONS_PAGE_INDEX = 0;

    /**
     * Filled by the view binding class after setContentView; swiping is disabled in initViewPager.
     */
    @BindView(R.id.viewPager)
    SwipeDisableViewPager viewPager;

    /**
     * Assigned in initMVP during onCreate; the helpers that read it return false or null while it
     * is unset.
     */
    private IPublicationListsPresenter presenter;
    /**
     * Replaced with a new adapter by each initViewPager call; updateViewPager keeps and refills
     * the existing one.
     */
    private TabBarStatePageAdapter pagerAdapter;

    /**
     * Fragments by page id, kept in step with the latest page list by addFragmentsToViewPager, so
     * a page that survives an update keeps the same fragment instance.
     */
    private Map<String, PublicationListFragment> cachedFragments = new HashMap<>();


    /**
     * Resets the publication storage manager, then opens the screen in a new task with every
     * activity above it cleared.
     */
    public static void start(Context context) {
        StorageManager.resetManager();
        Intent intent = new Intent(context, PublicationListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Same as start, plus the extras that make onCreate show the hidden-publication bottom sheet.
     */
    public static void startWithPopup(Context context, Integer postId, String teaserTitle, String tariffDescription, String teaserUrl) {
        StorageManager.resetManager();
        Intent intent = new Intent(context, PublicationListActivity.class);
        intent.putExtra(START_WITH_POPUP, true);
        intent.putExtra(POST_ID, postId);
        intent.putExtra(TEASER_TITLE_FROM_PUSH, teaserTitle);
        intent.putExtra(TARIFF_DESCRIPTION_FROM_PUSH, tariffDescription);
        intent.putExtra(TEASER_URL_FROM_PUSH, teaserUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Builds the new-task, clear-top intent without starting it; unlike start, it does not reset
     * the storage manager.
     */
    public static Intent prepareStartPushIntent(Context context) {
        Intent intent = new Intent(context, PublicationListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Clear-top with single-top hands the intent to an existing instance's onNewIntent rather than
     * creating a new activity.
     */
    public static void openFromStack(Context context) {
        Intent intent = new Intent(context, PublicationListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Like openFromStack, but suppresses the transition animation and also sets a
     * disable_animation extra.
     */
    public static void openFromBottomMenu(Context context) {
        Intent intent = new Intent(context, PublicationListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("disable_animation", true);
        context.startActivity(intent);
    }

    /**
     * The PROMO_EXPIRED extra makes onNewIntent skip its page reset and reload.
     */
    public static void startFromPromoExpiredPush(Context context) {
        Intent intent = new Intent(context, PublicationListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(PROMO_EXPIRED, true);
        context.startActivity(intent);
    }

    /**
     * On a re-delivered intent it reloads the first page if it is showing; otherwise it switches
     * to that page. For example, on page 2 setCurrentItem(0) fires onPageSelected(0), which does
     * the reload.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (!intent.getBooleanExtra(PROMO_EXPIRED, false)) {
            if (viewPager.getCurrentItem() == ALL_PUBLICATIONS_PAGE_INDEX) {
                onReload();
            } else {
                viewPager.setCurrentItem(ALL_PUBLICATIONS_PAGE_INDEX);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing this root screen.
        moveTaskToBack(true);
    }

    @Override
    protected void setSelectionOnPanel(NavigationBottomPanel bottomPanel) {
        bottomPanel.setActivePublications();
        bottomPanel.drawNotifyFlag();
    }

    @Override
    public void onReload() {
        // Reloads the current page with smoothReload(true) and expands the app bar. The list is
        // untouched when no fragment is cached for the current page id.
        PublicationListFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) currentFragment.smoothReload(true);
        getAppBarLayout().setExpanded(true, true);
    }

    @Override
    public void onScrollToTop() {
        PublicationListFragment currentFragment = getCurrentFragment();
        // Same as onReload except that smoothReload gets false.
        if (currentFragment != null) currentFragment.smoothReload(false);
        getAppBarLayout().setExpanded(true, true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * True only when the presenter exists and reports an error for the current page id.
     */
    private boolean isChildPresentError() {
        if (presenter == null) return false;
        String currentPageId = presenter.getCurrentPageId();
        return presenter.isChildPresentError(currentPageId);
    }

    @Override
    public void showInternetError(Action0 reloadListener, String text) {
        // Each of the four error overrides passes through to the base view only while
        // isChildPresentError holds.
        if (isChildPresentError()) super.showInternetError(reloadListener, text);
    }

    @Override
    public void showUnknownError(Action0 reloadListener, String errorData) {
        if (isChildPresentError()) super.showUnknownError(reloadListener, errorData);
    }

    @Override
    public void showInternetError(Action0 reloadListener) {
        if (isChildPresentError()) super.showInternetError(reloadListener);
    }

    @Override
    public void showUnknownError(Action0 reloadListener) {
        if (isChildPresentError()) super.showUnknownError(reloadListener);
    }

    @Override
    public void hideAllErrors() {
        // Refused while the unpublished-draft message is showing or the current page has an error.
        if (canHideErrorView()) super.hideAllErrors();
    }

    @Override
    protected void onSortButtonClick(View v) {
        super.onSortButtonClick(v);
        // Asks the presenter for filter categories, then logs a TapFilter event with the user
        // properties.
        presenter.loadFilterCategories();
        sendTapFilterEvent();
    }

    private void sendTapFilterEvent() {
        MixpanelEventProducer mixpanelEventProducer = getMixpanelEventProducer();
        mixpanelEventProducer.trackMap("TapFilter", mixpanelEventProducer.prepareUserProperties());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate. Binding needs the content view. initMVP
        // must run before the popup, because showRestrictionDialog reads the support phone from
        // the presenter.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        Timber.d("MyTAG_PublicationListActivity_onCreate(): ");
        setContentView(R.layout.activity_publication_list);
        ButterKnife.bind(this);

        // Clears the profile-needs-filling flag every time this screen is created.
        SettingsStorage.setProfileNeedToFill(false);

        initMVP();
        initUI();

        Intent intent = getIntent();
        if (intent.getBooleanExtra(START_WITH_POPUP, false)) {
            showRestrictionDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected IBasePublicationListsPresenter getPresenter() {
        return presenter;
    }

    /**
     * Builds the bottom sheet from the push extras and the presenter's support phone; a missing
     * POST_ID becomes -1.
     */
    private void showRestrictionDialog() {
        Intent intent = getIntent();
        String teaserUrl = intent.getStringExtra(TEASER_URL_FROM_PUSH);
        String teaserTitle = intent.getStringExtra(TEASER_TITLE_FROM_PUSH);
        String tariffDescription = intent.getStringExtra(TARIFF_DESCRIPTION_FROM_PUSH);
        Integer postId = intent.getIntExtra(POST_ID, -1);

        String supportPhone = presenter.getSupportPhone();

        FragmentManager fm = getSupportFragmentManager();
        HiddenPublicationReadLimiterBottomSheetDialogFragment.newInstance(postId, supportPhone, teaserUrl, teaserTitle, tariffDescription).show(fm, "hidden_dialog_fragment_tag");
    }

    private void initMVP() {
        presenter = new PublicationListsPresenter(this);
        presenter.init();
    }

    private void initUI() {
        initToolbar();

        // Margin between pages, in dp
        viewPager.setPageMargin((int) Utils.convertDpToPixel(10, this));
        // Page changes drive the analytics event, title and reload in onPageSelected.
        viewPager.addOnPageChangeListener(this);
        showSortButton(true);
        showBackBtnHolder(false);
    }

    private void initToolbar() {
        setTitle(getString(R.string.publication_list_title));
        hideBackButton();
        showSearchButton();
        showBottomPanel();
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.activity_atonx_with_coordinator_and_bottom_navigation_bar;
    }

    /**
     * Null before the presenter exists or when no fragment is cached under the current page id.
     */
    private PublicationListFragment getCurrentFragment() {
        if (presenter == null) return null;

        String currentPageId = presenter.getCurrentPageId();
        return cachedFragments.get(currentPageId);
    }

    @Override
    public void initViewPager(List<PublicationPageConfig> newPages) {
        // A new adapter is filled with the page fragments, swiping is locked and the adapter is
        // attached. onReload then refreshes the current page.
        pagerAdapter = new TabBarStatePageAdapter(getSupportFragmentManager());
        addFragmentsToViewPager(newPages);
        viewPager.disableScroll(true);
        viewPager.setAdapter(pagerAdapter);
        onReload();
    }

    private void addFragmentsToViewPager(List<PublicationPageConfig> newPages) {
        // Rebuilds the adapter's list in page order, reusing cached fragments by page id and
        // creating missing ones. It then prunes stale cache entries and hands the map to the
        // presenter. Example: cache {A, B} and pages [A, C] reuse A, create C, drop B, and pass
        // {A, C} on.
        pagerAdapter.clearFragments();
        PublicationListFragment fragment;
        for (PublicationPageConfig newPage : newPages) {
            if (!cachedFragments.containsKey(newPage.getPageId())) {
                fragment = initFragment(newPage);
                cachedFragments.put(newPage.getPageId(), fragment);
            } else {
                fragment = cachedFragments.get(newPage.getPageId());
            }
            pagerAdapter.addFragment(fragment, newPage.getPageTitle());
        }
        removeUselessFragments(newPages, cachedFragments);


        presenter.setupChildViews(cachedFragments);
    }

    @Override
    public void updateViewPager(List<PublicationPageConfig> newPages) {
        addFragmentsToViewPager(newPages);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHasUnpublishedPublicationError() {
        // The error's action opens the editor with request code 16, whose OK result is handled in
        // onActivityResult.
        showTextError(R.string.publication_list_message_unpublished, () -> showPublicationEditor());
    }

    @Override
    public void hideHasUnpublishedPublicationError() {
        // Acts only when the shown error text is the draft message. It calls the base
        // hideAllErrors directly because this class's override refuses while that message is
        // showing.
        if (isCurrentErrorUnpublished()) super.hideAllErrors();
    }

    @Override
    public void showFilterSelectionDialog(List<BaseDialogItem> items) {
        SelectDialog dlg = new FilterSelectDialog(this, items);

        // The picked filter's id maps to a cached fragment and its adapter position, and position
        // -1 does nothing. If that page is already current it is reloaded, with a placeholder
        // unless it is page 0. Otherwise the pager switches to it and onPageSelected reloads it.
        dlg.setOnItemSelected(item -> {
            FilterItemView dialogFilterItem = (FilterItemView) item;
            Fragment fragment = cachedFragments.get(dialogFilterItem.getId());
            int fragmentPosition = pagerAdapter.getFragmentPosition(fragment);

            if (fragmentPosition != -1) {
                if (viewPager.getCurrentItem() == fragmentPosition) {
                    if (fragmentPosition != ALL_PUBLICATIONS_PAGE_INDEX) getCurrentFragment().showPlaceHolder();
                    onReload();
                } else {
                    viewPager.setCurrentItem(fragmentPosition);
                }
            }
        });

        dlg.show();
    }

    /**
     * ALL_PUBLICATIONS pages get an AllPublicationsListFragment; every other page type gets a
     * plain PublicationListFragment.
     */
    private PublicationListFragment initFragment(PublicationPageConfig pageConfig) {
        if (PublicationPageConfig.PageNativeType.ALL_PUBLICATIONS.equals(pageConfig.getPageType())) {
            return initMainPageFragment(pageConfig);
        } else {
            return initSimpleFragment(pageConfig);
        }
    }

    private PublicationListFragment initSimpleFragment(PublicationPageConfig pageConfig) {
        // With a custom empty state, null text or image resources are passed as -1.
        if (pageConfig.hasCustomEmpty()) {
            return PublicationListFragment.createInstance(
                    pageConfig.getEmptyMode(),
                    pageConfig.getEmptyTextRes() == null ? -1 : pageConfig.getEmptyTextRes(),
                    pageConfig.getEmptyImageRes() == null ? -1 : pageConfig.getEmptyImageRes(),
                    pageConfig.getPageSource());
        } else {
            return PublicationListFragment.createInstance(pageConfig.getEmptyMode(), pageConfig.getPageSource());
        }
    }

    private PublicationListFragment initMainPageFragment(PublicationPageConfig pageConfig) {
        if (pageConfig.hasCustomEmpty()) {
            return AllPublicationsListFragment.createInstance(
                    pageConfig.getEmptyMode(),
                    pageConfig.getEmptyTextRes() == null ? -1 : pageConfig.getEmptyTextRes(),
                    pageConfig.getEmptyImageRes() == null ? -1 : pageConfig.getEmptyImageRes(),
                    pageConfig.getPageSource());
        } else {
            return AllPublicationsListFragment.createInstance(pageConfig.getEmptyMode(), pageConfig.getPageSource());
        }
    }

    private void removeUselessFragments(List<PublicationPageConfig> newPages, Map<String, PublicationListFragment> cachedFragments) {
        // The predicate is true for cache entries whose key equals no page id in newPages; those
        // entries are the removal candidates in the map's entry set.
        CollectionUtils.removeItemBy(cachedFragments.entrySet(), entryItem -> {
            return !CollectionUtils.containsBy(entryItem.getKey(), newPages, (key, pageConfig) -> pageConfig.getPageId().equals(key));
        }, false);
    }

    private boolean canHideErrorView() {
        // Also false before the presenter exists, so hideAllErrors does nothing then.
        if (presenter == null) return false;

        String currentPageId = presenter.getCurrentPageId();
        return !(isCurrentErrorUnpublished()
                || presenter.isChildPresentError(currentPageId));
    }

    private void showPublicationEditor() {
        PublicationEditorActivity.start(this, 16);
    }

    private boolean isCurrentErrorUnpublished() {
        // The draft error is recognised by comparing the shown text with the message string; a
        // null error text counts as empty and never matches.
        CharSequence currentErrorText = errorView.getErrorText() == null ? "" : errorView.getErrorText();
        return getString(R.string.publication_list_message_unpublished).equals(currentErrorText.toString());
    }

    /**
     * Reads CURRENT_PUBLICATION from the result; null data or an id of -1 leaves the list where it
     * is.
     */
    private void scrollToPublication(Intent data) {
        if (data == null) return;

        int currentPublicationId = data.getIntExtra("CURRENT_PUBLICATION", -1);

        if (currentPublicationId == -1) return;

        PublicationListFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.scrollToItem(currentPublicationId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are acted on, dispatched by request code.
        if (RESULT_OK != resultCode) return;

        switch (requestCode) {
            // Code 16 comes from showPublicationEditor: return to the first page, then let the
            // presenter react.
            case 16:
                viewPager.setCurrentItem(ALL_PUBLICATIONS_PAGE_INDEX);
                presenter.onBackFromEditor();
                break;
            // This request code makes the current page load additional elements.
            case 4676:
                PublicationListFragment currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    currentFragment.loadAdditionalElements();
                }
                break;
            // This request code scrolls the current page to the publication id in the result.
            case 4358:
                scrollToPublication(data);
                break;
        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Logs an analytics event named by the page type; theme pages also send their page id as
     * theme_id. It then makes the page current in the presenter, shows a placeholder on pages
     * other than 0, reloads, and sets the title from the page config.
     */
    @Override
    public void onPageSelected(int position) {
        Timber.e("onPageSelected %s", position);
        if (presenter == null) return;
        PublicationPageConfig pageByIndex = presenter.getPageByIndex(position);
        MixpanelEventProducer mixpanelEventProducer = getMixpanelEventProducer();
        Map<String, Object> userProperties = mixpanelEventProducer.prepareUserProperties();
        String eventName = null;
        switch (pageByIndex.getPageType()) {
            case ALL_PUBLICATIONS:
                eventName = "TapAllFromFeed";
                break;
            case BY_TAG_CATALOG:
                userProperties.put("theme_id", pageByIndex.getPageId());
                eventName = "TapThemeFromFeed";
                break;
            case NEW_PUBLICATIONS:
                eventName = "TapNewFromFeed";
                break;
            case SAVED_PUBLICATIONS:
                eventName = "TapSavedFromFeed";
                break;
        }
        mixpanelEventProducer.trackMap(eventName, userProperties);

        // Must come before getCurrentFragment and onReload so that both act on the newly selected
        // page.
        presenter.setCurrentPageById(pageByIndex.getPageId());
        if (position != ALL_PUBLICATIONS_PAGE_INDEX) getCurrentFragment().showPlaceHolder();
        onReload();
        setTitle(pageByIndex.getPageTitle());

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Does nothing without the hint view. It keeps the view hidden once its shown flag is stored
     * for this class name and key "1". Otherwise it shows the view and stores that flag when the
     * user closes it.
     */
    private void initGid() {
        if (getGidView() == null) {
            return;
        }
        if (SettingsStorage.isPopupGidShown(getClass().getCanonicalName(), "1")) {
            getGidView().setVisibility(View.GONE);
        } else {
            getGidView().setVisibility(View.VISIBLE);
            getGidView().setEvents(action -> {
                if (action.equals(PopupGidFeatureViewItem.GidButtonAction.CLOSE)) {
                    SettingsStorage.setPopUpGidShown(getClass().getCanonicalName(), "1", true);
                    getGidView().setVisibility(View.GONE);
                }
            });
        }
    }
}
