/*
 * Fetches oEmbed metadata for a link; format=json is fixed in the path and the url argument is
 * appended as a query parameter.
 */
package ru.ralvoza.space.network;

import retrofit2.http.GET;
import retrofit2.http.Query;

import ru.ralvoza.space.network.responses.OEmbedInfo;

import rx.Observable;

public interface OEmbedService {
    @GET("/oembed?format=json")
    Observable<OEmbedInfo> getMetadata(@Query("url") String url);
}
