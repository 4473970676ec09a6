/*
 * Declares what the upload presenter asks of its screen: per-task item updates keyed by task id,
 * error messages, toggling the source and next controls, opening pickers, and finishing with the
 * task list. It also carries the base UI and permission contracts.
 */
package ru.ralvoza.space.activities.upload;

import java.util.ArrayList;

import ru.ralvoza.space.activities.base.activity.permission.IPermissionManager;
import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.network.upload.FileContent;

import rx.functions.Action0;

public interface IUploadFileView extends IBaseUIView, IPermissionManager {
    void showFileOpenError();
    void showFileIncorrectError(FileContent fileContent);
    void updateUploadTask(UploadTask task);
    void addTask(UploadTask task);
    void onTaskError(String taskId);
    void removeTaskView(String taskId);
    void setUploadEnabled(boolean enabled);
    void setNextEnabled(boolean enabled);
    void finishWithResult(ArrayList<UploadTask> resultTasks);
    void startFileSelect();
    void startImageSelect();
    /**
     * The action is passed along with the upload error message for the screen to run.
     */
    void showFileUploadError(Action0 andThen);

    void finish();
}
