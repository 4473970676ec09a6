/*
 * Declares the Retrofit endpoints for signing in; each method returns an RxJava Observable of
 * AuthResponse, so a request only runs once something subscribes to it.
 */
package ru.ralvoza.space.network;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import ru.ralvoza.space.network.responses.AuthResponse;

import rx.Observable;

public interface AuthService {
    /**
     * Email and phone both go into the query string, and Retrofit leaves out any query parameter
     * whose value is null.
     */
    @GET("/api/auth/authorize")
    Observable<AuthResponse> enter(@Query("email") String email,
                                   @Query("phone") String phone,
                                   @Query("user_agent") String userAgent,
                                   @Query("device_id") String deviceId);

    @GET("/api/auth/access_token")
    Observable<AuthResponse> enterOtp(@Query("otp") String otp,
                                              @Query("user_agent") String userAgent,
                                              @Query("device_id") String deviceId);

    /**
     * Uses the same access_token path as enterOtp, but as a form POST: email and password travel
     * in the request body, while user_agent and device_id stay in the query string.
     */
    @FormUrlEncoded
    @POST("/api/auth/access_token")
    Observable<AuthResponse> enterByEmailAndPassword(@Field("email") String email,
                                        @Field("password") String password,
                                        @Query("user_agent") String userAgent,
                                        @Query("device_id") String deviceId);

    @GET("/api/private/admin/user_access_token")
    Observable<AuthResponse> enterAsAdmin(@Query("user_phone") String userPhone);
}
