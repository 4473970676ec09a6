/*
 * Coordinates the upload screen: it checks picked files, starts one model upload per task, and
 * keeps the view's buttons and error banner in step with the tasks. Tasks are kept in a map by id,
 * alongside an id list that keeps the order they were added. Running uploads are tracked in a
 * third map of subscriptions keyed by the same id. setView must be called before anything else,
 * because it also installs the view as permission manager and registers this object as the
 * permission callback. Changes to these collections are followed by the check methods that
 * recompute the upload, next and error indicators.
 */
package ru.ralvoza.space.activities.upload;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.ralvoza.space.activities.base.activity.permission.IPermissionManager;
import ru.ralvoza.space.activities.base.activity.permission.PermissionCallback;
import ru.ralvoza.space.network.error.ErrorAlreadyHandledException;
import ru.ralvoza.space.network.upload.FileContent;
import ru.ralvoza.space.utilities.Utils;

import rx.Subscription;

import timber.log.Timber;

public class UploadFilePresenter implements IUploadFilePresenter, PermissionCallback {
    /**
     * Matched in onRequestPermissionsResult to tell this storage request apart from other
     * permission results.
     */
    private static final int FILE_REQUEST_PERMISSION_CODE = 455;

    private IUploadFileView view;
    private IPermissionManager permissionManager;
    private IUploadFileModel model;

    private Map<String, UploadTask> uploadTasks = new HashMap<>();
    private List<String> taskIds = new ArrayList<>();
    private Map<String, Subscription> uploadSubscriptions = new HashMap<>();

    /**
     * 25 MiB (26,214,400 bytes); a larger file is rejected before any task is created.
     */
    private static final long FILE_SIZE_LIMIT = 25 * 1024 * 1024;

    public UploadFilePresenter(IUploadFileModel model) {
        this.model = model;
    }

    @Override
    public void setView(IUploadFileView view) {
        this.view = view;
        this.permissionManager = view;
        view.setPermissionCallback(this);
    }

    @Override
    public void addFileForUpload(Uri fileUri) {
        FileContent file = getFileFromContent(fileUri);
        // A file that could not be opened arrives as null. A file that opened but is invalid is
        // closed before the error about it is shown.
        if (checkFileIsIncorrect(file)) {
            if (file == null) {
                view.showFileOpenError();
            } else {
                file.close();
                view.showFileIncorrectError(file);
            }
            return;
        }

        addUploadTask(file);
    }

    @Override
    public void addImageForUpload(Uri fileUri) {
        FileContent image = getFileFromContent(fileUri);
        if (checkFileIsIncorrect(image)) {
            if (image == null) {
                view.showFileOpenError();
            } else {
                image.close();
                view.showFileIncorrectError(image);
            }
            return;
        }

        // A picked image with a ".jp_" extension is renamed to ".jpg" before upload; other
        // extensions pass unchanged.
        if (image.getFileExt().equals(".jp_")) {
            image.setFileExt(".jpg");
        }

        addUploadTask(image);
    }

    @Override
    public void setTaskHistory(List<UploadTask> taskHistory) {
        if (taskHistory == null) {
            return;
        }
        // Restores earlier tasks without starting uploads: done tasks are redrawn, failed ones are
        // marked, and any other task gets only its row.
        for (UploadTask task : taskHistory) {
            view.addTask(task);
            putTask(task);
            checkUploadEnabled();
            if (task.isDone()) {
                view.updateUploadTask(task);
            }
            if (task.isError()) {
                view.onTaskError(task.getTaskId());
            }
        }
        checkErrorUploadFiles();
        checkUploadEnabled();
        checkButtonNextEnabled();
    }

    @Override
    public void cancelTask(String taskId) {
        // The subscription is dropped first, so no further update for this task reaches the view
        // after its row is removed.
        onRemoveSubscription(taskId);
        uploadTasks.remove(taskId);
        taskIds.remove(taskId);
        view.removeTaskView(taskId);
        checkErrorUploadFiles();
        checkUploadEnabled();
        checkButtonNextEnabled();
    }

    @Override
    public void tryAgain(String taskId) {
        UploadTask errorTask = uploadTasks.get(taskId);
        if (errorTask == null || !errorTask.isError()) {
            return;
        }
        // A fresh FileContent is opened from the stored source URI. If that fails, the task stays
        // in error and the banner is recomputed.
        FileContent file = getFileFromContent(Uri.parse(errorTask.getSourceInfo().getSourceUri()));
        if (file == null) {
            view.onTaskError(taskId);
            checkErrorUploadFiles();
            return;
        }
        // Clearing the status takes the task out of error, so isInProgress becomes true;
        // beginUpload skips the task if it already has a subscription.
        errorTask.setStatus(null);
        errorTask.setSourceInfo(file);
        beginUpload(errorTask);
    }

    @Override
    public void tryAllWithError() {
        view.hideAllErrors();
        // tryAgain ignores tasks that are not in error, so walking every id retries only the
        // failed ones.
        Set<String> keySet = uploadTasks.keySet();
        for (String taskId : keySet) {
            tryAgain(taskId);
        }
    }

