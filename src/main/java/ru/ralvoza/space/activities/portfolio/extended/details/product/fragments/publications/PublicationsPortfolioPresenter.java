/*
 * Loads publications for one portfolio product. Constructing it registers a new storage under the
 * source name in the shared StorageManager, where getStorage later finds it. setSearchParams must
 * then supply a ticker or an ISIN, or loadPublications does nothing. A failed load becomes an
 * error view model with a retry action and is passed to the view.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.publications;

import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.BasePublicationListPresenter;
import ru.ralvoza.space.activities.publications.storage.publications.ExtendedPortfolioPublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IExtendedPortfolioPublicationStorage;
import ru.ralvoza.space.network.error.APIError;

public class PublicationsPortfolioPresenter extends BasePublicationListPresenter<IPortfolioPublicationView> {

    private String isinToSearch;
    private String tickerToSearch;

    public PublicationsPortfolioPresenter() {
        ExtendedPortfolioPublicationStorage storage = new ExtendedPortfolioPublicationStorage();
        // Registered under getSourceName(), the same key loadPublications relies on when it calls
        // getStorage.
        StorageManager.getManager().putStorage(getSourceName(), storage);
    }

    public void setSearchParams(String ticker, String isin){
        this.tickerToSearch = ticker;
        this.isinToSearch = isin;
    }

    @Override
    public void loadPublications() {
        IExtendedPortfolioPublicationStorage storage = getStorage(IExtendedPortfolioPublicationStorage.class);
        // At least one of ticker or ISIN is needed; when both are null, no request is made.
        if (storage != null && (tickerToSearch != null || isinToSearch != null)) {
            // Any earlier load is cancelled before the new one starts, including when the retry
            // action calls this again.
            storage.cancelLoad();
            storage.loadPublications(tickerToSearch, isinToSearch);
        }
    }

    @Override
    protected void showLoadAllError(APIError error) {
        view.removePullToRefreshLoader();
        // Only the INTERNET error type maps to NETWORK; every other API error is shown as UNKNOWN.
        boolean isInternetError = error.getErrorType().equals(APIError.ErrorType.INTERNET);
        ErrorViewModel errorViewModel = ErrorViewModel.build(isInternetError ? ErrorViewModel.ErrorType.NETWORK : ErrorViewModel.ErrorType.UNKNOWN)
                .setVisible(true)
                .setSingleError(false)
                .setAction0(this::loadPublications)
                .build();
        view.addErrorView(errorViewModel);
    }

    @Override
    protected void showLoadMoreError(APIError error) {
        // A failed next page removes the paging loader, not the pull-to-refresh one.
        view.removeLoader();
        boolean isInternetError = error.getErrorType().equals(APIError.ErrorType.INTERNET);
        ErrorViewModel errorViewModel = ErrorViewModel.build(isInternetError ? ErrorViewModel.ErrorType.NETWORK : ErrorViewModel.ErrorType.UNKNOWN)
                .setVisible(true)
                .setSingleError(false)
                .setAction0(this::loadMore)
                .build();
        view.addErrorView(errorViewModel);
    }
}
