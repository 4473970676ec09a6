/*
 * Lets the user pick files and images and watch their uploads, acting as the view for an
 * UploadFilePresenter. Earlier tasks arrive in the TASKS_LIST extra and go to the presenter, and
 * button clicks and picker results are forwarded to it. The presenter calls back to draw, update
 * and remove one item view per task, held in uploadTaskViews by task id. The screen finishes with
 * the task list under the same extra key, which processIntent reads in the calling activity.
 */
package ru.ralvoza.space.activities.upload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithToolbar;
import ru.ralvoza.space.activities.camera.GalleryActivity;
import ru.ralvoza.space.network.upload.FileContent;
import ru.ralvoza.space.ui.CustomFontAlertDialogBuilder;
import ru.ralvoza.space.ui.CustomFontToast;
import ru.ralvoza.space.utilities.FileSelectorBuilder;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import rx.functions.Action0;

import timber.log.Timber;

public class UploadFileActivity extends BaseActivityWithToolbar implements IUploadFileView {

    /**
     * The same key carries the incoming task history and the returned result.
     */
    private static final String TASKS_LIST = "TASKS_LIST";

    /**
     * File and image pickers use different request codes so onActivityResult can route each result
     * to the matching presenter method.
     */
    private static final int FILE_SELECT_CODE = 323;
    private static final int IMAGE_SELECT_CODE = 322;
    @BindView(R.id.select_file_btn) View selectFileBtn;
    @BindView(R.id.select_image_btn) View selectImageBtn;
    @BindView(R.id.tasks_holder) ViewGroup tasksHolder;
    @BindView(R.id.select_source_buttons_holder) ViewGroup sourceButtonsHolder;
    @BindView(R.id.btn_upload_cancel) View btnUploadCancel;
    @BindView(R.id.btn_upload_next) View btnUploadNext;
    @BindView(R.id.btn_upload_next_text) TextView btnUploadNextTextView;

    private IUploadFilePresenter presenter;

    /**
     * Filled by addTask and emptied by removeTaskView; updateUploadTask and onTaskError look up
     * the entry for the given id.
     */
    private Map<String, UploadFileItemView> uploadTaskViews = new HashMap<>();

