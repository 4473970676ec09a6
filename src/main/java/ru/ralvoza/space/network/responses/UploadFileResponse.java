package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a file upload: the stored file.
 */
public class UploadFileResponse extends BaseResponse {

    @SerializedName("file_info")
    private AttachFile fileInfo;

    public AttachFile getFileInfo() {
        return fileInfo;
    }
}
