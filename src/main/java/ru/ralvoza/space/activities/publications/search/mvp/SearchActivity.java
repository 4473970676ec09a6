/*
 * Runs the search screen as the view of a presenter. Typed text and IME search actions become
 * presenter search or clear requests. The presenter pushes SearchViewModel snapshots back through
 * setViewState, which shows or hides the category tab strip and hands result lists to a
 * SearchResultPage. Tab selection, load-more paging and item clicks go back to the presenter.
 * Attach, navigation and bottom-panel handlers built in initEvents open other screens, and their
 * results come back through onActivityResult to scroll to a publication. onCreate builds views,
 * then the presenter, then the handlers, because each stage reads fields set by the one before.
 */
package ru.ralvoza.space.activities.publications.search.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Map;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.events.BottomPanelEvents;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.handlers.AttachEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.BottomPanelEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.PublicationNavigationEventsHandler;
import ru.ralvoza.space.activities.publications.handlers.ShareUrlHandler;
import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;
import ru.ralvoza.space.activities.publications.list.transformers.PublicationTransformer;
import ru.ralvoza.space.activities.publications.search.adapter.list.vh.PublicationViewHolder;
import ru.ralvoza.space.activities.publications.search.adapter.model.CategoryItem;
import ru.ralvoza.space.activities.publications.search.views.ISearchResultPage;
import ru.ralvoza.space.activities.publications.search.views.SearchResultPage;
import ru.ralvoza.space.network.responses.Topic;
import ru.ralvoza.space.network.responses.User;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.ui.CustomFontTextView;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.ui.edittext.WatcherEditText;
import ru.ralvoza.space.utilities.KeyboardUtils;
import ru.ralvoza.space.utilities.Utils;

import timber.log.Timber;

/**
 * new screen for search
 */
public class SearchActivity extends BaseActivity implements ISearchView, SearchResultPage.ILoadMoreCallback {

