/*
 * Drives a paged publication feed screen. It keeps an ordered list of page configs for the view
 * pager and a map from page id to a child list presenter, and passes lifecycle calls on to every
 * child. init sends the push token, selects the all-publications page, then loadTopicsCatalog
 * builds the three fixed pages (all, new, saved), shows them and subscribes to the topic catalog.
 * Each non-null catalog emission rebuilds the config list with one extra page per topic, adds
 * presenters only for ids not yet in the map, resumes the children and refreshes the pager.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.tape;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.dialogselector.models.BaseDialogItem;
import ru.ralvoza.space.activities.publications.filter.models.TopicCatalogDataTransformer;
import ru.ralvoza.space.activities.publications.filter.models.view.FilterItemView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.PublicationListFragment;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IPublicationListPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.mine.NewPublicationListPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.mine.SavedPublicationListPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.tape.AllPublicationListPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.tape.IAllPublicationListPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.tape.TopicCatalogListPresenter;
import ru.ralvoza.space.network.responses.TopicCatalog;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.Utils;

import rx.Subscription;

import timber.log.Timber;

public class PublicationListsPresenter implements IPublicationListsPresenter {

    private final IPublicationListView view;

    private final ITapeListModel model;

    /**
     * Keyed by page id. Entries survive config rebuilds because each put is guarded by
     * containsKey, so a child presenter keeps its state when the catalog emits again.
     */
    private final Map<String, IPublicationListPresenter> publicationListPresenters;

    /**
     * Order here is the pager order: the three fixed pages first, then topic pages in catalog
     * order.
     */
    private final List<PublicationPageConfig> publicationPageListConfig;

    /**
     * Can name a page that has no presenter yet; lookups by this id must handle a null result.
     */
    private String currentPageId;

    /**
     * Null until the first non-null catalog emission arrives; used to build topic filters.
     */
    private List<TopicCatalog> topicCatalogs;

    private Subscription loadTopicsCatalogSubscription;


    public PublicationListsPresenter(IPublicationListView view) {
        Timber.d("constructor called");
        this.view = view;
        this.view.hideHasUnpublishedPublicationError();
        this.model = new TapeListModel();
        this.publicationPageListConfig = new ArrayList<>();
        this.publicationListPresenters = new HashMap<>();
    }

    @Override
    public PublicationPageConfig getPageByIndex(int position) {
        // Out-of-range positions return null instead of throwing. With only the three fixed pages,
        // index 3 or -1 gives null.
        if (position < 0 || position >= publicationPageListConfig.size()) {
            return null;
        }
        return publicationPageListConfig.get(position);
    }

    @Override
    public void setupChildViews(Map<String, PublicationListFragment> viewsById) {
        for (String pageId : viewsById.keySet()) {
            // Expects every page id in the map to already have a presenter, registered by
            // initPublicationPageSelector or processConfigPagesList, so this must run after those.
            publicationListPresenters.get(pageId).setView(viewsById.get(pageId));
        }
    }

    @Override
    public void init() {
        checkAndSetUnpublishedMessageErrorView();
        sendPushNotificationToken();
        // Изначально страничка ленты - это страничка все публикации
        setCurrentPageById(PublicationPageConfig.PageNativeType.ALL_PUBLICATIONS.name());
        // Runs after the page id is stored. On the first init the presenter map is still empty, so
        // setCurrentPageById only records the id and returns early.
        loadTopicsCatalog();
    }

    @Override
    public void onResume() {
        checkAndSetUnpublishedMessageErrorView();
        // Calls onResume on every child presenter, including topic presenters added by earlier
        // catalog emissions.
        initChildPresenters();
        if (this.publicationListPresenters instanceof IAllPublicationListPresenter) {
            ((IAllPublicationListPresenter)this.publicationListPresenters).loadPublicationsAndScrollToTop();
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing first means a catalog emission that arrives late cannot rebuild pages or
        // resume children after they have been destroyed.
        Utils.unsubscribe(loadTopicsCatalogSubscription);
        for (IPublicationListPresenter presenter : publicationListPresenters.values()) {
            presenter.onDestroy();
        }
    }

    @Override
    public void reload() {
        for (IPublicationListPresenter presenter : publicationListPresenters.values()) {
            // Every child reloads, not only the current page.
            presenter.loadPublications();
        }
    }

    @Override
    public boolean isChildPresentError(String pageId) {
        // A null or unknown id counts as no error. An example is a topic page id asked about
        // before the catalog has produced its presenter.
        if (pageId == null) {
            return false;
        }
        IPublicationListPresenter publicationListPresenter = publicationListPresenters.get(pageId);
        if (publicationListPresenter == null) {
            return false;
        }
        return publicationListPresenter.hasError();
    }

    @Override
    public void setCurrentPageById(String currentPageId) {
        Timber.d("setCurrentPageById %s", currentPageId);
        // Stored before the lookup, so getCurrentPageId reflects the choice even when no presenter
        // exists for it yet.
        this.currentPageId = currentPageId;
        IPublicationListPresenter currentPagePresenter = publicationListPresenters.get(this.currentPageId);
        if (currentPagePresenter == null) {
            return;
        }
        // A page in error shows its own error again through updateError. Otherwise, screen-level
        // errors left by the previously shown page are cleared.
        if (currentPagePresenter.hasError()) {
            currentPagePresenter.updateError();
        } else {
            view.hideAllErrors();
        }
        checkAndSetUnpublishedMessageErrorView();
    }

    @Override
    public String getCurrentPageId() {
        return currentPageId;
    }

    @Override
    public String getSupportPhone() {
        // Reads only the cached system parameters, with no network request here.
        return RepositoryManager.getSystemParametersRepository().getCachedSystemParameters().getSupportPhone();
    }

    @Override
    public void loadFilterCategories() {
        // Static filters come first, then topic filters. The loop below marks as selected only the
        // filter whose id equals currentPageId, which overrides the selected flag set in
        // addStaticFilters. For example, with currentPageId "12" only the topic filter with id
        // "12" is selected. Every item must be a FilterItemView for the casts to succeed.
        List<BaseDialogItem> filters = new ArrayList<>();
        addStaticFilters(filters);
        addTopicFilters(filters);
        for (BaseDialogItem filter : filters) {
            ((FilterItemView)filter).setSelected(((FilterItemView)filter).getId().equals(currentPageId));
        }
        view.showFilterSelectionDialog(filters);
    }

    private void addTopicFilters(List<BaseDialogItem> filters) {
        List<BaseDialogItem> topicFilters = new ArrayList<>();
        // Topic filters come from the last stored catalog, so they reflect the most recent
        // emission.
        topicFilters.addAll(TopicCatalogDataTransformer.transformTopicCatalogItems(topicCatalogs));
        filters.addAll(topicFilters);
    }

    private void addStaticFilters(List<BaseDialogItem> filters) {
        List<BaseDialogItem> staticFilters = new ArrayList<>();
        FilterItemView allPublicationsFilter = new FilterItemView();
        allPublicationsFilter.setId(PublicationPageConfig.PageNativeType.ALL_PUBLICATIONS.name());
        allPublicationsFilter.setTitle(getString(R.string.publication_list_tab_all_posts));
        // Only a default: loadFilterCategories recomputes this flag from currentPageId before
        // showing the dialog.
        allPublicationsFilter.setSelected(true);
        FilterItemView newPublicationsFilter = new FilterItemView();
        newPublicationsFilter.setId(PublicationPageConfig.PageNativeType.NEW_PUBLICATIONS.name());
        newPublicationsFilter.setTitle(getString(R.string.publication_list_tab_news_posts));
        FilterItemView savedPublicationsFilter = new FilterItemView();
        savedPublicationsFilter.setId(PublicationPageConfig.PageNativeType.SAVED_PUBLICATIONS.name());
        savedPublicationsFilter.setTitle(getString(R.string.publication_list_tab_saved));
        staticFilters.add(allPublicationsFilter);
        staticFilters.add(newPublicationsFilter);
        staticFilters.add(savedPublicationsFilter);
        filters.addAll(staticFilters);
    }

    private void loadTopicsCatalog() {
        // The fixed pages are built and the pager is initialized before subscribing, so the three
        // pages are visible while the catalog loads.
        initPublicationPageSelector();
        initViewPager();
        loadTopicsCatalogSubscription = model.loadTopicsCatalog()
                .subscribe(
                        topicCatalogList -> {
                            // A null list is ignored and the current pages stay. Stream errors are
                            // only logged at debug level by the second subscribe argument.
                            if (topicCatalogList != null) {
                                topicCatalogs = topicCatalogList;
                                if (view != null) {
                                    // Rebuilds the whole config list from scratch, fixed pages
                                    // included, then appends one page per topic.
                                    processConfigPagesList(publicationPageListConfig, publicationListPresenters, topicCatalogList);
                                    // Resuming here also starts the topic presenters that were
                                    // just created for new catalog ids.
                                    initChildPresenters();
                                    view.updateViewPager(publicationPageListConfig);
                                }
                            }
                        },
                        Timber::d
                );
    }

    private void initPublicationPageSelector() {
        // Only the config list is cleared. Presenters stay in the map, and the containsKey checks
        // below reuse them.
        publicationPageListConfig.clear();

        String pageAllPublicationsId = PublicationPageConfig.PageNativeType.ALL_PUBLICATIONS.name();
        publicationPageListConfig.add(
                PublicationPageConfig.builder()
                        .setPageId(pageAllPublicationsId)
                        .setPageSource("Feed")
                        .setPageType(PublicationPageConfig.PageNativeType.ALL_PUBLICATIONS)
                        .setPageTitle(getString(R.string.publication_list_title))
                        .setEmptyMode(IPublicationListFragmentView.EmptyMode.WITH_ARROW)
                        .build()
        );
        // Guarded so repeated rebuilds keep the existing presenter instead of replacing it.
        if (!publicationListPresenters.containsKey(pageAllPublicationsId)) {
            publicationListPresenters.put(pageAllPublicationsId, new AllPublicationListPresenter(model));
        }
        String pageNewPublicationsId = PublicationPageConfig.PageNativeType.NEW_PUBLICATIONS.name();
        publicationPageListConfig.add(
                PublicationPageConfig.builder()
                        .setPageId(pageNewPublicationsId)
                        .setPageSource("Feed")
                        .setPageType(PublicationPageConfig.PageNativeType.NEW_PUBLICATIONS)
                        .setEmptyImageRes(R.drawable.ic_atonx_empty_publication_questions)
                        .setEmptyTextRes(R.string.atonx_default_no_messages_label)
                        .setPageTitle(getString(R.string.publication_list_tab_news_posts))
                        .build()
        );
        if (!publicationListPresenters.containsKey(pageNewPublicationsId)) {
            publicationListPresenters.put(pageNewPublicationsId, new NewPublicationListPresenter());
        }
        String pageSavedPublicationsId = PublicationPageConfig.PageNativeType.SAVED_PUBLICATIONS.name();
        publicationPageListConfig.add(
                PublicationPageConfig.builder()
                        .setPageId(pageSavedPublicationsId)
                        .setPageSource("My")
                        .setPageType(PublicationPageConfig.PageNativeType.SAVED_PUBLICATIONS)
                        .setPageTitle(getString(R.string.publication_list_tab_saved))
                        .setEmptyTextRes(R.string.error_saved_publications_no_messages)
                        .setEmptyImageRes(R.drawable.ic_atonx_empty_publication_questions)
                        .build()
        );
        if (!publicationListPresenters.containsKey(pageSavedPublicationsId)) {
            publicationListPresenters.put(pageSavedPublicationsId, new SavedPublicationListPresenter());
        }

    }

    private void initViewPager() {
        if (view != null) {
            view.initViewPager(publicationPageListConfig);
        }
    }

    private void removeUselessPresenters(List<PublicationPageConfig> configList, Map<String, IPublicationListPresenter> presenterList) {
        CollectionUtils.removeItemBy(presenterList.entrySet(),
                stringIPublicationListPresenterEntry -> {
                    return !CollectionUtils.containsBy(stringIPublicationListPresenterEntry.getKey(), configList, (presenterId, config) -> config.getPageId().equals(presenterId));
                },
                false
        );
    }

    private void processConfigPagesList(List<PublicationPageConfig> configList, Map<String, IPublicationListPresenter> presenterList,
                                        List<TopicCatalog> catalogList)
    {
        // Trace: a catalog with topic ids 7 and 12 yields configs ALL_PUBLICATIONS,
        // NEW_PUBLICATIONS, SAVED_PUBLICATIONS, "7", "12" in that order, and creates presenters
        // only for "7" and "12" if they are missing.
        initPublicationPageSelector();
        for (TopicCatalog topicCatalog : catalogList) {
            // The page id is the topic id as a string; id 12 becomes "12". This same id is what
            // the filter selection and setCurrentPageById match against.
            String pageTopicCatalogPageId = String.valueOf(topicCatalog.getId());
            configList.add(
                    PublicationPageConfig.builder()
                            .setPageId(pageTopicCatalogPageId)
                            .setPageSource("Feed")
                            .setPageType(PublicationPageConfig.PageNativeType.BY_TAG_CATALOG)
                            .setPageTitle(topicCatalog.getName() == null ? "" : topicCatalog.getName())
                            .setEmptyTextRes(R.string.topic_empty_posts)
                            .setEmptyImageRes(R.drawable.ic_atonx_empty_publication_questions)
                            .build()
            );
            if (!presenterList.containsKey(pageTopicCatalogPageId)) {
                presenterList.put(pageTopicCatalogPageId, new TopicCatalogListPresenter(topicCatalog.getId()));
            }
        }

    }

    private void initChildPresenters() {
        for (IPublicationListPresenter presenter : publicationListPresenters.values()) {
            presenter.onResume();
        }
    }

    @Override
    public void onBackFromEditor() {
        for (PublicationPageConfig config : publicationPageListConfig) {
            // Finds the all-publications page by its type rather than by a fixed id.
            if (PublicationPageConfig.PageNativeType.ALL_PUBLICATIONS.equals(config.getPageType())) {
                IAllPublicationListPresenter allPublicationListPresenter =
                        (IAllPublicationListPresenter)publicationListPresenters.get(config.getPageId());
                if (allPublicationListPresenter != null) {
                    allPublicationListPresenter.loadPublicationsAndScrollToTop();
                }
            }
        }
    }

    private void sendPushNotificationToken() {
        // Firebase's getToken can return null when no token has been generated yet. The value is
        // passed to the model unchanged.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Timber.d("onTokenRefresh %s", refreshedToken);
        model.setPushNotificationToken(refreshedToken);
    }

    private String getString(int stringId) {
        // Resolves strings through the application rather than an Activity, so it works while the
        // presenter is being built.
        return AtonApplication.getApp().getString(stringId);
    }

    private void checkAndSetUnpublishedMessageErrorView() {
    }
}
