/*
 * Reads the user profile, edits the name, uploads an avatar and marks qualification on the server.
 */
package ru.ralvoza.space.network;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.ProfileResponse;

import rx.Observable;
import rx.Single;

public interface ProfileService {
    @GET("/api/private/profile")
    Observable<ProfileResponse> getUserProfile ();

    /**
     * Returns an RxJava Single, which emits exactly one BaseResponse or an error, unlike the
     * Observable calls beside it.
     */
    @GET("/api/private/profile/mark_qual")
    Single<BaseResponse> confirmQualification ();

    @GET("/api/private/profile/edit")
    Observable<ProfileResponse> editName(@Query("name") String name);

    @Multipart
    @POST("/api/private/profile/upload_avatar")
    Observable<BaseResponse> uploadAvatar(@Part MultipartBody.Part uploadedFile);
}
