/*
 * Data access for the asset-details screen, with each method delegating to whatever extended
 * portfolio service PortfolioServiceManager reports as current. Reads come back as Observables
 * that do their work on the IO scheduler and deliver on the Android main thread. Product updates
 * use another path: updateProductsByDate starts work and returns nothing, and results arrive
 * through EntityCallbacks registered with the add and remove methods. The chart cache controller
 * is the only member not served by the service.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product;

import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.activities.portfolio.common.PortfolioServiceManager;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.ProductsLoadResult;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.impls.ProductChartPointsCacheStub;
import ru.ralvoza.space.activities.portfolio.extended.service.cache.interfaces.IProductChartPointCacheController;
import ru.ralvoza.space.network.callback.EntityCallback;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExtendedAssetDetailsModel implements IExtendedAssetDetailsModel {

    @Override
    public Observable<PortfolioProductInfo> getProductByTicker(String account, Date date, String ticker,
                                                               String isin) {
        // The service is looked up on every call rather than kept, so each request goes to
        // whichever service is current at that moment. subscribeOn moves the request to the IO
        // pool, and observeOn returns emissions on the main thread for the view.
        return PortfolioServiceManager.getCurrentExtendedService()
                .getProductByTicker(account, date, ticker, isin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<PortfolioCurrency>> getPortfolioCurrencyList() {
        // Uses the same threading as getProductByTicker: fetched on IO, delivered on the main
        // thread.
        return PortfolioServiceManager.getCurrentExtendedService()
                .getPortfolioCurrencyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> loadSelectedAccount() {
        // The subscriber receives the stored account id as a String on the main thread.
        return PortfolioServiceManager.getCurrentExtendedService()
                .loadSelectedAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void updateProductsByDate(String account, Date date) {
        // Returns immediately with no result. Outcomes reach only the callbacks already registered
        // through addUpdateProductsCallback, so a callback should be added before this call.
        PortfolioServiceManager.getCurrentExtendedService().updateProductsByDate(account, date);
    }

    @Override
    public void addUpdateProductsCallback(EntityCallback<ProductsLoadResult> callback) {
        // Registrations are held by the service, not by this model, so each callback added must be
        // removed with the same instance to stop further deliveries.
        PortfolioServiceManager.getCurrentExtendedService().addUpdateProductsCallback(callback);
    }

    @Override
    public void removeUpdateProductsCallback(EntityCallback<ProductsLoadResult> callback) {
        PortfolioServiceManager.getCurrentExtendedService().removeUpdateProductsCallback(callback);
    }

    @Override
    public void cancelProductsUpdate() {
        // Passed straight to the service, which decides what happens to a load in progress and to
        // its callbacks.
        PortfolioServiceManager.getCurrentExtendedService().cancelProductsUpdate();
    }

    @Override
    public String getCurrencySymbol(String currency) {
        // A synchronous call with no scheduler switch, so it runs on the caller's thread.
        return PortfolioServiceManager.getCurrentExtendedService().getCurrencySymbol(currency);
    }

    @Override
    public IProductChartPointCacheController getChartPointCacheController(String account,
                                                                          String ticker, Date openDate) {
        // A new instance is returned on every call; the account, ticker and date are not used
        // here.
        return new ProductChartPointsCacheStub();
    }

    @Override
    public PortfolioProductInfo findPortfolioProductInfoByTicker(
            Map<String, Map<String, List<PortfolioProductInfo>>> portfolioProductInfoList,
            String ticker, String isin) {
        // The lookup is done by the service over the map the caller passes in, without any thread
        // switch.
        return PortfolioServiceManager.getCurrentExtendedService()
                .findPortfolioProductInfoByTicker(portfolioProductInfoList, ticker, isin);
    }
}
