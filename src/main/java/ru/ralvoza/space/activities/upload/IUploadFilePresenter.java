/*
 * Declares the upload screen's presenter: it takes the view and earlier tasks, adds files or
 * images, cancels, stops or retries tasks, reports progress and errors, and produces the result.
 */
package ru.ralvoza.space.activities.upload;

import android.net.Uri;

import java.util.List;

public interface IUploadFilePresenter {
    void setView(IUploadFileView fileView);
    void setTaskHistory(List<UploadTask> taskList);
    void addFileForUpload(Uri fileUri);
    void cancelUpload();
    void cancelTask(String taskId);
    void stopUpload();
    void setResultList();
    boolean isUploadInProgress();
    boolean hasErrors();
    void startFileSelect();
    void startImageSelect();
    void tryAllWithError();
    void tryAgain(String taskId);
    void addImageForUpload(Uri data);
}
