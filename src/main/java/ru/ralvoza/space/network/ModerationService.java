/*
 * Declares admin moderation calls: listing publications for moderation, reading an answered
 * message, changing approval status and posting an answer to a publication.
 */
package ru.ralvoza.space.network;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.ModeratingMessageResponse;
import ru.ralvoza.space.network.responses.ModerationResponse;

import rx.Observable;

public interface ModerationService {
    @GET("/api/private/admin/moderation/list")
    Observable<ModerationResponse> getDisapprovalPublicationsList();

    @GET("/api/private/admin/moderation/get_answered")
    Observable<ModeratingMessageResponse> getAnswered(@Query("message_id") String messageId);

    /**
     * encoded = true makes Retrofit send message_ids exactly as given, so the caller must
     * URL-encode it beforehand; the two primitive booleans are always sent as true or false.
     */
    @FormUrlEncoded
    @POST("/api/private/admin/moderation/change_status")
    Observable<BaseResponse> changeStatus (@Field("approved") boolean approved,
                                           @Field(value = "message_ids", encoded = true) String message_ids,
                                           @Field("is_private") boolean is_private);

    /**
     * messageId is likewise sent without encoding, while message is form-encoded by Retrofit.
     */
    @FormUrlEncoded
    @POST("/api/private/admin/moderation/answer")
    Observable<BaseResponse> answerToPublication(@Field(value = "message_id", encoded = true) String messageId,
                                                 @Field("message") String message);
}
