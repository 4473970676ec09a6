/*
 * Contract for one portfolio store over two sources, a simple asset list and an extended account
 * list. Cache reads and writes return a UnionPortfolio, and each underlying service is also
 * exposed.
 */
package ru.ralvoza.space.activities.portfolio.common.service;

import ru.ralvoza.space.activities.portfolio.extended.service.IExtendedPortfolioService;
import ru.ralvoza.space.activities.portfolio.simple.service.ISimplePortfolioService;
import ru.ralvoza.space.network.responses.PortfolioResponse;

import rx.Observable;
import rx.functions.Action0;

public interface IUnionPortfolioService
{
    boolean hasPortfolio();

    int getCurrentPortfolioSize();

    Observable<UnionPortfolio> putToCache(PortfolioResponse response);

    Observable<UnionPortfolio> readFromCache();

    boolean hasCache();

    void removeCache(Action0 onSuccess);

    void blockCache();

    ISimplePortfolioService getSimplePortfolioService();

    IExtendedPortfolioService getExtendedPortfolioService();
}
