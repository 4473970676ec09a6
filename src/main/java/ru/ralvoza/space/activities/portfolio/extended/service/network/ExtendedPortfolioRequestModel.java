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
    public Observable<ExtendedPortfolioProductsResponse> getProductsByDate(String cpId, String date) {
        return RestClient.getPortfolioService().getProductsByDate(cpId, date);
    }

    /**
     * Arguments are forwarded in the same order: cpId, ticker, openDate, from.
     */
    @Override
    public Observable<ExtendedPortfolioProductHeadResponse> getProductHead(String cpId, String ticker,
                                                                           String openDate, String from) {

        return RestClient.getPortfolioService().getProductHead(cpId, ticker, openDate, from);
    }

    /**
     * The by-date list is served by getExtendedMain, with from and openDate forwarded in the
     * same order.
     */
    @Override
    public Observable<ExtendedPortfolioResponse> getExtendedListByDate(String from, String openDate) {
        return RestClient.getPortfolioService().getExtendedMain(from, openDate);
    }

    /**
     * Chart data comes from the service's getChart, with cpId first and currency second.
     */
    @Override
    public Observable<PortfolioChartResponse> getExtendedChart(String cpId, String currency) {
        return RestClient.getPortfolioService().getChart(cpId, currency);
    }
}