    /**
     * Shared with the result page so its lists can reuse item views instead of inflating new ones
     * for each result set.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    private RecyclerView recyclerView;
    private ISearchPresenter presenter;

    private WatcherEditText searchPanel;
    private ViewGroup buttonClear;
    private RelativeLayout resultsHolder;
    private RelativeLayout searchCategoryHolder;
    private ISearchResultPage searchResultPage;
    private TabLayout tabLayout;
    private FrameLayout loaderView;
    private RedBlockError redBlockError;
    private ShareUrlHandler shareUrlHandler;
    private AttachEvents attachEvents;

    private PublicationNavigationEvents publicationNavigationEvents;
    private BottomPanelEvents bottomPanelEvents;

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses a running search screen already in the task:
     * activities above it are closed and the existing instance is brought forward instead of
     * stacking a second copy.
     */
    public static void startActivity(Context context) {

        Intent intent = new Intent(context, SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before the presenter is initialized, since init may already call back
        // into this view; handlers come last because their constructors take the presenter field,
        // which would still be null if initEvents ran earlier.
        initUI();
        initMVP();
        initEvents();
    }

    private void initEvents() {
        // Both handlers get the same request code that onActivityResult checks, so screens they
        // open can report a publication to scroll back to.
        attachEvents = new AttachEventsHandler(this, this, presenter, "Search", 4358);
        publicationNavigationEvents = new PublicationNavigationEventsHandler(this, this, presenter, "Search", 4358);
        bottomPanelEvents = new BottomPanelEventsHandler(this, "Search");
        searchResultPage.setAttachEvents(attachEvents);
        searchResultPage.setNavigationEvents(publicationNavigationEvents);
        searchResultPage.setBottomPanelEvents(bottomPanelEvents);

        // Any tap on a search result saves the current query before the item's own handling, so
        // the query can show up later in the history list.
        searchResultPage.setSearchAdapterEvents((item, position) -> {
            Timber.d("detect click in search");
            presenter.saveCurrentSearchQuery();
        });
        shareUrlHandler = new ShareUrlHandler(this, this);
    }

    @Override
    protected RedBlockError getErrorView() {
        return redBlockError;
    }

    private void initMVP() {
        Timber.d("initMVP");
        presenter = new SearchPresenter();
        presenter.setView(this);
        presenter.init();
    }

    private void initUI() {
        recycledViewPool = new RecyclerView.RecycledViewPool();
        setNotificationBarColor(getResources().getColor(R.color.white));
        setContentView(R.layout.activity_search_layout);
        recyclerView = (RecyclerView) findViewById(R.id.search_result_adapter);
        searchPanel = (WatcherEditText) findViewById(R.id.search_panel);
        buttonClear = (ViewGroup) findViewById(R.id.button_clear);

        resultsHolder = (RelativeLayout) findViewById(R.id.results_holder);
        searchCategoryHolder = (RelativeLayout) findViewById(R.id.search_category_holder);
        searchResultPage = new SearchResultPage((ViewGroup) findViewById(R.id.search_result_block));
        searchResultPage.serRecyclerViewPool(recycledViewPool);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        loaderView = (FrameLayout) findViewById(R.id.top_loader_view);
        loaderView.addView(BaseViewFactory.createLoader(this));
        redBlockError = (RedBlockError) findViewById(R.id.error_view);

        // An emptied field clears the search; any other text starts a request on every change,
        // with the second argument true, unlike the IME search action below.
        searchPanel.setOnTextChanged(sequence -> {

            if (TextUtils.isEmpty(sequence)) {
                presenter.clearSearch(true);
            } else {
                presenter.startSearchRequest(sequence.toString(), true);
            }
        });
        // Returning true consumes every editor action, not only IME_ACTION_SEARCH, so the
        // keyboard's default handling never runs for this field.
        searchPanel.setOnEditorActionListener((view, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.startSearchRequest(view.getText().toString(), false);
                KeyboardUtils.hideKeyboard(this);
                // Moving focus to the results container takes it off the search field after the
                // keyboard is hidden.
                resultsHolder.requestFocus();
            }
            return true;
        });
        // The 100 ms delay lets the window attach and lay out the field before the soft keyboard
        // is requested.
        searchPanel.postDelayed(() -> KeyboardUtils.showKeyboard(SearchActivity.this, searchPanel, false), 100);
        buttonClear.setOnClickListener((view) -> {

            searchPanel.setText(null);
            presenter.clearSearch(false);
        });
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
        // Unregistering here as well as in onPause covers the path where the screen is destroyed.
        shareUrlHandler.unRegisterShareReceiver();
    }

    @Override
    protected void onResume() {
        presenter.onResume();
        super.onResume();
        // The share receiver is registered only between onResume and onPause, so share results
        // reach this screen only while it is in the foreground.
        shareUrlHandler.registerShareReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        shareUrlHandler.unRegisterShareReceiver();
    }

