/*
 * Declares the portfolio-level cache controller contract: reading accounts from cache, applying
 * ExtendedPortfolioResponse data to the cached info and catalogs, and driving background cache
 * updates. Update progress and invalidation are exposed as rx Observables of PartialDateLoader
 * types.
 */
package ru.ralvoza.space.activities.portfolio.extended.service.cache.interfaces;

import java.util.List;
import java.util.Map;

import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioAccount;
import ru.ralvoza.space.network.responses.ExtendedPortfolioData;
import ru.ralvoza.space.network.responses.ExtendedPortfolioResponse;
import ru.ralvoza.space.utilities.rx.PartialDateLoader;

import rx.Observable;

public interface IPortfolioCacheController {

    List<PortfolioAccount> readFromCache();
    void validateCache(List<ExtendedPortfolioData> portfolioDataList);
    void updateCatalogs(ExtendedPortfolioResponse portfolioResponse);
    void updatePortfolioInfoCache(ExtendedPortfolioResponse portfolioResponse, boolean updateDates);
    boolean removeCache();
    boolean removeProductsPointsInfo();
    Observable<Boolean> updateCatalog();
    void updatePortfolioCatalogs();
    void loadPortfolioInBackground();
    Observable<PartialDateLoader.Status> getCalculationsRequestStatusSubject();
    void startUpdateCachePortfolio();
    void stopUpdateCachePortfolio();
    boolean isLoading();
    /**
     * getAllAssetsState returns Booleans keyed by String, matching the assetId and isEnabled pair
     * that updateAssetStateValue takes.
     */
    void updateAssetStateValue(String assetId, boolean isEnabled);
    Map<String, Boolean> getAllAssetsState();
    Observable<PartialDateLoader.InvalidateEvent> getInvalidatePublishSubject();
    boolean hasCache();
    boolean isUpdateInProgress();
    int getAccountDatesCount(String accountId);
    boolean hasCatalogs();
}
