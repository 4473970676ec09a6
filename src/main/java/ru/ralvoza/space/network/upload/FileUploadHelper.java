/*
 * Builds a multipart form-data part that uploads a whole file under the form field param, with
 * fileName as the sent file name and mimeType as its content type.
 */
package ru.ralvoza.space.network.upload;

import java.io.File;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUploadHelper {

    public static MultipartBody.Part prepareMultiplyBodyFromFile(File file, String fileName, String mimeType, String param) {

        RequestBody requestFile = RequestBody.create(MediaType.parse(mimeType), file);

        new Headers.Builder().add("file", fileName);

        // используем оригинальное имя файла
        return MultipartBody.Part.createFormData(param, fileName, requestFile);
    }
}
