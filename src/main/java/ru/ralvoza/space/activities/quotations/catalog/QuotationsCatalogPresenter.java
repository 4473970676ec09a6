/*
 * Coordinates the catalog pages, each backed by a child QuotationPagePresenter over a service from
 * QuotationServiceManager. The constructor fixes the order FAVORITE, INDICES, EQUITIES, and
 * appends BONDS only for a cached segment-A user. That order is also the activity's tab order.
 * setView builds the tabs and picks a start page, setupChildViews binds the fragments, and init
 * starts the children. Searches are debounced and sent to every page, and a profile refresh
 * rebuilds the screen when bond access changes.
 */
package ru.ralvoza.space.activities.quotations.catalog;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.quotations.catalog.fragmrnt.IQuotationPagePresenter;
import ru.ralvoza.space.activities.quotations.catalog.fragmrnt.IQuotationPageView;
import ru.ralvoza.space.activities.quotations.catalog.fragmrnt.QuotationPagePresenter;
import ru.ralvoza.space.activities.quotations.service.QuotationServiceManager;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class QuotationsCatalogPresenter implements IQuotationsCatalogPresenter {
    private IQuotationsCatalogView view;
    private List<IQuotationsCatalogView.CatalogPage> catalogPageList = new ArrayList<>();
    private Map<IQuotationsCatalogView.CatalogPage, IQuotationPagePresenter> childPresenters = new HashMap<>();
    /**
     * Debounce window, in milliseconds, for non-empty search text.
     */
    private static final long REQUEST_DELAY = 500;
    /**
     * Pending debounce timer; each new search replaces it, so only the last one fires.
     */
    private Subscription timeoutSubscription;

    public QuotationsCatalogPresenter() {
        initChildPresenters();
    }

    private void initChildPresenters() {
        catalogPageList.add(IQuotationsCatalogView.CatalogPage.FAVORITE);
        catalogPageList.add(IQuotationsCatalogView.CatalogPage.INDICES);
        catalogPageList.add(IQuotationsCatalogView.CatalogPage.EQUITIES);

        IQuotationPagePresenter favoriteQuotationPagePresenter = new QuotationPagePresenter(QuotationServiceManager.getInstance().getFavoriteService());
        favoriteQuotationPagePresenter.setParentPresenter(this);
        Timber.d("initChildPresenters FAVORITE %s", favoriteQuotationPagePresenter.hashCode());
        childPresenters.put(IQuotationsCatalogView.CatalogPage.FAVORITE, favoriteQuotationPagePresenter);

        IQuotationPagePresenter indicesPresenter = new QuotationPagePresenter(QuotationServiceManager.getInstance().getIndicesService());
        indicesPresenter.setParentPresenter(this);
        Timber.d("initChildPresenters INDICES %s", indicesPresenter.hashCode());
        childPresenters.put(IQuotationsCatalogView.CatalogPage.INDICES, indicesPresenter);

        IQuotationPagePresenter equityPresenter = new QuotationPagePresenter(QuotationServiceManager.getInstance().getEquityService());
        equityPresenter.setParentPresenter(this);
        Timber.d("initChildPresenters EQUITIES %s", equityPresenter.hashCode());
        childPresenters.put(IQuotationsCatalogView.CatalogPage.EQUITIES, equityPresenter);

        // Decided once from the cached user. getUserProfile later compares the fresh user against
        // this choice.
        if (hasBonds()) {
            catalogPageList.add(IQuotationsCatalogView.CatalogPage.BONDS);
            IQuotationPagePresenter bondsPresenter = new QuotationPagePresenter(QuotationServiceManager.getInstance().getBondsService());
            bondsPresenter.setParentPresenter(this);
            Timber.d("initChildPresenters BONDS %s", bondsPresenter.hashCode());
            childPresenters.put(IQuotationsCatalogView.CatalogPage.BONDS, bondsPresenter);
        }
    }

    @Override
    public IQuotationsCatalogView.CatalogPage getPageByIndex(int index) {
        // Throws for a position outside the list, e.g. 3 when BONDS was not added.
        return catalogPageList.get(index);
    }

    @Override
    public int getIndexOfPage(IQuotationsCatalogView.CatalogPage page) {
        // Returns -1 for a page not in the list, such as BONDS for a user who is not in segment A.
        return catalogPageList.indexOf(page);
    }

    @Override
    public void setView(IQuotationsCatalogView view) {
        this.view = view;
        // Calls back into the view at once, which creates its fragments, so setupChildViews must
        // come after this.
        this.view.initViewPagerAndTabs(catalogPageList);
        checkHasFavorite();
    }

    private void checkHasFavorite() {
        UserEntity user = RepositoryManager.getCurrentUserRepository().getCachedUser();
        // With no cached user, INDICES opens. A user with isFavoriteQuotations gets FAVORITE, and
        // any other user gets INDICES.
        if (user == null) {
            this.view.setCurrentPage(IQuotationsCatalogView.CatalogPage.INDICES);
        } else {
            this.view.setCurrentPage(user.isFavoriteQuotations() ? IQuotationsCatalogView.CatalogPage.FAVORITE : IQuotationsCatalogView.CatalogPage.INDICES);
        }
    }

    @Override
    public void setupChildViews(Map<IQuotationsCatalogView.CatalogPage, IQuotationPageView> pageViews) {
        for (Map.Entry<IQuotationsCatalogView.CatalogPage, IQuotationPageView> entry : pageViews.entrySet()) {
            Timber.d("setupChildViews %s to presenter %s", entry.getValue(), childPresenters.get(entry.getKey()));
            // Every key in pageViews needs a child presenter; otherwise get returns null and this
            // line throws.
            childPresenters.get(entry.getKey()).setView(entry.getValue());
        }
    }

    @Override
    public void multiSearch(String query) {
        // Null and empty count as the same query, so clearing an already empty search returns
        // here.
        if (isQueryEquals(query)) {
            return;
        }

        AtonApplication.getApp().setQuotationsSearchQuery(query);
        // Dropping the previous timer is what debounces: typing "a" then "ab" within 500 ms
        // searches only "ab".
        Utils.unsubscribe(timeoutSubscription);
        // Each page's search field is synced and its in-flight request cancelled right away,
        // before the delay.
        for (IQuotationsCatalogView.CatalogPage page : catalogPageList) {
            view.updateSearchQuery(page, query);
            Timber.d("initChildPresenters FAVORITE in multisearch %s", childPresenters.get(page).hashCode());
            childPresenters.get(page).cancelRequest();
        }

        // An empty query fires with zero delay so cleared pages reload at once; other text waits
        // 500 ms. The result is handled on the main thread.
        timeoutSubscription = Observable.timer(TextUtils.isEmpty(query) ? 0 : REQUEST_DELAY, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    for (IQuotationsCatalogView.CatalogPage page : catalogPageList) {
                        childPresenters.get(page).cancelRequest();
                        childPresenters.get(page).searchQuery(query);
                    }
                    Utils.unsubscribe(timeoutSubscription);
                }, throwable -> {
                    Utils.unsubscribe(timeoutSubscription);
                    Timber.d(throwable);
                });
    }

    @Override
    public void init() {
        for (IQuotationsCatalogView.CatalogPage page : catalogPageList) {
            childPresenters.get(page)
                    .init();
        }
    }

    @Override
    public void cancelRequests() {
        for (IQuotationsCatalogView.CatalogPage page : catalogPageList) {
            childPresenters.get(page)
                    .cancelRequest();
        }
    }

    private boolean isQueryEquals(String newQuery) {
        // getQueryString turns a stored empty value into null. For a new query of "" with nothing
        // stored, equals("", null) is false, so the isEmpty pair is what makes them match.
        return (TextUtils.isEmpty(newQuery) && TextUtils.isEmpty(getQueryString())) || TextUtils.equals(newQuery, getQueryString());
    }

    @Override
    public String getQueryString() {
        String query = AtonApplication.getApp().getQuotationsSearchQuery();
        return TextUtils.isEmpty(query) ? null : query;
    }

    @Override
    public void updatePage(IQuotationsCatalogView.CatalogPage page) {
        IQuotationPagePresenter pagePresenter = childPresenters.get(page);
        if (pagePresenter == null) {
            return;
        }
        pagePresenter.update();
    }

    private boolean hasBonds() {
        UserEntity user = RepositoryManager.getCurrentUserRepository().getCachedUser();
        // Bonds are offered only to a cached user flagged as segment A.
        return user != null && user.isSegmentA();
    }

    @Override
    public void getUserProfile() {
        Timber.d("Quotation recreate: getUserProfile");
        RepositoryManager.getCurrentUserRepository()
                .updateCurrentUserAsync()
                .subscribe(userEntity -> {
                    // The screen is rebuilt only when the fresh segment flag disagrees with the
                    // current page set. The service manager is reset first, so the presenter made
                    // by reInitMVP gets its services after the reset.
                    if (catalogPageList.contains(IQuotationsCatalogView.CatalogPage.BONDS)) {
                        if (!userEntity.isSegmentA()) {
                            QuotationServiceManager.getInstance().resetQuotationServiceManager();
                            view.reInitMVP();
                        }
                    } else {
                        if (userEntity.isSegmentA()) {
                            QuotationServiceManager.getInstance().resetQuotationServiceManager();
                            view.reInitMVP();
                        }
                    }
                }, Timber::d);
    }

    @Override
    public void updateAllPages() {
        // Refreshes every page that has a child presenter, then rechecks the profile, which may
        // rebuild the screen.
        for (Map.Entry<IQuotationsCatalogView.CatalogPage, IQuotationPagePresenter> entry : childPresenters.entrySet()) {
            updatePage(entry.getKey());
        }
        getUserProfile();
    }
}
