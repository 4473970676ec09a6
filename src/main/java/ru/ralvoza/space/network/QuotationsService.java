/*
 * Declares Retrofit endpoints for market quotations, namely details, favourites, search and chart
 * data, each item named by a product_type and key pair. RestClient.getQuotationsService builds it
 * on the long-timeout Retrofit, so reads and writes here may take up to 120 seconds instead of 60.
 */
package ru.ralvoza.space.network;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.QuitationChartNewResponse;
import ru.ralvoza.space.network.responses.QuotationChartResponse;
import ru.ralvoza.space.network.responses.QuotationResponse;
import ru.ralvoza.space.network.responses.QuotationsListResponse;

import rx.Observable;

public interface QuotationsService {


    @GET("/api/private/quotations/info")
    Observable<QuotationResponse> getQuotationDetails(@Query("product_type") String productType, @Query("key") String key);

    @GET("/api/private/quotations/add_favorite")
    Observable<BaseResponse> addToFavorite(@Query("product_type") String productType, @Query("key") String key);

    @GET("/api/private/quotations/remove_favorite")
    Observable<BaseResponse> removeFromFavorite(@Query("product_type") String productType, @Query("key") String key);

    @FormUrlEncoded
    @POST("/api/private/quotations/search")
    Observable<QuotationsListResponse> searchQuotations(@Field("product_type") String productType, @Field("query") String query);

    /**
     * Favourites are filtered by a query string only; unlike search, no product_type is sent.
     */
    @FormUrlEncoded
    @POST("/api/private/quotations/favorites")
    Observable<QuotationsListResponse> getFavorites(@Field("query") String query);

    /**
     * loadChartData and loadChartDataNew take identical parameters and differ only in path and in
     * the response type the JSON is mapped to.
     */
    @GET("/api/private/quotations/chart_data")
    Observable<QuotationChartResponse> loadChartData(@Query("product_type") String productType, @Query("key") String key, @Query("period") String period);

    @GET("/api/private/quotations/chart_data_new")
    Observable<QuitationChartNewResponse> loadChartDataNew(@Query("product_type") String productType, @Query("key") String key, @Query("period") String period);



}
