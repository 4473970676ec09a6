/*
 * Declares showcase calls for listing and reading ideas, buying a product by id or by type and
 * key, and cancelling a buy request.
 */
package ru.ralvoza.space.network;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.IdeaResponse;
import ru.ralvoza.space.network.responses.IdeasListResponse;
import ru.ralvoza.space.network.responses.ProductBuyResponse;

import rx.Observable;

public interface ProductService {
    @GET("/api/private/showcase")
    Observable<IdeasListResponse> getIdeasList(@Query("category") String category,
                                               @Query("tag") String tag,
                                               @Query("grouped") Boolean grouped);

    /**
     * Shares the showcase path with getIdeasList; only the id query parameter and the parsed
     * response type differ.
     */
    @GET("/api/private/showcase")
    Observable<IdeaResponse> getIdea(@Query("id") String id);

    @GET("/api/private/showcase/buy")
    Observable<ProductBuyResponse> buyProduct(@Query("id") String id);

    @GET("/api/private/buy_product/cancel")
    Observable<BaseResponse> cancelBuyRequest(@Query("requestId") String requestId);

    /**
     * Overload of buyProduct: encoded = true puts type and key into the path without escaping, so
     * characters such as slashes are kept as given.
     */
    @GET("/api/private/buy_product/{type}/{key}")
    Observable<ProductBuyResponse> buyProduct(@Path(value = "type", encoded = true) String type,
                                              @Path(value = "key", encoded = true) String key);
}