    /**
     * The list is copied into an ArrayList because the extra needs one; a null list adds no extra,
     * so the presenter receives null history.
     */
    public static void start(Activity activity, List<UploadTask> uploadTaskList, int requestCode) {
        Intent intent = new Intent(activity, UploadFileActivity.class);
        if (uploadTaskList != null) {
            intent.putParcelableArrayListExtra(TASKS_LIST, new ArrayList<>(uploadTaskList));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A null intent yields an empty list; otherwise the extra is returned, and
     * getParcelableArrayListExtra gives null when it is absent.
     */
    public static List<UploadTask> processIntent(Intent data) {
        if (data == null) return new ArrayList<>();
        return data.getParcelableArrayListExtra(TASKS_LIST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The UI is set up before the presenter, and the result defaults to RESULT_CANCELED, so
        // leaving without finishWithResult reports a cancel.
        initUI();
        initMVP();
        setResult(RESULT_CANCELED);
    }

    private void initUI() {
        setContentView(R.layout.activity_upload_files);
        setTitle(getString(R.string.activity_upload_file_title));
        showBackButton();
        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Next stays disabled until the presenter enables it.
        setNextEnabled(false);
        selectFileBtn.setOnClickListener(new SingleTapClickListener(v -> presenter.startFileSelect()));
        selectImageBtn.setOnClickListener(new SingleTapClickListener(v -> presenter.startImageSelect()));
        btnUploadNext.setOnClickListener(new SingleTapClickListener(v -> presenter.setResultList()));
        btnUploadCancel.setOnClickListener(new SingleTapClickListener(v -> presenter.cancelUpload()));
    }

    private void initMVP() {
        UploadFileModel model = new UploadFileModel();
        // Each creation of the screen builds its own model and presenter; task state is rebuilt
        // from the intent history.
        presenter = new UploadFilePresenter(model);
        presenter.setView(this);
        ArrayList<UploadTask> uploadHistory = getIntent().getParcelableArrayListExtra(TASKS_LIST);
        presenter.setTaskHistory(uploadHistory);
    }

    @Override
    public void onBackPressed() {
        // While an upload runs or a task has failed, the user must confirm leaving: confirming
        // stops uploads and asks the presenter for the result, and dismissing keeps the screen.
        // Otherwise the result is handed over before the default back handling.
        if (presenter.isUploadInProgress() || presenter.hasErrors()) {
            new CustomFontAlertDialogBuilder(this)
                    .setMessage(R.string.upload_cancel_dialog)
                    .setPositiveButton(R.string.button_cancel_upload, (di, i) -> {
                        di.dismiss();
                        presenter.stopUpload();
                        presenter.setResultList();
                    }).setNegativeButton(R.string.button_wait, (di, i) -> di.dismiss())
                    .show();
        } else {
            presenter.setResultList();
            super.onBackPressed();
        }
    }

    @Override
    public void startFileSelect() {
        new FileSelectorBuilder(FILE_SELECT_CODE)
                .setTitle(getString(R.string.activity_upload_file_title))
                .setErrorMessage(getString(R.string.file_manager_install_message))
                .showFileChooser(this);
    }

    @Override
    public void startImageSelect() {
        GalleryActivity.startNoCrop(this, false, IMAGE_SELECT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for the two picker codes are handled; any other code goes
        // straight to super.
        if ((requestCode == IMAGE_SELECT_CODE || requestCode == FILE_SELECT_CODE) && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // Read access to the picked URI is granted to this app's own package before the
            // presenter uses it.
            grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (requestCode == FILE_SELECT_CODE) {
                presenter.addFileForUpload(uri);
            } else {
                presenter.addImageForUpload(uri);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showFileOpenError() {
        CustomFontToast.makeText(this, R.string.file_read_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFileIncorrectError(FileContent fileContent) {
        CustomFontToast.makeText(this, R.string.file_size_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateUploadTask(UploadTask task) {
        UploadFileItemView uploadFileItemView = uploadTaskViews.get(task.getTaskId());
        // A finished task switches its item to the done state; otherwise the item shows the
        // current progress value.
        if (task.isDone()) {
            Timber.d("task is done for %s with uploadId %s", task.getTaskId(), task.getUploadId());
            uploadFileItemView.setDoneState();
        } else {
            Timber.d("update task progress %d for %s", task.getUploadProgress(), task.getTaskId());
            uploadFileItemView.updateProgress(task.getUploadProgress());
        }
    }

    @Override
    public void addTask(UploadTask fileUploadTask) {
        Timber.d("add new task for %s", fileUploadTask.getTaskId());
        final UploadFileItemView uploadFileItemView = new UploadFileItemView(this, R.layout.adapter_item_file_upload);
        // The view is stored under the task id before its click handlers are wired, and those
        // handlers send the same id back to the presenter.
        uploadTaskViews.put(fileUploadTask.getTaskId(), uploadFileItemView);
        uploadFileItemView.drawFile(fileUploadTask.getSourceInfo());
        uploadFileItemView.setOnCancelClick(v -> presenter.cancelTask(fileUploadTask.getTaskId()));
        uploadFileItemView.setOnErrorClick(v -> presenter.tryAgain(fileUploadTask.getTaskId()));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 12 dp top margin is converted to pixels for the current screen density.
        layoutParams.topMargin = (int) Utils.convertDpToPixel(12, this);
        tasksHolder.addView(uploadFileItemView.getRootView(), layoutParams);
    }

    @Override
    public void onTaskError(String taskId) {
        Timber.d("task is fail %s", taskId);
        UploadFileItemView viewForTaskId = uploadTaskViews.get(taskId);
        viewForTaskId.setErrorState();
    }

    @Override
    public void removeTaskView(String taskId) {
        // Map.remove returns null for an unknown id, so removing the same task twice does nothing
        // the second time.
        UploadFileItemView taskView = uploadTaskViews.remove(taskId);
        if (taskView != null) {
            tasksHolder.removeView(taskView.getRootView());
        }
    }

    @Override
    public void setUploadEnabled(boolean enabled) {
        // INVISIBLE hides the source buttons but keeps their layout space.
        sourceButtonsHolder.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        btnUploadNext.setEnabled(enabled);
        // The button and its label are toggled together so the text also shows the disabled look.
        btnUploadNextTextView.setEnabled(enabled);
    }

    @Override
    public void finishWithResult(ArrayList<UploadTask> resultTasks) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(TASKS_LIST, resultTasks);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showFileUploadError(Action0 andThen) {
        showTextError(R.string.upload_file_error_message, andThen);
    }
}
