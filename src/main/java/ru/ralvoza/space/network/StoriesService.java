/*
 * Declares the stories feed endpoint, paged by older_than. Both overloads hit the same path; the
 * shorter one leaves with_text out of the form, so its value is left to the server.
 */
package ru.ralvoza.space.network;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import ru.ralvoza.space.network.responses.StoriesListResponse;

import rx.Observable;

public interface StoriesService {

    @FormUrlEncoded
    @POST("/api/private/stories/list")
    Observable<StoriesListResponse> getStoriesList(@Field("older_than") String olderThan, @Field("with_text") boolean withText);

    @FormUrlEncoded
    @POST("/api/private/stories/list")
    Observable<StoriesListResponse> getStoriesList(@Field("older_than") String olderThan);

}
