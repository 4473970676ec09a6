/*
 * Declares calls that replace or remove the client push token on the server and read or save the
 * notification settings for comments, likes, portfolio, new messages and references.
 */
package ru.ralvoza.space.network;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.NotificationConfigResponse;

import rx.Observable;

public interface NotifyService {
    @GET("/api/private/notify/remove")
    Observable<BaseResponse> removeClientPushToken();

    /**
     * A GET that puts the new token, the system-push support flag and the timezone string into the
     * query string.
     */
    @GET("/api/private/notify/change")
    Observable<BaseResponse> changeClientPushToken(@Query("token") String newToken,
                                                   @Query("support_system_push") boolean isSystemPushSupport,
                                                   @Query("timezone") String timezone);

    /**
     * Boxed Booleans let a caller leave a setting out: Retrofit omits a form field whose value is
     * null, so only the non-null flags are sent and the rest are absent from the body.
     */
    @FormUrlEncoded
    @POST("/api/private/notify/save_config")
    Observable<BaseResponse> saveConfig(@Field("comment_notifications") Boolean commentsNotifications,
                                        @Field("likes_notifications") Boolean likesNotifications,
                                        @Field("portfolio_notifications") Boolean portfolioNotifications,
                                        @Field("new_messages_notifications") Boolean newMessagesNotifications,
                                        @Field("reference_notifications") Boolean referenceNotifications);

    @GET("/api/private/notify/get_config")
    Observable<NotificationConfigResponse> getConfig();
}
