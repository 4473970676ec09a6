/*
 * Declares user lookups: autocomplete by search text as a form POST, and fetching a user or that
 * user's sales info by the user_id query parameter.
 */
package ru.ralvoza.space.network;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import ru.ralvoza.space.network.responses.SalesInfoResponse;
import ru.ralvoza.space.network.responses.UserResponse;
import ru.ralvoza.space.network.responses.UsersResponse;

import rx.Observable;

public interface UserService {

    @FormUrlEncoded
    @POST("/api/private/users/autocomplete")
    Observable<UsersResponse> autocomplete(@Field("search_text") String searchText);

    /**
     * user_id is passed as a String here, while other services take numeric ids.
     */
    @GET("/api/private/users/by_id")
    Observable<UserResponse> getUserById(@Query("user_id") String userId);

    @GET("/api/private/users/sales_info")
    Observable<SalesInfoResponse> getUserSalesInfo(@Query("user_id") String userId);
}
