/*
 * Presents a search screen that opens on a list of recent searches. For a query of at least three
 * non-blank characters, it shows people, topics and publications under four categories. Clears and
 * typed queries wait out a shared debounce timer. Users and topics are then fetched together
 * through two cached requests, while publications load page by page through a per-presenter
 * storage kept in StorageManager under a random key. The storage reports pages through two
 * registered callbacks, which build view items off the main thread and redraw on it. All screen
 * state lives in one SearchViewModel that is rebuilt and handed to the view; setView must precede
 * init, and onResume and onDestroy register and tear down broadcast receivers that keep the lists
 * in step with unlocks and removals.
 */
package ru.ralvoza.space.activities.publications.search.mvp;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.javatuples.Pair;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.model.ActionsViewItem;
import ru.ralvoza.space.activities.publications.list.model.BannerViewItem;
import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.EmptySpaceViewItem;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationType;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationView;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.TopicView;
import ru.ralvoza.space.activities.publications.list.model.TopicViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;
import ru.ralvoza.space.activities.publications.list.transformers.PublicationListTransformer;
import ru.ralvoza.space.activities.publications.qualification.PublicationUnlockBroadcastReceiver;
import ru.ralvoza.space.activities.publications.search.Constants;
import ru.ralvoza.space.activities.publications.search.adapter.model.CategoryItem;
import ru.ralvoza.space.activities.publications.search.adapter.model.CategoryItem.ItemCode;
import ru.ralvoza.space.activities.publications.search.adapter.model.PublicationItem;
import ru.ralvoza.space.activities.publications.search.adapter.model.SearchTopicItem;
import ru.ralvoza.space.activities.publications.search.adapter.model.TitleViewItem;
import ru.ralvoza.space.activities.publications.search.adapter.model.UserItem;
import ru.ralvoza.space.activities.publications.state.OperationError;
import ru.ralvoza.space.activities.publications.state.PublicationListStateReceiver;
import ru.ralvoza.space.activities.publications.storage.publications.SearchPublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.ISearchPublicationStorage;
import ru.ralvoza.space.network.callback.EntityCallback;
import ru.ralvoza.space.network.error.APIError;
import ru.ralvoza.space.network.responses.TopSearchResponse;
import ru.ralvoza.space.network.responses.Topic;
import ru.ralvoza.space.network.responses.TopicsResponse;
import ru.ralvoza.space.network.responses.User;
import ru.ralvoza.space.network.responses.UsersResponse;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.CachedObservable;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;
import ru.ralvoza.space.utilities.stateservice.AbstractBroadcastStateReceiver;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
import static android.text.TextUtils.getTrimmedLength;
import static ru.ralvoza.space.activities.publications.list.model.ViewType.GRID_PEOPLE;
import static ru.ralvoza.space.activities.publications.search.adapter.model.CategoryItem.ItemCode.ALL_RESULT;
import static ru.ralvoza.space.activities.publications.search.adapter.model.CategoryItem.ItemCode.PEOPLE_RESULT;
import static ru.ralvoza.space.activities.publications.search.adapter.model.CategoryItem.ItemCode.TOPICS_RESULT;
import static ru.ralvoza.space.activities.publications.search.mvp.SearchViewModel.SearchViewMode.CATEGORY;
import static ru.ralvoza.space.activities.publications.search.mvp.SearchViewModel.SearchViewMode.EMPTY;
import static ru.ralvoza.space.activities.publications.search.mvp.SearchViewModel.SearchViewMode.ERROR;
import static ru.ralvoza.space.activities.publications.search.mvp.SearchViewModel.SearchViewMode.SEARCH_HINT;
import static ru.ralvoza.space.activities.publications.search.mvp.SearchViewModel.SearchViewMode.START;

public class SearchPresenter implements ISearchPresenter {
    /**
     * Debounce window shared by clearSearch and startSearchRequest; a new call inside it cancels
     * the pending one.
     */
    private static final long SEARCH_REQUEST_DELAY = 300;// in millis
    private static final String SPLIT_REGEXP = "\\W+";
    /**
     * Height given to the EmptySpaceViewItem spacer placed above a single-category result list.
     */
    private static final int EMPTY_ITEM_HEIGHT = 40;

    private ISearchView searchView;
    private ISearchModel searchModel;
    private PublicationListTransformer publicationTransformer;
    /**
     * Single view model mutated in place by the screen changes and passed whole to
     * searchView.setViewState; mode, currentQuery, selectedCategory, isLoadMore and both item
     * lists live here.
     */
    private SearchViewModel vm = new SearchViewModel();
    /**
     * Results for the current query; cleared and refilled on each users/topics response, and read
     * by the category counts, the emptiness check and the category views.
     */
    private List<UserItem> usersViewList = new ArrayList<>();
    private List<TopicViewItem> topicsViewList = new ArrayList<>();
    /**
     * Flattened view items for the publications, as built by the transformer, so one publication
     * can occupy several entries; comment and publication removals cut ranges out of it.
     */
    private List<ViewItem> publicationsViewList = new ArrayList<>();
    /**
     * Created in field initializers, which run before the constructor body, so both callbacks
     * already exist when the constructor registers them with the storage.
     */
    private EntityCallback<List<PublicationViewItem>> loadMoreCallback = getLoadMoreCallback();
    private EntityCallback<List<PublicationViewItem>> startSearchCallback = getStartSearchCallback();