    @Override
    public void startFileSelect() {
        // Only file selection needs the storage permission. When the permission is missing, the
        // picker opens later from onRequestPermissionsResult once it is granted.
        if (permissionManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            view.startFileSelect();
        } else {
            permissionManager.requestPermission(FILE_REQUEST_PERMISSION_CODE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void startImageSelect() {
        view.startImageSelect();
    }

    @Override
    public void setResultList() {
        ArrayList<UploadTask> resultList = new ArrayList<>();
        for (String taskId : taskIds) {
            UploadTask task = uploadTasks.get(taskId);
            // Tasks still uploading are left out, and the id list keeps the order in which tasks
            // were added.
            if (!task.isInProgress()) {
                resultList.add(task);
            }
        }
        view.finishWithResult(resultList);
    }

    @Override
    public void cancelUpload() {
        stopUpload();
        view.finish();
    }

    @Override
    public void stopUpload() {
        // Unsubscribing does not run the completion callback, so the subscription map is emptied
        // directly afterwards. Failed tasks are then dropped from both task collections.
        Set<String> keySet = uploadSubscriptions.keySet();
        for (String taskId : keySet) {
            Utils.unsubscribe(uploadSubscriptions.get(taskId));
        }
        uploadSubscriptions.clear();
        removeAllWithError();
    }

    @Override
    public boolean isUploadInProgress() {
        // An upload counts as running while its subscription is held. That subscription is removed
        // on completion, on error and on cancel.
        return !uploadSubscriptions.isEmpty();
    }

    @Override
    public boolean hasErrors() {
        Set<String> keySet = uploadTasks.keySet();
        for (String taskId : keySet) {
            if (uploadTasks.get(taskId).isError()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores other request codes and any result that does not cover exactly the one
        // permission requested.
        if (requestCode != FILE_REQUEST_PERMISSION_CODE || grantResults.length != 1) {
            return;
        }

        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            view.startFileSelect();
        }
    }

    private void removeAllWithError() {
        // Walks the id list through its iterator so ids can be removed during the walk; each
        // failed id leaves the map in the same step, keeping both collections matched.
        Iterator<String> iter = taskIds.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            if (uploadTasks.get(key).isError()) {
                uploadTasks.remove(key);
                iter.remove();
            }
        }
    }

    private void putTask(UploadTask task) {
        // The id joins the ordered list only the first time, so repeated updates replace the map
        // entry without duplicating the task's position.
        if (!uploadTasks.containsKey(task.getTaskId())) {
            taskIds.add(task.getTaskId());
        }
        uploadTasks.put(task.getTaskId(), task);
    }

    private void addUploadTask(FileContent file) {
        UploadTask task = new UploadTask();
        task.setSourceInfo(file);
        // The row is added before the upload starts; the task enters the maps only once the upload
        // is subscribed.
        view.addTask(task);
        beginUpload(task);
    }

    private void beginUpload(UploadTask task) {
        // Prevents two concurrent uploads of one task, for example from a double retry.
        if (uploadSubscriptions.containsKey(task.getTaskId())) {
            return;
        }
        Subscription subscription = model.uploadFile(task)
                .doOnSubscribe(() -> {
                    putTask(task);
                    checkUploadEnabled();
                })
                .subscribe(uploadTask -> {
                    putTask(uploadTask);
                    checkUploadEnabled();
                    view.updateUploadTask(uploadTask);
                    if (uploadTask.isError()) {
                        view.onTaskError(uploadTask.getTaskId());
                        checkErrorUploadFiles();
                    }
                    if (uploadTask.isDone()) {
                        checkErrorUploadFiles();
                    }
                }, e -> {
                    // This exception closes the screen instead of marking the task. Any other
                    // failure sets status "error" so that isError holds, drops the subscription
                    // and raises the banner.
                    if (e instanceof ErrorAlreadyHandledException) {
                        view.finish();
                    } else {
                        task.setStatus("error");
                        onRemoveSubscription(task.getTaskId());
                        view.onTaskError(task.getTaskId());
                        checkErrorUploadFiles();
                        Timber.d(e);
                    }
                }, () -> onRemoveSubscription(task.getTaskId()));
        // Recording the subscription recomputes the next button, which stays disabled while any
        // upload runs.
        onAddSubscription(task.getTaskId(), subscription);
    }

    private void checkErrorUploadFiles() {
        Set<String> keySet = uploadTasks.keySet();
        for (String taskId : keySet) {
            if (uploadTasks.get(taskId).isError()) {
                // Shows the banner once, on the first failed task found, with tryAllWithError as
                // its retry action; with no failed task, all errors are hidden.
                view.showFileUploadError(this::tryAllWithError);
                return;
            }
        }
        view.hideAllErrors();
    }

    private void checkUploadEnabled() {
        // Adding stays enabled while fewer than 7 tasks exist: 6 tasks still allow one more, 7
        // disable it.
        view.setUploadEnabled(uploadTasks.size() < 7);
    }

    private void checkButtonNextEnabled() {
        // Next needs at least one task, no running upload and no failed task; for example, two
        // done tasks with nothing running enable it.
        boolean isSaved = !uploadTasks.isEmpty() && uploadSubscriptions.isEmpty();
        boolean hasErrors = hasErrors();
        boolean isNextEnabled = isSaved && !hasErrors;
        view.setNextEnabled(isNextEnabled);
    }

    private void onAddSubscription(String taskId, Subscription subscription) {
        uploadSubscriptions.put(taskId, subscription);
        checkButtonNextEnabled();
    }

    private void onRemoveSubscription(String taskId) {
        Utils.unsubscribe(uploadSubscriptions.remove(taskId));
        checkButtonNextEnabled();
    }

    private boolean checkFileIsIncorrect(FileContent file) {
        // A null file, a nameless one or one over the limit is rejected; a size of exactly the
        // limit is accepted.
        return file == null
                || TextUtils.isEmpty(file.getFileName())
                || file.getFileSize() > FILE_SIZE_LIMIT;
    }

    private FileContent getFileFromContent(Uri content) {
        try {
            // The view is cast to Activity, so the view given to setView must be one. Any
            // exception while opening is logged and becomes null for the callers' error paths.
            return new FileContent((Activity) view, content);
        } catch (Exception e) {
            Timber.d(e);
            return null;
        }
    }
}
