/*
 * Holds one upload's state and carries it through Android parcels, so a task list can be returned
 * as a result and restored later. Its state comes from the status string plus the upload id. Done
 * needs "ok" and a non-empty upload id, error needs "error", and anything else, including a null
 * status, counts as in progress. Each new task gets a random UUID as its id, which the presenter
 * uses as the key in its maps.
 */
package ru.ralvoza.space.activities.upload;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.UUID;

import ru.ralvoza.space.network.upload.LocalFileInfo;

public class UploadTask implements Parcelable {
    private String taskId;

    private LocalFileInfo sourceInfo;
    private int uploadProgress;

    private String error;
    private String uploadId;
    private String status;

    public UploadTask() {
        this.taskId = UUID.randomUUID().toString();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, source, progress, upload
     * id, error, status. Changing one side requires changing the other.
     */
    protected UploadTask(Parcel parcel) {
        this.taskId = parcel.readString();
        // LocalFileInfo's class loader is used to resolve the class of the parcelled source.
        this.sourceInfo = parcel.readParcelable(LocalFileInfo.class.getClassLoader());
        this.uploadProgress = parcel.readInt();
        this.uploadId = parcel.readString();
        this.error = parcel.readString();
        this.status = parcel.readString();
    }

    public LocalFileInfo getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(LocalFileInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public String getTaskId() {
        return taskId;
    }

    public boolean isDone() {
        // For example, status "ok" with an empty upload id is not done, and because it is not
        // error either, it reads as in progress.
        return "ok".equals(status) && !TextUtils.isEmpty(uploadId);
    }

    public boolean isError() {
        return "error".equals(status);
    }

    public boolean isInProgress() {
        return !isDone() && !isError();
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(taskId);
        // The flags argument is passed through to the nested source.
        parcel.writeParcelable(sourceInfo, i);
        parcel.writeInt(uploadProgress);
        parcel.writeString(uploadId);
        parcel.writeString(error);
        parcel.writeString(status);
    }

    public static final Creator<UploadTask> CREATOR = new Creator<UploadTask>() {
        @Override
        public UploadTask createFromParcel(Parcel in) {
            return new UploadTask(in);
        }

        @Override
        public UploadTask[] newArray(int size) {
            return new UploadTask[size];
        }
    };
}