    /**
     * Background build of publication view items; unsubscribed before each new build so a
     * superseded build does not deliver its items.
     */
    private Subscription updateViewSubscription;
    /**
     * Pending debounce timer, shared by clears and searches, so either kind of call cancels the
     * other's pending one.
     */
    private Subscription searchDelaySubscription;
    /**
     * Combined users and topics request for the running query.
     */
    private Subscription searchSubscription;
    /**
     * Set once the current query's first page of publications is in publicationsViewList, so the
     * user and topic results redraw the screen only from then on.
     */
    private boolean publicationsLoaded;
    /**
     * Per-query caches for the users and topics requests; startQuery clears them only when the
     * query changes.
     */
    private CachedObservable<UsersResponse> usersRequest;
    private CachedObservable<TopicsResponse> topicsRequest;
    private PublicationUnlockBroadcastReceiver unlockReceiver;
    /**
     * Random key under which this presenter's SearchPublicationStorage lives in StorageManager;
     * getSourceName hands it out so other code can reach the same storage.
     */
    private final String sourceUUID;
    private AbstractBroadcastStateReceiver localStateReceiver;

    public SearchPresenter() {
        // A fresh UUID per presenter keeps each search screen's storage separate inside the shared
        // StorageManager.
        this.sourceUUID = UUID.randomUUID().toString();
        this.searchModel = new SearchModel();
        this.usersRequest = new CachedObservable<>();
        this.topicsRequest = new CachedObservable<>();

        // The storage must be registered before getStorage can find it for the callback
        // registration below.
        StorageManager.getManager().putStorage(sourceUUID, new SearchPublicationStorage());
        getStorage().addLoadCallback(startSearchCallback);
        getStorage().addLoadMoreCallback(loadMoreCallback);
    }

