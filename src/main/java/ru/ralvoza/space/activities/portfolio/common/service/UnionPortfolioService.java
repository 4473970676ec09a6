/*
 * Puts one front over the simple and extended portfolio services, both fetched on each call from
 * PortfolioServiceManager with the DEFAULT type. Reads prefer the extended cache whenever it
 * exists and fall back to the simple one. Writes pick a branch from the runtime type of the
 * response. Either way the caller gets a UnionPortfolio with exactly one list filled.
 */
package ru.ralvoza.space.activities.portfolio.common.service;

import java.util.List;

import ru.ralvoza.space.activities.portfolio.common.PortfolioServiceManager;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioAccount;
import ru.ralvoza.space.activities.portfolio.extended.service.IExtendedPortfolioService;
import ru.ralvoza.space.activities.portfolio.simple.service.ISimplePortfolioService;
import ru.ralvoza.space.network.responses.ExtendedPortfolioResponse;
import ru.ralvoza.space.network.responses.PortfolioAsset;
import ru.ralvoza.space.network.responses.PortfolioResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class UnionPortfolioService implements IUnionPortfolioService
{

    @Override
    public void removeCache(Action0 onSuccess)
    {
        // The simple cache is cleared at once on the calling thread. The extended one is cleared
        // on a new thread, and onSuccess runs on the main thread for each item that removal emits.
        // On error, onSuccess is not called and the failure is only logged.
        getSimplePortfolioService().removeCache();
        getExtendedPortfolioService()
            .removeCache()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ignored ->
            {
                if (onSuccess != null)
                {
                    onSuccess.call();
                }
                Timber.d("extended portfolio cache removed Success");
            }, e ->
            {
                Timber.d("extended portfolio cache removed Fail");
                Timber.e(e);

            });
    }

    @Override
    public Observable<UnionPortfolio> putToCache(PortfolioResponse response)
    {
        // An ExtendedPortfolioResponse goes through validateCache, then cacheUpdate with false,
        // before it is wrapped. Any other response has its asset list cached in the simple
        // service.
        if (response instanceof ExtendedPortfolioResponse)
        {
            ExtendedPortfolioResponse extendedPortfolioResponse = (ExtendedPortfolioResponse) response;
            return getExtendedPortfolioService()
                .validateCache(extendedPortfolioResponse)
                .flatMap(ignored -> getExtendedPortfolioService().cacheUpdate(extendedPortfolioResponse, false))
                .flatMap(extendedPortfolioAccountList -> Observable.just(transformExtendedToUnion(extendedPortfolioAccountList)));
        }
        else
        {
            // fromCallable defers the write: nothing is cached until something subscribes, and
            // each subscription writes again.
            return Observable.fromCallable(() ->
            {
                getSimplePortfolioService().putToCache(response.getAssetsList());
                return transformSimpleToUnion(response.getAssetsList());
            });
        }
    }

    @Override
    public boolean hasCache()
    {
        // True if either source has a cache. hasPortfolio differs: it checks the simple side's
        // current portfolio instead of its cache.
        return getSimplePortfolioService().hasCache() || getExtendedPortfolioService().hasCache();
    }

    @Override
    public Observable<UnionPortfolio> readFromCache()
    {
        // The extended branch runs on a new thread and delivers on the main thread. The simple
        // branch sets no schedulers, so it runs wherever the caller subscribes.
        if (getExtendedPortfolioService().hasCache())
        {
            return getExtendedPortfolioService()
                .readFromCache()
                .map(this::transformExtendedToUnion)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        }
        else
        {
            return getSimplePortfolioService().readFromCache().map(this::transformSimpleToUnion);
        }
    }

    @Override
    public boolean hasPortfolio()
    {
        return getExtendedPortfolioService().hasCache() || getSimplePortfolioService().getCurrentPortfolio() != null;
    }

    @Override
    public int getCurrentPortfolioSize()
    {
        // Example: with no extended cache and a simple portfolio of 3 assets the result is 3; with
        // no extended cache and no simple portfolio it is 0.
        return getExtendedPortfolioService().hasCache() ?
                getExtendedPortfolioService().getPortfolioSize() :
                getSimplePortfolioService().getCurrentPortfolio() == null ? 0 :
                getSimplePortfolioService().getCurrentPortfolio().size();
    }

    @Override
    public ISimplePortfolioService getSimplePortfolioService()
    {
        return PortfolioServiceManager.getSimpleService(PortfolioServiceManager.ServiceType.DEFAULT);
    }

    @Override
    public IExtendedPortfolioService getExtendedPortfolioService()
    {
        return PortfolioServiceManager.getExtendedService(PortfolioServiceManager.ServiceType.DEFAULT);
    }

    @Override
    public void blockCache()
    {
        // Clears the simple cache outright but only blocks the extended one, leaving its data to
        // that service.
        getSimplePortfolioService().removeCache();
        getExtendedPortfolioService().blockCache();
    }

    private UnionPortfolio transformSimpleToUnion(List<PortfolioAsset> simpleResponse)
    {
        final UnionPortfolio result = new UnionPortfolio();
        // The other list is set to null so hasExtendedPortfolio and hasSimplePortfolio show which
        // source filled the result.
        result.setExtendedPortfolio(null);
        result.setSimplePortfolio(simpleResponse);
        return result;
    }

    private UnionPortfolio transformExtendedToUnion(List<PortfolioAccount> extendedResponse)
    {
        final UnionPortfolio result = new UnionPortfolio();
        result.setExtendedPortfolio(extendedResponse);
        result.setSimplePortfolio(null);
        return result;
    }
}