    @OnClick(R.id.image_back_button)
    public void onBackButtonPressed(View view) {
        presenter.onBackButtonPressed();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setSearchQuery(String query) {

        // Clearing and then appending leaves the cursor after the inserted query instead of at the
        // start.
        searchPanel.setText("");
        searchPanel.append(query);
        KeyboardUtils.hideKeyboard(this);
        resultsHolder.requestFocus();
    }

    @Override
    public void setViewState(SearchViewModel model) {

        // Tabs are rebuilt from scratch on every state. Removing the listener before
        // setCategoryList adds and selects tabs keeps those programmatic selections from calling
        // presenter.onPageSelected back in a loop. It is added again only in the CATEGORY branch.
        tabLayout.removeAllTabs();
        tabLayout.removeOnTabSelectedListener(getOnTabSelectedListener());

        switch (model.mode) {
            // ERROR only hides the empty placeholder and leaves the category holder and the
            // current list as they were.
            case ERROR:
                searchResultPage.hideEmptyPlaceHolder();
                break;
            case EMPTY:
                searchCategoryHolder.setVisibility(View.GONE);
                // A null list is the signal the result page gets for nothing found, as opposed to
                // START, which passes the model's items.
                searchResultPage.setResultList(null);
                break;
            case SEARCH_HINT:
                searchCategoryHolder.setVisibility(View.GONE);
                searchResultPage.showSearchHint();
                break;
            case START:
                searchCategoryHolder.setVisibility(View.GONE);
                searchResultPage.setResultList(model.viewItems);
                break;
            case CATEGORY:
                searchCategoryHolder.setVisibility(View.VISIBLE);
                searchResultPage.setResultList(model.viewItems);
                setCategoryList(model);
                break;
        }

        // Paging applies only to the all-results and publications categories. For any other
        // category the load-more action is set to null, so scrolling to the end requests nothing.
        // For example, a model with PUBLICATIONS_RESULT and isLoadMore true registers this
        // activity as callback and shows the loader.
        if (model.selectedCategory == CategoryItem.ItemCode.ALL_RESULT || model.selectedCategory == CategoryItem.ItemCode.PUBLICATIONS_RESULT) {
            searchResultPage.setLoadMoreAction(this);
            if (model.isLoadMore) {
                showLoadMoreLoader();

            } else {
                hideLoadMoreLoader();
            }
        } else {
            searchResultPage.setLoadMoreAction(null);
        }
    }

    private void setCategoryList(SearchViewModel model) {

        for (CategoryItem item : model.categoryItems) {

            // The item code is kept as the tab tag so the listener can map a selected tab back to
            // a category without keeping the list.
            TabLayout.Tab tab = tabLayout.newTab().setTag(item.code);
            tabLayout.addTab(tab);

            if (item.code.equals(model.selectedCategory)) {
                // Adding the first tab to an empty TabLayout selects it automatically, so this
                // call is what moves the selection to the model's category.
                tab.select();
            }
        }
        updateTabs(model.categoryItems);
        tabLayout.addOnTabSelectedListener(getOnTabSelectedListener());
    }

    @Override
    public void showTopLoader() {
        loaderView.setVisibility(View.VISIBLE);
        searchResultPage.hideContent(true);
    }

    @Override
    public void hideTopLoader() {
        loaderView.setVisibility(View.GONE);
        searchResultPage.hideContent(false);
    }

    /**
     * Created once and cached so the same instance is both added and removed. A new listener on
     * each call would never be removed and would stack duplicate callbacks.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener;

    private TabLayout.OnTabSelectedListener getOnTabSelectedListener() {
        if (onTabSelectedListener == null) {
            onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    presenter.onPageSelected((CategoryItem.ItemCode) tab.getTag());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };
        }
        return onTabSelectedListener;
    }

    @Override
    public void showLoadMoreLoader() {
        searchResultPage.showLoadMoreLoader();
    }

    @Override
    public void finishLoadMore() {
        searchResultPage.finishLoadMore();
    }

    @Override
    public void hideLoadMoreLoader() {
        searchResultPage.removeLoader();
    }

    /**
     * colorize tabs fonts into CustomFontTextView
     */
    private void updateTabs(List<CategoryItem> categoryList) {

        // Custom tab views do not inherit the TabLayout's text colors, so its ColorStateList is
        // copied onto each view to keep the selected and unselected colors.
        ColorStateList colorStateList = tabLayout.getTabTextColors();

        for (int i = 0; i < categoryList.size(); i++) {

            // Index i matches tab i only because setCategoryList adds one tab per category in list
            // order just before this runs. The null check skips indexes past the last tab.
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            if (tab != null) {

                CustomFontTextView view = new CustomFontTextView(this);
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                view.setGravity(Gravity.CENTER);
                view.setText(categoryList.get(i).title);
                view.setTextColor(colorStateList);
                tab.setCustomView(view);
            }
        }
    }

    @Override
    public boolean startLoadMore() {
        // The boolean from the presenter goes straight back to the result page's load-more
        // callback.
        return presenter.searchLoadMore();
    }

    @Override
    public TextView getTextViewForSizing() {
        // Inflates a detached search item and measures it at full display width with unbounded
        // height, so its body TextView gets the same width as a real row. It is then given the
        // user's stored publication font size, so text measured with it matches what rows will
        // show.
        PublicationViewHolder viewHolder = PublicationViewHolder.newInstance(LayoutInflater.from(this).inflate(R.layout.search_item_comments_publications, null, false));
        int width = Utils.getDisplaySize(AtonApplication.getApp()).x;

        viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int fontSize = SettingsStorage.getPublicationFontSize();
        viewHolder.publicationBody.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        return viewHolder.publicationBody;
    }

    @Override
    public void trackShowSearchResult(String query) {
        Timber.d("ShowSearchResult");
        // The base user properties are extended with the query before the show-result event goes
        // to the analytics producer.
        Map<String, Object> params = getMixpanelEventProducer().prepareUserProperties();
        params.put("search_query", query);
        getMixpanelEventProducer().trackMap("ShowSearchResult", params);
    }

    @Override
    public void showPublicationsByUser(User user) {
        publicationNavigationEvents.showUserPublications(user);
    }

    @Override
    public void showPublicationsByTopic(Topic topic) {
        // The network Topic is converted into the type the navigation handler expects before
        // opening the topic's publication list.
        publicationNavigationEvents.showPublicationsByTopic(PublicationTransformer.transformTopic(topic));
    }

    @Override
    public void showPublicationDetails(Integer publicationId) {
        publicationNavigationEvents.showPublicationDetails(publicationId);
    }

    @Override
    public void showPublicationDetailsWithComment(Integer publicationId, Integer commentId, String commentEditText) {
        publicationNavigationEvents.showPublicationDetailsWithCommentAndKeyboardAndMixpanel(publicationId, commentId, commentEditText, false);
    }

    @Override
    public ViewGroup getContentParent() {
        return recyclerView;
    }

    /**
     * Returns without notifying if the adapter does not exist yet or the publication is not in it,
     * which the page signals with -1 at either end of the range. An empty whatToNotify array is
     * passed on as null, the same as no array at all.
     */
    @Override
    public void updateItem(Integer publicationId, WhatChangeNotify... whatToNotify) {

        if (!searchResultPage.adapterInitialized()) {
            return;
        }

        int[] indexArray = searchResultPage.getAdapterPublicationPositionRange(publicationId);

        if (indexArray[0] == -1 || indexArray[1] == -1) {
            return;
        }

        if (whatToNotify != null && whatToNotify.length > 0) {
            searchResultPage.getAdapterNotifyItemRangeChanged(indexArray[0], indexArray[1], whatToNotify);
        } else {
            searchResultPage.getAdapterNotifyItemRangeChanged(indexArray[0], indexArray[1], null);
        }
    }

    @Override
    public void removePublicationFromView(int[] range, Integer publicationId) {
        if (!searchResultPage.adapterInitialized()) {
            return;
        }
        searchResultPage.getAdapterNotifyItemRemoveRange(range[0], range[1]);
    }

    @Override
    public void removeCommentFromView(int[] range, Integer publicationId, Integer commentId) {
        if (!searchResultPage.adapterInitialized()) {
            return;
        }
        searchResultPage.getAdapterNotifyItemRemoveRange(range[0], range[1]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a user backing out, is ignored before the
        // request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 4358:
                scrollToPublication(data);
                break;
        }
    }

    private void scrollToPublication(Intent data) {

        if (data == null) {
            return;
        }

        // -1 is the default for a missing extra and stops the scroll. Any other id goes to the
        // result page to find and scroll to.
        int publicationId = data.getIntExtra("CURRENT_PUBLICATION", -1);

        if (publicationId == -1) {
            return;
        }
        searchResultPage.scrollToItem(publicationId);
    }
}