    @Override
    public void setView(ISearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void init() {
        publicationTransformer = new PublicationListTransformer(searchView.getContentParent());
        loadDefaultScreen();
    }

    @Override
    public void clearSearch(boolean delay) {
        Utils.unsubscribe(searchDelaySubscription);
        if (delay) {
            searchDelaySubscription = Observable.timer(SEARCH_REQUEST_DELAY, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            tick -> {
                                // The fired timer unsubscribes itself so the field does not keep a
                                // finished subscription.
                                Utils.unsubscribe(searchDelaySubscription);
                                clearSearchInternal();
                            }, e -> {
                                Timber.d(e);
                                Utils.unsubscribe(searchDelaySubscription);
                            });
        } else {
            clearSearchInternal();
        }
    }

    private void clearSearchInternal() {
        // Must run before currentQuery is nulled: cancelSearchPublications reads currentQuery, so
        // clearing it first would skip cancelling and resetting the storage's publication load.
        cancelSearch();
        vm.currentQuery = null;

        // Already on the recent-search list, nothing is reloaded; otherwise the category resets to
        // all results and the top searches are fetched again.
        if (vm.mode != START) {
            vm.selectedCategory = ALL_RESULT;
            loadDefaultScreen();
        }
    }

    private void loadDefaultScreen() {
        // Fetches the recent searches; the loader shows as the request subscribes, and a failure
        // offers a retry that calls this method again.
        searchModel.getTopSearches()
                .doOnSubscribe(() -> {
                    searchView.showTopLoader();
                    searchView.hideAllErrors();
                })
                .subscribe(this::processTopSearch, e -> {
                    searchView.hideTopLoader();
                    searchView.showUnknownError(this::loadDefaultScreen);
                });
    }

    private void processTopSearch(TopSearchResponse response) {
        // An error response shows the retry error without touching the current items; otherwise
        // the item list is rebuilt as a title followed by one entry per recent query, and the mode
        // becomes START.
        searchView.hideTopLoader();
        searchView.hideAllErrors();

        if (response.isError()) {
            searchView.showUnknownError(this::loadDefaultScreen);
            return;
        }

        vm.viewItems.clear();
        vm.viewItems.add(prepareTitleItem(getString(R.string.search_recent_search)));

        // Title and label both hold the query text; the click handler reads the item back from the
        // clicked view's tag, copies its label into the search field and searches without the
        // debounce delay.
        for (String value : response.getResult()) {
            SearchTopicItem topicItem = new SearchTopicItem();
            topicItem.setTitle(value);
            topicItem.setLabel(value);
            topicItem.clickListener = v -> {
                SearchTopicItem item = (SearchTopicItem) v.getTag();
                searchView.setSearchQuery(item.getLabel());
                startInternalSearchRequest(item.getLabel());
            };
            vm.viewItems.add(topicItem);
        }
        vm.mode = START;
        searchView.setViewState(vm);
    }

    private TitleViewItem prepareTitleItem(String title) {
        // Section header with a fixed font size of 14, used for the recent-search heading and the
        // per-category headings in the all-results list.
        TitleViewItem titleView = new TitleViewItem();
        titleView.title = title;
        titleView.fontSize = 14;
        return titleView;
    }

    private void cancelSearch() {
        // Stops every piece of a running search: the debounce timer, the combined users/topics
        // subscription, both cached requests and the storage's publication load.
        Utils.unsubscribe(searchDelaySubscription);
        Utils.unsubscribe(searchSubscription);
        usersRequest.cancel();
        topicsRequest.cancel();
        cancelSearchPublications();
    }

    private void startQuery(String query) {
        // Runs one search for an already trimmed query and also serves as the retry action for
        // failures. Users and topics are fetched together while the storage loads publications;
        // the two results meet in processSearchResponse and startSearchCallback, and whichever
        // arrives last redraws the full screen.
        vm.mode = CATEGORY;
        cancelSearch();
        // The same query, as on a retry, keeps the cached users and topics results; a new query
        // drops them.
        if (!query.equals(vm.currentQuery)) {
            usersRequest.clear();
            topicsRequest.clear();
        }

        vm.currentQuery = query;
        // Reset so the users/topics result does not redraw before this query's publications are
        // in.
        publicationsLoaded = false;

        // onErrorReturn turns a failing users or topics request into null, which processUsers and
        // processTopics treat as no results, so one failing side does not fail the combined
        // search.
        searchSubscription = Observable
                .combineLatest(
                       usersRequest.wrapObservable(searchModel.getUsers(query)).onErrorReturn(e -> null),
                       topicsRequest.wrapObservable(searchModel.getTopics(query)).onErrorReturn(e -> null),
                        Pair::new
                )
                .doOnSubscribe(() -> {
                    searchView.showTopLoader();
                    searchView.hideAllErrors();
                    // The publication search starts here, as the combined request subscribes; its
                    // results come back through startSearchCallback, not through this
                    // subscription.
                    getStorage().searchPublications(query);
                })
                .subscribe(
                        this::processSearchResponse,
                        new NetworkErrorSplitter(
                            () -> {
                                // Shared error action: hide the loader and drop the subscription;
                                // the two handlers after it show an internet or an unknown error,
                                // each retrying startQuery with the same query.
                                searchView.hideTopLoader();
                                Utils.unsubscribe(searchSubscription);
                            }, e -> searchView.showInternetError(() -> startQuery(query))
                            , e -> searchView.showUnknownError(() -> startQuery(query))
                        ),
                        () -> Utils.unsubscribe(searchSubscription)
                );
    }

    private void cancelSearchPublications() {
        // Skipped while no query has been run. getStorage looks the storage up in StorageManager,
        // so the null check covers a key that holds none; otherwise the load is cancelled and its
        // list reset.
        if(TextUtils.isEmpty(vm.currentQuery))
            return;
        if (getStorage() != null) {
            getStorage().cancelLoad();
            getStorage().resetList();
        }
    }

    /**
     * Pair order follows combineLatest: value0 holds users and value1 holds topics. This fills
     * the lists; the screen is redrawn here only when the publications came first, otherwise
     * their callback redraws it.
     */
    private void processSearchResponse(Pair<UsersResponse, TopicsResponse> responseRequests) {
        processTopics(responseRequests.getValue1());
        processUsers(responseRequests.getValue0());
        if (publicationsLoaded) {
            processCategories();
            showContent();
        }
    }

    private EntityCallback<List<PublicationViewItem>> getStartSearchCallback() {
        // Handles the first page of publications for a query: onLoaded builds view items on a new
        // thread through processPublications and swaps them into publicationsViewList on the main
        // thread, while onError abandons the whole search and shows a retrying error.
        return new EntityCallback<List<PublicationViewItem>>() {
            @Override
            public void onLoaded(List<PublicationViewItem> publications) {
                // Drops any build still running for an earlier result so it does not replace this
                // one.
                Utils.unsubscribe(updateViewSubscription);
                updateViewSubscription = Observable.<List<ViewItem>>create(subscriber -> {
                    List<ViewItem> items = new ArrayList<>();
                    processPublications(items, publications);
                    subscriber.onNext(items);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(items -> {
                    Utils.unsubscribe(updateViewSubscription);
                    publicationsViewList.clear();
                    publicationsViewList.addAll(items);
                    // From here on, the users/topics response redraws the screen itself; before
                    // this, it only fills its lists.
                    publicationsLoaded = true;
                    processCategories();
                    showContent();
                });
            }

            @Override
            public void onError(APIError error) {
                Timber.e(error.getError());
                searchView.hideTopLoader();

                // Also drops the users/topics subscription, so a result still in flight is not
                // shown over the error state.
                Utils.unsubscribe(searchSubscription);
                publicationsViewList.clear();
                getStorage().resetList();

                vm.mode = ERROR;
                searchView.setViewState(vm);

                if (error.getErrorType().equals(APIError.ErrorType.INTERNET)) {
                    // Retries with the stored query; since it is unchanged, startQuery keeps the
                    // cached users and topics results.
                    searchView.showInternetError(() -> startQuery(vm.currentQuery));
                } else {
                    searchView.showUnknownError(() -> startQuery(vm.currentQuery));
                }
            }

            @Override
            public void onLoading() {}
        };
    }

    private void showContent() {
        // Redraws after a search result arrives: EMPTY mode when users, topics and publications
        // are all empty, otherwise the selected category's list, and the query is reported through
        // trackShowSearchResult.
        searchView.hideTopLoader();
        searchView.hideAllErrors();

        if (checkEmpty()) {
            vm.mode = EMPTY;
            searchView.setViewState(vm);
        } else {
            showResultsByCategory();
            if (vm != null) {
                searchView.trackShowSearchResult(vm.currentQuery);
            }
        }
    }

    private boolean checkError() {
        boolean usersError, topicsError;
        usersError = usersRequest == null || usersRequest.isError()
                || (usersRequest.getCachedResult() != null && usersRequest.getCachedResult().isError());
        topicsError = topicsRequest == null || topicsRequest.isError()
                || topicsRequest.getCachedResult().isError();
        return usersError && topicsError;
    }

    private EntityCallback<List<PublicationViewItem>> getLoadMoreCallback() {
        // Handles later pages: onLoading raises isLoadMore and shows the bottom loader, onLoaded
        // appends the new page's view items, and onError offers a retry of searchLoadMore.
        return new EntityCallback<List<PublicationViewItem>>() {
            @Override
            public void onLoaded(List<PublicationViewItem> publications) {
                Utils.unsubscribe(updateViewSubscription);

                vm.isLoadMore = false;
                searchView.hideAllErrors();
                // The page is built on a copy off the main thread, and only its new items are
                // appended to the shown list on the main thread.
                List<ViewItem> items = new ArrayList<>(publicationsViewList);
                // Index where the new page's items begin; for example, 12 shown items and a page
                // that builds 8 more give a copy of size 20, and subList(12, 20) is what gets
                // appended.
                int start = items.size();
                updateViewSubscription =  Observable.create(subscriber -> {
                    processPublications(items, publications);
                    subscriber.onNext(null);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(o -> {
                    Utils.unsubscribe(updateViewSubscription);
                    publicationsViewList.addAll(items.subList(start, items.size()));
                    // Counts change with every page, so the category titles are rebuilt before the
                    // list is redrawn.
                    processCategories();
                    searchView.hideLoadMoreLoader();
                    showResultsByCategory();
                });
            }

            @Override
            public void onError(APIError error) {
                vm.isLoadMore = false;
                Timber.e(error.getError());
                searchView.hideLoadMoreLoader();
                if (error.getErrorType().equals(APIError.ErrorType.INTERNET)) {
                    searchView.showInternetError(() -> searchLoadMore());
                } else {
                    searchView.showUnknownError(() -> searchLoadMore());
                }
            }

            @Override
            public void onLoading() {
                vm.isLoadMore = true;
                searchView.showLoadMoreLoader();
                searchView.hideAllErrors();
            }
        };
    }

    private void processCategories() {
        // Rebuilds the four category entries in fixed order (all, people, topics, publications),
        // each titled with its current count by getCategoryName.
        vm.categoryItems.clear();
        vm.categoryItems.add(
                new CategoryItem(
                        ALL_RESULT,
                        getCategoryName(ALL_RESULT)
                )
        );
        vm.categoryItems.add(
                new CategoryItem(
                        PEOPLE_RESULT,
                        getCategoryName(PEOPLE_RESULT)
                )
        );
        vm.categoryItems.add(
                new CategoryItem(
                        TOPICS_RESULT,
                        getCategoryName(TOPICS_RESULT)
                )
        );
        vm.categoryItems.add(
                new CategoryItem(
                        ItemCode.PUBLICATIONS_RESULT,
                        getCategoryName(ItemCode.PUBLICATIONS_RESULT)
                )
        );
    }

    private CharSequence getCategoryName(ItemCode categoryCode) {
        // Publication counts come from the storage's publication list rather than
        // publicationsViewList, which can hold several items per publication. The all-results
        // count sums topics, stored publications and users: 2 topics, 5 publications and 3 users
        // give 10.
        int count, categoryTitleRes;
        switch (categoryCode) {
            case PEOPLE_RESULT:
                count = CollectionUtils.isEmpty(usersViewList) ? 0 : usersViewList.size();
                categoryTitleRes = R.string.atonx_search_category_people;
                break;
            case ALL_RESULT:
                count = 0;
                count = CollectionUtils.isEmpty(topicsViewList) ? count : count + topicsViewList.size();
                count = CollectionUtils.isEmpty(getStorage().getPublications()) ? count : count + getStorage().getPublications().size();
                count = CollectionUtils.isEmpty(usersViewList) ? count : count + usersViewList.size();
                categoryTitleRes = R.string.atonx_search_category_all;
                break;
            case PUBLICATIONS_RESULT:
                count = CollectionUtils.isEmpty(getStorage().getPublications()) ? 0 : getStorage().getPublications().size();
                categoryTitleRes = R.string.atonx_search_category_publications;
                break;
            case TOPICS_RESULT:
                count = CollectionUtils.isEmpty(topicsViewList) ? 0 : topicsViewList.size();
                categoryTitleRes = R.string.atonx_search_category_topics;
                break;
            default:
                return "";
        }

        // A zero count shows the bare title; otherwise the title is followed by a space and the
        // count in parentheses, such as (3), with a NORMAL style span over the count part.
        if (count <= 0) {
            return getString(categoryTitleRes);
        }

        SpannableString title = new SpannableString(getString(categoryTitleRes));
        SpannableString countStringSpannable = new SpannableString("(" + count + ")");
        countStringSpannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, countStringSpannable.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        return TextUtils.concat(title, " ", countStringSpannable);
    }

    private void processPublications(List<ViewItem> items, List<PublicationViewItem> publications) {
        // Runs on a background thread from both storage callbacks and appends to the caller's
        // list; it returns with nothing added for an empty page or when no view is set.
        if(publications.isEmpty() || searchView == null)
            return;

        for (PublicationViewItem publication : publications) {
            // Appends the view items built for each publication, in order, to items.
            publicationTransformer.internalProcessPublicationViewItem(items, publication);
        }
    }

    private void processTopics(TopicsResponse topicsResponse) {
        // Clears first, so a null or error response leaves no topics rather than the previous
        // query's ones. Each topic becomes a SearchTopicItem whose click opens that topic's
        // publications.
        topicsViewList.clear();
        if (topicsResponse == null || topicsResponse.isError()) {
             return;
        }

        for (Topic topic : topicsResponse.getTopics()) {
            SearchTopicItem item = new SearchTopicItem();
            item.setLabel(topic.getLabel());
            item.setTitle(topic.getTitle());
            item.setId(topic.getId());
            item.clickListener = v -> searchView.showPublicationsByTopic(topic);
            topicsViewList.add(item);
        }
    }

    private void processUsers(UsersResponse usersResponse) {
        // Cleared first, like the topics, then one UserItem per user carrying id, thumbnail, name,
        // title and role; the click handler opens the captured user's publications.
        usersViewList.clear();
        if(usersResponse == null || usersResponse.isError())
            return;

        for (User user : usersResponse.getUsers()) {
            UserItem item = new UserItem();
            item.id = user.getId();
            item.imageUrl = user.getThumbnailX2Url();
            item.name = user.getFullName();
            item.title = user.getTitle();
            item.role = user.getRole();
            item.clickListener = v -> {
                UserItem searchItem = (UserItem) v.getTag();
                searchView.showPublicationsByUser(user);
            };
            usersViewList.add(item);
        }
    }

    @Override
    public void onPageSelected(ItemCode category) {
        // Reselecting the shown category does nothing; any other choice redraws from the stored
        // results without a new request.
        if(vm.selectedCategory == category)
            return;
        vm.selectedCategory = category;
        showResultsByCategory();
    }

    private boolean checkEmpty() {
        return usersViewList.isEmpty() && topicsViewList.isEmpty() && publicationsViewList.isEmpty();
    }

    private void showResultsByCategory() {
        // Rebuilds vm.viewItems from the stored lists for the selected category and pushes the
        // view model; a single category whose list is empty yields no items, while the mode is set
        // to CATEGORY regardless.
        searchView.finishLoadMore();
        vm.mode = CATEGORY;
        vm.viewItems.clear();
        switch (vm.selectedCategory) {
            case ALL_RESULT:
                showAllResultsList();
                break;
            case TOPICS_RESULT:
                showTopics();
                break;
            case PUBLICATIONS_RESULT:
                showPublications();
                break;
            case PEOPLE_RESULT:
                showUsers();
                break;
        }

        searchView.setViewState(vm);
    }

    private void showUsers() {
        if (usersViewList.isEmpty()) {
            return;
        }

        // A single-category list starts with a spacer item instead of a title; the all-results
        // list uses titles instead.
        vm.viewItems.add(prepareEmptySpaceItem());
        vm.viewItems.addAll(prepareGridUsers(usersViewList));
    }

    private void showPublications() {
        if (publicationsViewList.isEmpty()) {
            return;
        }

        vm.viewItems.add(prepareEmptySpaceItem());
        vm.viewItems.addAll(publicationsViewList);
    }

    private void showTopics() {
        if (topicsViewList.isEmpty()) {
            return;
        }

        vm.viewItems.add(prepareEmptySpaceItem());
        vm.viewItems.addAll(prepareGridTopics(topicsViewList));
    }

    private ViewItem prepareEmptySpaceItem() {
        return new EmptySpaceViewItem(EMPTY_ITEM_HEIGHT);
    }

    private void showAllResultsList() {
        // Shows topics, then users, then publications, each block headed by its category title
        // plus a colon and left out when empty.
        if (!topicsViewList.isEmpty()) {
            vm.viewItems.add(prepareTitleItem(getString(R.string.atonx_search_category_topics) + ":"));
            vm.viewItems.addAll(prepareGridTopics(topicsViewList));
        }
        if (!usersViewList.isEmpty()) {
            vm.viewItems.add(prepareTitleItem(getString(R.string.atonx_search_title_category_users) + ":"));
            vm.viewItems.addAll(prepareGridUsers(usersViewList));
        }
        if (!publicationsViewList.isEmpty()) {
            vm.viewItems.add(prepareTitleItem(getString(R.string.atonx_search_category_publications) + ":"));
            vm.viewItems.addAll(publicationsViewList);
        }
    }

    private List<UserItem> prepareGridUsers(List<UserItem> items) {
        // Works on clones of the stored user items and sets GRID_PEOPLE on each clone, leaving the
        // originals in usersViewList as they were.
        List<UserItem> resultItems = new ArrayList<>();
        for (UserItem item : items) {
            UserItem resultItem = (UserItem) item.clone();
            resultItem.setType(GRID_PEOPLE);
            resultItems.add(resultItem);
        }

        // Appends as many blank GRID_PEOPLE items as the remainder of the count divided by
        // MAX_GRID_COLUMNS; if that constant were 3, 5 users would give 5 % 3 = 2 blanks and 7
        // items in all.
        int emptyItems = resultItems.size() % Constants.MAX_GRID_COLUMNS;
        for (int i = 0; i < emptyItems; i++) {
            UserItem itemEmpty = new UserItem();
            itemEmpty.setType(GRID_PEOPLE);
            resultItems.add(itemEmpty);
        }

        return resultItems;
    }

    private List<TopicView> prepareGridTopics(List<TopicViewItem> topics) {
        // Splits the topics, in order, into TopicView groups of at most MAX_TOPICS_IN_FLEX,
        // opening a new group whenever the index is a multiple of it; with a limit of 4, 10 topics
        // give groups of 4, 4 and 2.
        List<TopicView> topicViewList = new ArrayList<>();
        TopicView topicView = null;
        for (int i = 0; i < topics.size(); i++) {
            int itemPosition = i % Constants.MAX_TOPICS_IN_FLEX;
            if(itemPosition == 0) {
                topicView = new TopicView();
                topicView.setTopics(new ArrayList<>());
                topicViewList.add(topicView);
            }
            if (topicView != null) {
                topicView.getTopics().add(topics.get(i));
            }
        }
        return topicViewList;
    }

    @Override
    public void startSearchRequest(String query, boolean delay) {
        // Entry point for typed queries: with delay, only the last call within
        // SEARCH_REQUEST_DELAY ms runs, since each call cancels the pending timer that clearSearch
        // also uses.
        Utils.unsubscribe(searchDelaySubscription);
        if (delay) {
            searchDelaySubscription = Observable.timer(SEARCH_REQUEST_DELAY, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            tick -> {
                                Utils.unsubscribe(searchDelaySubscription);
                                startInternalSearchRequest(query);
                            }, e -> {
                                Timber.d(e);
                                Utils.unsubscribe(searchDelaySubscription);
                            });
        } else {
            startInternalSearchRequest(query);
        }
    }

    private void startInternalSearchRequest(String query) {
        // Any earlier search is cancelled and the hint shown first, so a query under three
        // non-blank characters, such as "ab " with a trimmed length of 2, ends on the hint screen
        // with nothing running.
        cancelSearch();
        showSearchHint();
        if (getTrimmedLength(query) < 3) {
            return;
        }

        vm.viewItems.clear();
        // Both caches are cleared here even when the query repeats; only startQuery's own retries
        // keep them for an unchanged query.
        usersRequest.clear();
        topicsRequest.clear();

        // EMPTY mode is shown while the search runs, until a result redraws the screen.
        vm.mode = EMPTY;
        searchView.setViewState(vm);
        startQuery(query.trim());
    }

    private void showSearchHint() {
        vm.mode = SEARCH_HINT;
        searchView.hideTopLoader();
        searchView.hideAllErrors();
        searchView.setViewState(vm);
    }

    @Override
    public boolean searchLoadMore() {
        // Returns false with nothing started before any query or while no publications are shown,
        // so load-more never runs ahead of the first page. Otherwise it asks the storage for the
        // next page, whose result arrives through loadMoreCallback, and returns the storage's
        // hasMore as read right after that call.
        if (TextUtils.isEmpty(vm.currentQuery) || publicationsViewList.isEmpty())
            return false;
        getStorage().loadMore();
        return getStorage().hasMore();
    }

    @Override
    public void onBackButtonPressed() {
        searchView.finishActivity();
    }

    @Override
    public void onDestroy() {
        // The callbacks are detached first so the storage holds none of this presenter's callbacks
        // during teardown; removing the storage comes last because cancelSearchPublications still
        // needs getStorage to find it.
        if (getStorage() != null) {
            getStorage().removeAllLoadCallback();
            getStorage().removeAllLoadMoreCallback();
        }

        Utils.unsubscribe(updateViewSubscription);
        Utils.unsubscribe(searchDelaySubscription);
        Utils.unsubscribe(searchSubscription);

        if (usersRequest != null) {
            usersRequest.cancel();
        }
        if (topicsRequest != null) {
            topicsRequest.cancel();
        }
        cancelSearchPublications();

        getUnlockReceiver().unregister(AtonApplication.getApp());
        getLocalReceiver().unregister(AtonApplication.getApp());
        StorageManager.getManager().removeStorage(sourceUUID);
    }

    @Override
    public void onResume() {
        // Registers both receivers on the application context; onDestroy unregisters the same
        // instances, which the getters create lazily and keep.
        getUnlockReceiver().register(AtonApplication.getApp());
        getLocalReceiver().register(AtonApplication.getApp());
    }

    private PublicationUnlockBroadcastReceiver getUnlockReceiver() {
        // Created once and reused, so register and unregister act on the same instance; unlock
        // events go to onSearchHiddenPublicationsUnlock.
        if (unlockReceiver == null) {
            unlockReceiver = new PublicationUnlockBroadcastReceiver() {
                @Override
                protected void onHiddenPublicationsUnlock(HiddenPublicationType... types) {
                    onSearchHiddenPublicationsUnlock(types);
                }
            };
        }
        return unlockReceiver;
    }

    private AbstractBroadcastStateReceiver getLocalReceiver() {
        // Created once and reused. It routes publication state broadcasts to the list updates
        // below, passes updateItem straight to the view without changing the lists, and ignores
        // the error and share events.
        if (localStateReceiver == null) {
            localStateReceiver = new PublicationListStateReceiver() {
                @Override
                public void updateViewItem(Integer publicationId) {
                    SearchPresenter.this.updateViewItem(publicationId);
                }

                @Override
                public void updateItem(Integer publicationId, WhatChangeNotify... changes) {
                    searchView.updateItem(publicationId, changes);
                }

                @Override
                public void processCommentRemove(Integer publicationId, Integer commentId) {
                    SearchPresenter.this.processCommentRemove(publicationId, commentId);
                }

                @Override
                public void processMessageRemove(Integer publicationId) {
                    SearchPresenter.this.processMessageRemove(publicationId);
                }

                @Override
                public void onErrorPublicationListState(OperationError errorType, Intent intent) {}
                @Override
                public void onShareAction() {}

                @Override
                public void onPublicationIdIsError(OperationError errorType, Intent intent) {}
            };
        }
        return localStateReceiver;
    }

    private void processCommentRemove(Integer publicationId, Integer commentId) {
        // The view list and screen change only when the storage reports the comment removed and
        // its block is found in publicationsViewList; the log line runs in every case.
        if (getStorage().removePublicationComment(publicationId, commentId)) {
            int[] range = getCommentRange(publicationsViewList, publicationId, commentId);
            if (range == null) {
                return;
            }
            CollectionUtils.removeItemByRange(publicationsViewList, range[0], range[1]);
            searchView.removeCommentFromView(range, publicationId, commentId);
        }
        Timber.d("publication %s comment removed %s", publicationId, commentId);
    }

    private int[] getCommentRange(List<ViewItem> viewItems, Integer publicationId, Integer commentId) {
        // Finds the comment by both parent publication id and comment id, then asks
        // CollectionUtils.getRange for a range from that index with a predicate matching
        // ActionsViewItem; returns null when the comment is not in the list.
        int commentIndex = CollectionUtils.findItemIndexBy(viewItems, viewItem -> {
            if (viewItem instanceof CommentViewItem) {
                CommentViewItem item = (CommentViewItem) viewItem;
                return publicationId.equals(item.getParentPublicationId())
                        && commentId.equals(item.getId());
            }
            return false;
        });

        if (commentIndex == -1) {
            return null;
        }

        return CollectionUtils.getRange(viewItems, commentIndex, viewItem -> viewItem instanceof ActionsViewItem);
    }

    private void processMessageRemove(Integer publicationId) {
        // Follows the comment flow for a whole publication: the storage first, then the matching
        // block removed from the list and from the view.
        if (getStorage().removePublication(publicationId)) {
            int[] range = getPublicationRangeProcessRemove(publicationsViewList, publicationId);
            if (range == null) {
                return;
            }

            CollectionUtils.removeItemByRange(publicationsViewList, range[0], range[1]);
            searchView.removePublicationFromView(range, publicationId);
        }
        Timber.d("messageRemoved %s", publicationId);
    }

    private int[] getPublicationRangeProcessRemove(List<ViewItem> viewItems, Integer publicationId) {
        // Matches either the publication's own item or a hidden placeholder whose parent is that
        // publication, so a still-hidden publication is removed as well.
        int itemIndex = CollectionUtils.findItemIndexBy(viewItems, viewItem -> {
            if (viewItem instanceof HiddenPublicationView) {
                HiddenPublicationView item = (HiddenPublicationView) viewItem;
                return item.getParentPublicationId().equals(publicationId);
            }
            if (viewItem instanceof PublicationViewItem) {
                PublicationViewItem item = (PublicationViewItem) viewItem;
                return item. getId().equals(publicationId);
            }
            return false;
        });

        if (itemIndex == -1) {
            return null;
        }

        return getPublicationRangeRemove(viewItems, itemIndex);
    }

    private int[] getPublicationRangeRemove(List<ViewItem> viewItems, int publicationIndex) {
        // The range predicate matches publication, banner and hidden-publication items.
        return CollectionUtils.getRange(viewItems, publicationIndex, viewItem ->
                viewItem instanceof PublicationViewItem
                || viewItem instanceof BannerViewItem
                || viewItem instanceof HiddenPublicationView
        );
    }

    private void updateViewItem(Integer publicationId) {
        // Rebuilds one publication's view items from the storage's current copy, swaps them into
        // publicationsViewList and redraws; does nothing when the publication is not shown or not
        // stored.
        Pair<List<ViewItem>, ViewItem> processResult = updateUnlockedItem(publicationId);
        if (processResult == null) {
            return;
        }
        replacePublicationItem(processResult.getValue0(), processResult.getValue1());
        showResultsByCategory();
    }

    private void onSearchHiddenPublicationsUnlock(HiddenPublicationType... types) {
        // The storage drops the hidden state for the given types and emits Integer ids; each id is
        // rebuilt by updateUnlockedItem before the main-thread step swaps it into the list. The
        // screen is redrawn once, on completion, rather than per publication, and errors are only
        // logged.
        getStorage().removeHideFromPublication(types)
                .map(this::updateUnlockedItem)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        processResult -> {
                            if (processResult == null) {
                                return;
                            }
                            replacePublicationItem(processResult.getValue0(), processResult.getValue1());
                        },
                        e -> {
                            Timber.d("error while transform after unlock");
                            Timber.d(e);
                        },
                        this::showResultsByCategory
                );
    }

    private Pair<List<ViewItem>, ViewItem> updateUnlockedItem(Integer publicationId) {
        // Returns the fresh view items for a publication paired with the item now standing for it,
        // either a hidden placeholder or a PublicationItem, or null when that item or the stored
        // publication is missing.
        Timber.d("updateUnlockedItem");
        ViewItem item = CollectionUtils.findItemBy(publicationsViewList,  viewItem -> {
            if (viewItem instanceof HiddenPublicationView) {
                HiddenPublicationView hidden = (HiddenPublicationView) viewItem;
                return hidden.getParentPublicationId().equals(publicationId);
            } else if (viewItem instanceof PublicationItem) {
                PublicationItem publicationItem = (PublicationItem) viewItem;
                return publicationItem.id.equals(publicationId);
            }
            return false;
        });

        PublicationViewItem loadedItem = getStorage().getPublicationById(publicationId);
        if (item == null || loadedItem == null) {
            return null;
        }

        searchView.getTextViewForSizing();
        List<ViewItem> transformedItems = new ArrayList<>();
        publicationTransformer.internalProcessPublicationViewItem(transformedItems, loadedItem);

        return new Pair<>(transformedItems, item);
    }

    private void replacePublicationItem(List<ViewItem> processedItems, ViewItem oldPublication) {
        // Replaces the old publication's block in place: the loop removes paginationRange[1] items
        // at index paginationRange[0], using the second element as a count, then inserts the new
        // items at that index so the list order is kept.
        int index = publicationsViewList.indexOf(oldPublication);
        int[] paginationRange = getPublicationRange(publicationsViewList, index, oldPublication);
        Timber.d("replacePublicationItem");
        for (int i = 0; i < paginationRange[1]; i++) {
            publicationsViewList.remove(paginationRange[0]);
        }
        publicationsViewList.addAll(paginationRange[0], processedItems);
    }

    private int[] getPublicationRange(List<ViewItem> viewItems, int publicationIndex, ViewItem oldPublication) {
        // The predicate matches a hidden placeholder or a PublicationItem with another parent
        // publication; when the old item is a hidden placeholder, publicationId is null, so every
        // PublicationItem matches.
        Integer publicationId = oldPublication instanceof PublicationItem ? ((PublicationItem) oldPublication).id : null;
        return CollectionUtils.getRange(viewItems, publicationIndex, viewItem ->
                (viewItem instanceof PublicationItem && !((PublicationItem) viewItem).getParentPublicationId().equals(publicationId))
                        || viewItem instanceof HiddenPublicationView
        );
    }

    @Override
    public void saveCurrentSearchQuery() {
        // Saves the last run query, trimmed, through the model; skipped when no query is set, such
        // as after a clear.
        if (TextUtils.isEmpty(vm.currentQuery))
            return;
        searchModel.saveSearchQuery(vm.currentQuery.trim());
    }

    private String getString(int resId) {
        // Resolves strings through the application context, so titles can be built on the
        // background page-building path as well.
        return AtonApplication.getApp().getString(resId);
    }

    private int getColor(int color) {
        return getResources().getColor(color);
    }

    private Resources getResources() {
        return AtonApplication.getApp().getResources();
    }

    private ISearchPublicationStorage getStorage() {
        // Looks the storage up from StorageManager by sourceUUID on each call rather than keeping
        // a reference to it.
        return StorageManager.getManager().getStorage(sourceUUID, ISearchPublicationStorage.class);
    }

    @Override
    public String getSourceName() {
        return sourceUUID;
    }
}
