/*
 * Builds one upload row from a layout resource and switches it between three looks: progress,
 * error and done. The constructor inflates the layout once and caches each child view, so the
 * layout must contain every id it looks up. The state methods then only toggle visibility and text
 * on those cached views. Callers attach click listeners to the cancel icon and the error overlay,
 * and add the row to a parent through getRootView.
 */
package ru.ralvoza.space.activities.upload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.network.upload.LocalFileInfo;

public class UploadFileItemView {
    private ViewGroup rootView;

    private ImageView imageFile;
    private ImageView cancelButton;
    private TextView attachmentFileTitle;
    private View progressVisibleMask;
    private View errorView;

    private ViewGroup progressHolder;
    private ProgressBar uploadProgress;
    private TextView progressPercentText;

    public UploadFileItemView(Context context, int layoutResource) {
        // Inflated with a null parent and attachToRoot false, so the row is not attached anywhere
        // yet and gets layout params only when a parent adds it.
        rootView = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResource, null, false);
        imageFile = (ImageView) rootView.findViewById(R.id.image_file);
        attachmentFileTitle = (TextView) rootView.findViewById(R.id.attachment_file_title);
        cancelButton = (ImageView) rootView.findViewById(R.id.cancel_button);
        progressVisibleMask = rootView.findViewById(R.id.progress_visible_mask);
        errorView =  rootView.findViewById(R.id.error_view);
        progressHolder = (ViewGroup) rootView.findViewById(R.id.progress_holder);
        uploadProgress = (ProgressBar) rootView.findViewById(R.id.upload_progress);
        progressPercentText = (TextView) rootView.findViewById(R.id.progress_percent_text);
    }

    public void drawFile(LocalFileInfo sourceInfo) {
        // Name and extension are joined directly, so the extension carries its own dot; for
        // example "report" + ".pdf" shows "report.pdf".
        attachmentFileTitle.setText(sourceInfo.getFileName() + sourceInfo.getFileExt());
    }

    /**
     * Each progress tick also hides any earlier error overlay, so a retried task leaves the error
     * look on its first update. The title is held to one line while progress shows and goes back
     * to two lines in the error and done states.
     */
    public void updateProgress(int progress) {
        errorView.setVisibility(View.GONE);
        progressVisibleMask.setVisibility(View.VISIBLE);
        progressHolder.setVisibility(View.VISIBLE);
        // progress is a percentage from 0 to 100. The same value drives the bar, which reads it
        // against its max (100 by default).
        progressPercentText.setText(progress + "%");
        uploadProgress.setProgress(progress);
        attachmentFileTitle.setMaxLines(1);
    }

    /**
     * The error and done states differ only in whether the error overlay is visible; both hide the
     * progress mask and holder.
     */
    public void setErrorState() {
        errorView.setVisibility(View.VISIBLE);
        progressVisibleMask.setVisibility(View.GONE);
        progressHolder.setVisibility(View.GONE);
        attachmentFileTitle.setMaxLines(2);
    }

    public void setDoneState() {
        errorView.setVisibility(View.GONE);
        progressVisibleMask.setVisibility(View.GONE);
        progressHolder.setVisibility(View.GONE);
        attachmentFileTitle.setMaxLines(2);
    }

    public void setOnCancelClick(View.OnClickListener onClickListener) {
        cancelButton.setOnClickListener(onClickListener);
    }

    /**
     * The listener sits on the error overlay itself, so it receives taps only while setErrorState
     * has made the overlay visible.
     */
    public void setOnErrorClick(View.OnClickListener onClickListener) {
        errorView.setOnClickListener(onClickListener);
    }

    public View getRootView() {
        return rootView;
    }
}
