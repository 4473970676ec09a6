/*
 * Declares the extended-portfolio requests, each as an RxJava 1 Observable of a typed response:
 * catalogs, the full list, a list by date, products by date, a product head and chart data.
 * ExtendedPortfolioRequestModel implements it by passing every call to the REST client's portfolio
 * service, so callers can use or replace the network layer through this contract alone.
 */
package ru.ralvoza.space.activities.portfolio.extended.service.network;

import ru.ralvoza.space.network.responses.ExtendedPortfolioProductHeadResponse;
import ru.ralvoza.space.network.responses.ExtendedPortfolioProductsResponse;
import ru.ralvoza.space.network.responses.ExtendedPortfolioResponse;
import ru.ralvoza.space.network.responses.PortfolioCatalogResponse;
import ru.ralvoza.space.network.responses.PortfolioChartResponse;

import rx.Observable;

public interface IExtendedPortfolioRequestModel {
    Observable<PortfolioCatalogResponse> getExtendedPortfolioCatalogs();
    Observable<ExtendedPortfolioResponse> getExtendedList();
    /**
     * ExtendedPortfolioRequestModel passes the arguments on in the same order; each is named after
     * the request parameter it fills.
     */
    Observable<ExtendedPortfolioResponse> getExtendedListByDate(String from, String openDate);
    Observable<ExtendedPortfolioProductsResponse> getProductsByDate(String cpId, String date);
    Observable<ExtendedPortfolioProductHeadResponse> getProductHead(String cpId, String ticker, String openDate, String from);
    Observable<PortfolioChartResponse> getExtendedChart(String cpId, String currency);
}
