/*
 * Declares the Retrofit endpoints for publications (messages), their comments, likes, favourites,
 * poll votes, tags and search; RestClient.getPublicationService turns it into a live client whose
 * calls return RxJava Observables that send nothing until subscribed. Every path here starts with
 * /api/private, so RestClient's authorization interceptor attaches the bearer token to each call.
 * Because the paths begin with a slash, Retrofit resolves them against the host of the base URL
 * and drops any path the base URL carries. List endpoints page backwards through an olderThan form
 * field, while single-item actions are GETs answered with a generic BaseResponse.
 */
package ru.ralvoza.space.network;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.PublicationCreateResponse;
import ru.ralvoza.space.network.responses.PublicationListResponse;
import ru.ralvoza.space.network.responses.PublicationResponse;
import ru.ralvoza.space.network.responses.TopicInfoResponse;
import ru.ralvoza.space.network.responses.TopicsResponse;

import rx.Observable;

public interface PublicationsService {

    /**
     * Like and unlike put the publication id in the path, and the reply is only the generic
     * BaseResponse status, with no updated publication.
     */
    @GET("/api/private/messages/removelike/{id}")
    Observable<BaseResponse> removeLikeFromPublication(@Path("id") Long id);

    @GET("/api/private/messages/addlike/{id}")
    Observable<BaseResponse> addLikeToPublication(@Path("id") Long id);

    /**
     * Unlike the other message actions, deletion takes an Integer id rather than a Long.
     */
    @GET("/api/private/messages/delete/{id}")
    Observable<BaseResponse> removePublication(@Path("id") Integer publicationId);

    @GET("/api/private/messages/remove_favorite/{id}")
    Observable<BaseResponse>  removePublicationFromFavorite(@Path("id") Long id);

    @GET("/api/private/messages/add_favorite/{id}")
    Observable<BaseResponse>  addPublicationToFavorite(@Path("id") Long id);

    /**
     * The admin flag endpoints pass the id as the message_id query parameter instead of a path
     * segment.
     */
    @GET("/api/private/admin/messages/flag_private")
    Observable<BaseResponse> flagPublicationAsPrivate(@Query("message_id") Long messageId);

    @GET("/api/private/admin/messages/unflag_private")
    Observable<BaseResponse> unFlagPublicationAsPrivate(@Query("message_id") Long messageId);

    /**
     * option_index picks the poll option by position; adding and removing a vote take the same
     * pair of parameters.
     */
    @GET("/api/private/messages/add_vote")
    Observable<BaseResponse>  addVote(@Query("message_id") Long messageId, @Query("option_index") int option_index);

    @GET("/api/private/messages/remove_vote")
    Observable<BaseResponse>  removeVote(@Query("message_id") Long messageId, @Query("option_index") int option_index);

    @GET("/api/private/messages/get_shared/{id}")
    Observable<PublicationResponse> getPublicationBySharedMessageId(@Path("id") String id);

    @GET("/api/private/messages/by_id/{id}")
    Observable<PublicationResponse> getPublicationById(@Path("id") String id);

    /**
     * olderThan is the paging cursor for this and the other list POSTs; Retrofit leaves a null
     * field out of the form body.
     */
    @FormUrlEncoded
    @POST("/api/private/messages/all")
    Observable<PublicationListResponse> getAllPublications(@Field("olderThan") String olderThan);

    /**
     * Retrofit writes one viewedIds form field per list element, so the field repeats once for
     * each id.
     */
    @FormUrlEncoded
    @POST("/api/private/messages/new")
    Observable<PublicationListResponse> getNewPublications(@Field("viewedIds") List<Integer> viewedIds);

    @GET("/api/private/messages/get_popular")
    Observable<PublicationListResponse> getPopularMessages();

    @FormUrlEncoded
    @POST("/api/private/messages/from_user/{id}")
    Observable<PublicationListResponse> getPublicationByUserId(@Path("id") String userId, @Field("olderThan") String olderThan);

    @FormUrlEncoded
    @POST("/api/private/messages/by_topic_label/{label}")
    Observable<PublicationListResponse> getPublicationByLabel(@Path("label") String label, @Field("olderThan") String olderThan);

    /**
     * ticker and isin are separate form fields; either may be null, in which case Retrofit omits
     * it from the body.
     */
    @FormUrlEncoded
    @POST("/api/private/messages/by_ticker")
    Observable<PublicationListResponse> getPublicationsByTicker(@Field("ticker") String ticker, @Field("isin") String isin, @Field("olderThan") String olderThan);

    @FormUrlEncoded
    @POST("/api/private/messages/by_tag_id/{id}")
    Observable<PublicationListResponse> getPublicationByTagId(@Path("id") String tagId, @Field("olderThan") String olderThan);

    /**
     * The labels field is filled from a parameter named ids, so whatever single string the caller
     * builds is sent unchanged under labels.
     */
    @FormUrlEncoded
    @POST("/api/private/messages/by_topics")
    Observable<PublicationListResponse> getPublicationsByTopics(@Field("labels") String ids, @Field("olderThan") String olderThan);

    @GET("/api/private/messages/tag_info")
    Observable<TopicInfoResponse> getTopicInfo(@Query("tag_label") String topic);

    @FormUrlEncoded
    @POST("/api/private/messages/favorites")
    Observable<PublicationListResponse> getSavedPublications(@Field("olderThan") String olderThan);

    @FormUrlEncoded
    @POST("/api/private/messages/own")
    Observable<PublicationListResponse> getOwnPublications(@Field("olderThan") String olderThan);

    @FormUrlEncoded
    @POST("/api/private/messages/questions")
    Observable<PublicationListResponse> getQuestionPublications(@Field("olderThan") String olderThan);

    /**
     * Comment likes use their own camel-case paths and take the comment id, not the publication
     * id.
     */
    @GET("/api/private/messages/addCommentLike/{id}")
    Observable<BaseResponse> addLikeToComment(@Path("id") Long commentId);

    @GET("/api/private/messages/removeCommentLike/{id}")
    Observable<BaseResponse> removeLikeFromComment(@Path("id") Long commentId);

    /**
     * The comment text travels in the query string of a GET, URL-encoded by Retrofit, rather than
     * in a form body.
     */
    @GET("/api/private/messages/addComment")
    Observable<BaseResponse> addComment(@Query("message_id") String messageId, @Query("text") String text);

    @GET("/api/private/messages/removeComment")
    Observable<BaseResponse> removeComment(@Query("comment_id") Integer commentId);

    /**
     * encoded = true makes Retrofit write text into the body without escaping it, so the caller
     * must pass it already form-encoded; file_ids carries the attachment ids as one string.
     */
    @FormUrlEncoded
    @POST("/api/private/messages/create")
    Observable<PublicationCreateResponse> createPublication(@Field(value = "text", encoded = true) String text, @Field("file_ids") String ids);

    @FormUrlEncoded
    @POST("/api/private/messages/search")
    Observable<PublicationListResponse> searchPublications(@Field("search_text") String searchText, @Field("olderThan") String olderThan);

    @FormUrlEncoded
    @POST("/api/private/messages/tags")
    Observable<TopicsResponse> getTagsAutocomplete(@Field("search_text") String searchText);

}
