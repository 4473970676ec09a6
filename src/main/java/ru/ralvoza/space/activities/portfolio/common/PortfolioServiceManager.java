/*
 * Static access point for portfolio services. The simple and extended services are created lazily
 * on first request and then shared through static fields for the whole process. Cache removal goes
 * through a fresh UnionPortfolioService, and a background refresh goes through the shared extended
 * service.
 */
package ru.ralvoza.space.activities.portfolio.common;

import ru.ralvoza.space.activities.portfolio.common.service.UnionPortfolioService;
import ru.ralvoza.space.activities.portfolio.extended.service.ExtendedPortfolioService;
import ru.ralvoza.space.activities.portfolio.extended.service.IExtendedPortfolioService;
import ru.ralvoza.space.activities.portfolio.simple.service.ISimplePortfolioService;
import ru.ralvoza.space.activities.portfolio.simple.service.SimplePortfolioService;

import rx.functions.Action0;

public class PortfolioServiceManager {

    private static ISimplePortfolioService simpleService;
    private static IExtendedPortfolioService extendedService;

    /**
     * The type argument is ignored; both typed getters return the same shared instance as the
     * current getters.
     */
    public static ISimplePortfolioService getSimpleService(ServiceType type) {
        return getCurrentSimpleService();
    }

    public static IExtendedPortfolioService getExtendedService(ServiceType type) {
        return getCurrentExtendedService();
    }

    public static ISimplePortfolioService getCurrentSimpleService() {
        if (simpleService == null) {
            simpleService = new SimplePortfolioService();
        }

        return simpleService;
    }

    public static IExtendedPortfolioService getCurrentExtendedService() {
        if (extendedService == null) {
            extendedService = new ExtendedPortfolioService();
        }
        return extendedService;
    }

    public static void setCurrentMode(ServiceType type) {

    }

    /**
     * Builds a new UnionPortfolioService on each call rather than reusing one, and passes finish
     * straight to its removeCache.
     */
    public static void removePortfolioCache(Action0 finish) {
        new UnionPortfolioService().removeCache(finish);
    }

    /**
     * Starts a background load on the shared extended service, creating that service first if
     * needed.
     */
    public static void updatePortfolio() {
        getExtendedService(ServiceType.DEFAULT).loadPortfolioInBackground();
    }

    /**
     * DEFAULT is the only constant.
     */
    public enum ServiceType {
        DEFAULT
    }
}
