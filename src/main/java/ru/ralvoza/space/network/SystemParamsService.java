/*
 * Declares the startup endpoints: system parameters, startup actions and the topic catalog.
 * system_params sits under /api/public, so RestClient sends it without a bearer token, unlike the
 * other two.
 */
package ru.ralvoza.space.network;

import retrofit2.http.GET;

import ru.ralvoza.space.network.responses.StartupResponse;
import ru.ralvoza.space.network.responses.SystemParamsResponse;
import ru.ralvoza.space.network.responses.TopicCatalogResponse;

import rx.Observable;

public interface SystemParamsService {
    @GET("/api/public/system_params")
    Observable<SystemParamsResponse> getSystemParams();

    @GET("/api/private/main_actions/on_startup")
    Observable<StartupResponse> onStartup();

    @GET("/api/private/topic_catalog/all")
    Observable<TopicCatalogResponse> getTopicsCatalog();
}
