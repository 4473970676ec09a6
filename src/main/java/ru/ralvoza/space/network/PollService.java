/*
 * Saves a poll, reads poll metadata by poll name, and calls a poll endpoint whose address is given
 * at call time.
 */
package ru.ralvoza.space.network;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import ru.ralvoza.space.network.responses.PollInfo;
import ru.ralvoza.space.network.responses.PollMetaResponse;
import ru.ralvoza.space.network.responses.PollSaveResponse;

import rx.Observable;

public interface PollService {
    @POST("/api/private/poll/save")
    Observable<PollSaveResponse> save(@Body PollInfo pollInfo);

    @GET
    Observable<PollSaveResponse> pollSave(@Url String url);

    @GET("/api/private/poll/get_meta")
    Observable<PollMetaResponse> getPollMetaByName(@Query("poll_name") String pollName);
}
