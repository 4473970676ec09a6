/*
 * Drives one quotation catalog page by loading from the quotation service with the parent
 * presenter's query. It receives results through one cached load listener, folds them into a
 * CatalogPageViewModel and pushes that model to the view. Each init, update or searchQuery call
 * records itself as the retry action, cancels any running request and starts a new load, and after
 * an error that action becomes the view's retry handler. setParentPresenter and setView must come
 * before loads and service events, since both are dereferenced unchecked.
 */
package ru.ralvoza.space.activities.quotations.catalog.fragmrnt;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.quotations.catalog.IQuotationsCatalogPresenter;
import ru.ralvoza.space.activities.quotations.service.IQuotationLoadListener;
import ru.ralvoza.space.activities.quotations.service.IQuotationService;
import ru.ralvoza.space.activities.quotations.service.QuotationServiceManager;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.network.error.APIError;
import ru.ralvoza.space.network.responses.QuotationType;
import ru.ralvoza.space.utilities.CollectionUtils;

import rx.functions.Action0;

import timber.log.Timber;

public class QuotationPagePresenter implements IQuotationPagePresenter {
    private CatalogPageViewModel viewModel;
    private IQuotationPageView view;
    private IQuotationService quotationService;
    private IQuotationsCatalogPresenter parentPresenter;

    /**
     * Registers the listener once here; onDestroy can remove it only because getLoadListener
     * returns the same cached instance each time.
     */
    public QuotationPagePresenter(IQuotationService quotationService) {
        this.quotationService = quotationService;
        this.quotationService.addLoadDataListener(getLoadListener());
        viewModel = new CatalogPageViewModel();
    }

    @Override
    public void setView(IQuotationPageView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void init() {
        // Passing this::init as the repeat action means a retry after an error reruns the initial
        // load.
        loadData(this::init, null);
    }

    @Override
    public void search(String query) {
        // Does not load anything itself; every load reads its query back from the parent via
        // getQueryString.
        parentPresenter.multiSearch(query);
    }

    @Override
    public void searchQuery(String query) {
        loadData(() -> searchQuery(query), null);
    }

    @Override
    public void cancelRequest() {
        quotationService.cancel();
    }

    @Override
    public void onDestroy() {
        Timber.d("QuotationPagePresenter.onDestroy");
        quotationService.removeLoadDataListener(getLoadListener());
    }

    @Override
    public void update() {
        loadData(this::update, true);
    }

    @Override
    public void onViewReady() {
        viewUpdate();
        // Covers a view attaching after onLoading fired but before results arrived.
        if (viewModel.isLoading && viewModel.dataItems.isEmpty()) {
            view.showLoader(viewModel);
        }
    }

    @Override
    public void setParentPresenter(IQuotationsCatalogPresenter parentPresenter) {
        this.parentPresenter = parentPresenter;
    }

    @Override
    public String getSearchQuery() {
        if(parentPresenter == null) {
            return null;
        }
        else {
            return parentPresenter.getQueryString();
        }
    }

    @Override
    public void selectItem(String itemKey, QuotationType type) {
        // Registers this page's service with the shared manager before the view opens the details
        // screen.
        QuotationServiceManager.getInstance().setCurrentService(quotationService);
        view.showDetails(itemKey, type);
    }

    /**
     * Action replayed on retry: set by each load, defaulted to update by onLoading, cleared on
     * error.
     */
    private Action0 repeatAct;

    private void loadData(Action0 repeatAct, Boolean usingCache) {
        this.repeatAct = repeatAct;
        // Any running request is cancelled before the new one starts; parentPresenter must already
        // be set or the query lookup throws NullPointerException.
        quotationService.cancel();
        quotationService.loadData(parentPresenter.getQueryString());
    }

    private  IQuotationLoadListener loadListener;

    private IQuotationLoadListener getLoadListener() {
        if (loadListener == null) {
            loadListener = new IQuotationLoadListener() {
                @Override
                public void onItemUpdate(QuotationEntity entity) {
                    Timber.d("QonItemUpdate");
                    updateInViewModel(entity);
                    view.updateItem(entity);
                }

                @Override
                public void onLoaded(List<QuotationEntity> items) {
                    Timber.d("QonLoaded");
                    viewModel.isLoading = false;
                    if (items.isEmpty()) {
                        processEmptyList();
                    } else {
                        viewModel.pageState = CatalogPageViewModel.PageState.NORMAL;
                        viewModel.isSearchPanelVisible = true;
                        // Copies the items so later clears and replacements touch only this page's
                        // list, not the caller's.
                        viewModel.dataItems = new ArrayList<>(items);
                        viewUpdate();
                    }
                }

                @Override
                public void onError(APIError apiError) {
                    Timber.d("QonError");
                    viewModel.isLoading = false;
                    // INTERNET errors map to NETWORK; every other API error type maps to UNKNOWN.
                    if (apiError.getErrorType().equals(APIError.ErrorType.INTERNET)) {
                        viewModel.presentError = CatalogPageViewModel.ErrorType.NETWORK;
                    }
                    else {
                        viewModel.presentError = CatalogPageViewModel.ErrorType.UNKNOWN;
                    }

                    // The view gets the pending retry action; clearing the field makes the next
                    // onLoading fall back to update.
                    viewModel.onErrorClick = repeatAct;
                    viewModel.isSearchPanelVisible = false;
                    view.setErrorState(viewModel);
                    repeatAct = null;
                }

                @Override
                public void onLoading() {
                    Timber.d("QonLoading");
                    view.showLoader(viewModel);
                    viewModel.presentError = null;
                    viewModel.onErrorClick = null;
                    viewModel.isLoading = true;
                    viewModel.dataItems.clear();

                    // Loads not started through loadData still get a retry action, defaulting to a
                    // full update.
                    if(QuotationPagePresenter.this.repeatAct == null) {
                        QuotationPagePresenter.this.repeatAct = () -> QuotationPagePresenter.this.update();
                    }
                }
            };
        }
        return loadListener;
    }

    private void updateInViewModel(QuotationEntity entity) {
        // Replaces the entity with the same key at its index so order is kept; an entity whose key
        // is not in the list is ignored.
        int entityIndex = findQuotationIndexByKey(viewModel.dataItems, entity.getKey());
        if (entityIndex == -1) {
            return;
        }
        viewModel.dataItems.remove(entityIndex);
        viewModel.dataItems.add(entityIndex, entity);
    }


    private int findQuotationIndexByKey(List<QuotationEntity> quotationEntities, String key) {
        return CollectionUtils.findItemIndexBy(quotationEntities,              (entity) -> {
            return entity.getKey().equals(key);
        });
    }

    private void processEmptyList() {
        viewModel.isSearchPanelVisible = true;
        // TextUtils.isEmpty treats null and "" alike, so no query yields EMPTY and any text, for
        // example "abc", yields EMPTY_SEARCH.
        if (TextUtils.isEmpty(parentPresenter.getQueryString())) {
            viewModel.pageState = CatalogPageViewModel.PageState.EMPTY;
        } else {
            viewModel.pageState = CatalogPageViewModel.PageState.EMPTY_SEARCH;
        }
        viewUpdate();

    }

    private void viewUpdate() {
        view.updateViewModel(viewModel);
        view.setErrorState(viewModel);
    }
}
