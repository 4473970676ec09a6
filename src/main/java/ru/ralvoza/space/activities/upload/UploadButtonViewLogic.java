/*
 * Holds the task list behind an attach-file button and mirrors it there: the default look for a
 * null or empty list, a file count otherwise, and the error look when any task has failed. A click
 * opens the upload screen with the current tasks. The host must forward onActivityResult to
 * checkResult, which stores the returned tasks.
 */
package ru.ralvoza.space.activities.upload;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import ru.ralvoza.space.ui.AttachFileButton;

public class UploadButtonViewLogic {

    /**
     * Used both to start the upload screen and to recognise its result in checkResult.
     */
    private static final int REQUEST_CODE_ATTACH_FILE = 1;
    private List<UploadTask> uploadTasks;
    private AttachFileButton attachFileButton;

    public UploadButtonViewLogic(AttachFileButton attachFileButton) {
        this.attachFileButton = attachFileButton;
    }

    /**
     * True as soon as one task reports an error; a null or empty list gives false.
     */
    public boolean checkErrors() {
        boolean result = false;
        if (uploadTasks != null && !uploadTasks.isEmpty()) {
            for (UploadTask task : uploadTasks) {
                if (task.isError()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public void clear() {
        // The list is emptied in place, and setUploadTasks stores the caller's list without
        // copying, so the caller's list is cleared too.
        if (uploadTasks != null)
            uploadTasks.clear();
        if (attachFileButton != null) {
            attachFileButton.setDefault();
        }
    }

    public void onAttachClick(Activity activity) {
        UploadFileActivity.start(activity, uploadTasks, REQUEST_CODE_ATTACH_FILE);
    }

    /**
     * Returns true for this request code even when the screen was canceled, so the caller knows
     * the result was consumed; tasks are replaced only on RESULT_OK.
     */
    public boolean checkResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE_ATTACH_FILE) {
            if(resultCode == Activity.RESULT_OK) {
                List<UploadTask> uploadTasks = UploadFileActivity.processIntent(data);
                setUploadTasks(uploadTasks);
            }
            return true;
        }
        return false;
    }

    public List<UploadTask> getUploadTasks() {
        return uploadTasks;
    }

    public void setUploadTasks(List<UploadTask> uploadTasks) {
        this.uploadTasks = uploadTasks;
        // A null list sets the default look; with no button, the list is still stored but nothing
        // is drawn.
        if(uploadTasks == null && attachFileButton != null) {
            attachFileButton.setDefault();
            return;
        }
        if(attachFileButton == null) {
            return;
        }
        int count = uploadTasks.size();
        if (count > 0) {
            attachFileButton.setFileCount(count);
        } else {
            attachFileButton.setDefault();
        }
        // The error look is applied after the count or default look, so it is the last state set
        // on the button.
        if (checkErrors()) {
            attachFileButton.setError();
        }
    }
}
