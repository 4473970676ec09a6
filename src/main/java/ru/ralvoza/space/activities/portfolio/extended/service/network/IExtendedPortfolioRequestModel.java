package ru.ralvoza.space.activities.portfolio.extended.service.network;

import ru.ralvoza.space.network.responses.ExtendedPortfolioProductHeadResponse;
import ru.ralvoza.space.network.responses.ExtendedPortfolioProductsResponse;
import ru.ralvoza.space.network.responses.ExtendedPortfolioResponse;
import ru.ralvoza.space.network.responses.PortfolioCatalogResponse;
import ru.ralvoza.space.network.responses.PortfolioChartResponse;

import rx.Observable;

/**
 * Contract for the extended-portfolio requests. Each call returns an rx Observable of the raw
 * response.
 */
public interface IExtendedPortfolioRequestModel {
    Observable<PortfolioCatalogResponse> getExtendedPortfolioCatalogs();
    Observable<ExtendedPortfolioResponse> getExtendedList();
    /**
     * ExtendedPortfolioRequestModel forwards the first argument as portfolio and the second as
     * currency, here and in the other two-argument methods.
     */
    Observable<ExtendedPortfolioResponse> getExtendedListByDate(String currency, String date);
    Observable<ExtendedPortfolioProductsResponse> getProductsByDate(String currency, String code);
    Observable<ExtendedPortfolioProductHeadResponse> getProductHead(String code, String id, String currency, String productId);
    Observable<PortfolioChartResponse> getExtendedChart(String currency, String startDate);
}
