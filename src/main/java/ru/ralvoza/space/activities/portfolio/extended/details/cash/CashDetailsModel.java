/*
 * Forwards each cash-details request to the extended portfolio service that
 * PortfolioServiceManager currently returns. It looks that service up again on every call instead
 * of keeping a reference. The three Observable methods run their upstream work on the RxJava IO
 * scheduler and deliver results on the Android main thread, so presenter subscribers can update
 * the view directly. The other methods are synchronous pass-throughs. A refresh is started by
 * updateProductsByDate, and its listener is attached and detached with the add and remove callback
 * methods.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.cash;

import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.activities.portfolio.common.PortfolioServiceManager;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.ProductsLoadResult;
import ru.ralvoza.space.network.callback.EntityCallback;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CashDetailsModel implements ICashDetailsModel {

    @Override
    public Observable<List<PortfolioCurrency>> getPortfolioCurrencyList() {
        // subscribeOn moves the service work to the IO scheduler, and observeOn switches both
        // emissions and errors to the main thread.
        return PortfolioServiceManager.getCurrentExtendedService()
                .getPortfolioCurrencyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Map<String, List<PortfolioProductInfo>>> getCurrencyProducts(String currentAccount, Date date) {
        // Asks only for positions of type "currency" for the given account and date; the presenter
        // later merges the String-keyed product lists and takes their currency codes from them.
        return PortfolioServiceManager.getCurrentExtendedService()
                .getProductsByPosType(currentAccount, date, "currency")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void updateProductsByDate(String currentAccount, Date date) {
        // Returns nothing, so the presenter pairs this call with the callback it registered
        // through addUpdateProductsCallback.
        PortfolioServiceManager.getCurrentExtendedService().updateProductsByDate(currentAccount, date);
    }

    @Override
    public void addUpdateProductsCallback(EntityCallback<ProductsLoadResult> productDetailsCallback) {
        PortfolioServiceManager.getCurrentExtendedService().addUpdateProductsCallback(productDetailsCallback);
    }

    @Override
    public void removeUpdateProductsCallback(EntityCallback<ProductsLoadResult> productDetailsCallback) {
        // The instance passed here should be the one that was added, which is why the presenter
        // caches its callback object.
        PortfolioServiceManager.getCurrentExtendedService().removeUpdateProductsCallback(productDetailsCallback);
    }

    @Override public void cancelProductsUpdate() {
        PortfolioServiceManager.getCurrentExtendedService().cancelProductsUpdate();
    }

    @Override
    public String getCurrencySymbol(String selectedCurrencyCode) {
        return PortfolioServiceManager.getCurrentExtendedService().getCurrencySymbol(selectedCurrencyCode);
    }

    @Override
    public Observable<String> loadSelectedAccount() {
        // Uses the same scheduling as the other loads; the presenter constructor waits on this
        // before anything else is fetched.
        return PortfolioServiceManager.getCurrentExtendedService()
                .loadSelectedAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
