package ru.ralvoza.space.activities.portfolio.extended.service.network;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.ExtendedPortfolioProductHeadResponse;
import ru.ralvoza.space.network.responses.ExtendedPortfolioProductsResponse;
import ru.ralvoza.space.network.responses.ExtendedPortfolioResponse;
import ru.ralvoza.space.network.responses.PortfolioCatalogResponse;
import ru.ralvoza.space.network.responses.PortfolioChartResponse;

import rx.Observable;

/**
 * Thin pass-through to the portfolio service from RestClient. Each method fetches the service on
 * every call and adds no caching, retry or threading of its own.
 */
public class ExtendedPortfolioRequestModel implements IExtendedPortfolioRequestModel {
    @Override
    public Observable<PortfolioCatalogResponse> getExtendedPortfolioCatalogs() {
        return RestClient.getPortfolioService().getExtendedPortfolioCatalogs();
    }

    @Override
    public Observable<ExtendedPortfolioResponse> getExtendedList() {
        return RestClient.getPortfolioService().getExtendedList();
    }

    @Override
    public Observable<ExtendedPortfolioProductsResponse> getProductsByDate(String portfolio, String currency) {
        return RestClient.getPortfolioService().getProductsByDate(portfolio, currency);
    }

    /**
     * Arguments are forwarded in the same order: portfolio, catalogId, currency, productId.
     */
    @Override
    public Observable<ExtendedPortfolioProductHeadResponse> getProductHead(String portfolio, String catalogId,
                                                                           String currency, String productId) {

        return RestClient.getPortfolioService().getProductHead(portfolio, catalogId, currency, productId);
    }

    /**
     * The by-date list is served by getExtendedMain, with portfolio and currency forwarded in the
     * same order.
     */
    @Override
    public Observable<ExtendedPortfolioResponse> getExtendedListByDate(String portfolio, String currency) {
        return RestClient.getPortfolioService().getExtendedMain(portfolio, currency);
    }

    /**
     * Chart data comes from the service's getChart, with portfolio first and currency second.
     */
    @Override
    public Observable<PortfolioChartResponse> getExtendedChart(String portfolio, String currency) {
        return RestClient.getPortfolioService().getChart(portfolio, currency);
    }
}
