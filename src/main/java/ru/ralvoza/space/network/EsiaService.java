/*
 * Declares one Retrofit call that fetches the Esia login URL as an EsiaRedirectResponse.
 */
package ru.ralvoza.space.network;

import retrofit2.http.GET;

import ru.ralvoza.space.network.responses.EsiaRedirectResponse;

import rx.Observable;

public interface EsiaService {
    @GET("/api/private/esia/loginUrl")
    Observable<EsiaRedirectResponse> getEsiaLogin();
}
