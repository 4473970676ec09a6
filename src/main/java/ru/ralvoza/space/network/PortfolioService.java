/*
 * Declares the portfolio endpoints: checking, clearing and deactivating portfolio authorization,
 * setting credentials, activation by phone and code, listing portfolios, and the extended views
 * with main data, products by date, product heads, catalogs and charts.
 */
package ru.ralvoza.space.network;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import ru.ralvoza.space.network.responses.AccountSimpleResponse;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.ExtendedPortfolioProductHeadResponse;
import ru.ralvoza.space.network.responses.ExtendedPortfolioProductsResponse;
import ru.ralvoza.space.network.responses.ExtendedPortfolioResponse;
import ru.ralvoza.space.network.responses.PortfolioCatalogResponse;
import ru.ralvoza.space.network.responses.PortfolioChartResponse;
import ru.ralvoza.space.network.responses.PortfolioCredentialTypeResponse;
import ru.ralvoza.space.network.responses.PortfolioResponse;
import ru.ralvoza.space.network.responses.StartActivationResponse;

import rx.Observable;

public interface PortfolioService {
    @GET("/api/private/portfolio/auth/check_accounts")
    Observable<AccountSimpleResponse> checkAccounts();

    /**
     * code, additionalCode and type are sent as query parameters of a GET, so they appear in the
     * request URL.
     */
    @GET("/api/private/portfolio/set_credentials")
    Observable<BaseResponse> setCredentials(@Query("code") String code,
                                        @Query("additionalCode") String additionalCode,
                                        @Query("type") String type);

    @GET("/api/private/portfolio/credentials_type")
    Observable<PortfolioCredentialTypeResponse> getCredentialsType();

    @GET("/api/private/portfolio/list")
    Observable<PortfolioResponse> getList();

    /**
     * These extended paths have no leading slash, so Retrofit resolves them relative to the base
     * URL's path rather than the host root; with a base URL that has no path, both forms reach the
     * same address.
     */
    @GET("api/private/portfolio/extended/main")
    Observable<ExtendedPortfolioResponse> getExtendedMain(@Query("from") String from, @Query("open_date") String openDate);

    @GET("api/private/portfolio/extended/list")
    Observable<ExtendedPortfolioResponse> getExtendedList();

    @GET("api/private/portfolio/extended/products")
    Observable<ExtendedPortfolioProductsResponse> getProductsByDate(@Query("cp_id") String portfolioID, @Query("date") String portfolioOpenDate);

    @GET("/api/private/portfolio/auth/clear")
    Observable<BaseResponse> portfolioAuthClear();

    @GET("/api/private/portfoliocatalog/catalogs")
    Observable<PortfolioCatalogResponse> getExtendedPortfolioCatalogs();

    /**
     * The only POST in this interface: cp_id and currency are sent as form-encoded body fields.
     */
    @FormUrlEncoded
    @POST("/api/private/portfolio/extended/chart")
    Observable<PortfolioChartResponse> getChart(@Field("cp_id") String portfolioID, @Field("currency") String currency);

    /**
     * Hits start_activation with the phone number; the separate activate call sends type and code
     * as query parameters.
     */
    @GET("/api/private/portfolio/auth/start_activation")
    Observable<StartActivationResponse> loginByPhone(@Query("phone") String phone);

    @GET("/api/private/portfolio/auth/activate")
    Observable<BaseResponse> activate(@Query("type") String type,
                                      @Query("code") String code);

    @GET("/api/private/portfolio/auth/deactivate")
    Observable<BaseResponse> deactivatePortfolio();

    /**
     * All four product-head values are query parameters; Retrofit leaves a null one out of the
     * URL.
     */
    @GET("/api/private/portfolio/extended/product_head")
    Observable<ExtendedPortfolioProductHeadResponse> getProductHead(@Query("cp_id") String cpID,
                                                                    @Query("ticker") String ticker,
                                                                    @Query("open_date") String openDate,
                                                                    @Query("from") String from);
}
