/*
 * Uploads one file as a multipart POST; the caller builds the MultipartBody.Part, which carries
 * its own part name and content type.
 */
package ru.ralvoza.space.network;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import ru.ralvoza.space.network.responses.UploadFileResponse;

import rx.Observable;

public interface FileService {
    @Multipart
    @POST("/api/private/files/upload")
    Observable<UploadFileResponse> upload(@Part MultipartBody.Part uploadedFile);
}
