/*
 * Looks up each annotated view of the activity by its id and stores it in the matching field, and
 * unbind clears those fields again. The one-argument constructor searches the activity's window
 * decor view. Each lookup fails with an error naming the field if the view is missing or has the
 * wrong type.
 */
package ru.ralvoza.space.activities.publications.preview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.chrisbanes.photoview.PhotoView;

import ru.ralvoza.space.R;

public class PreviewAttachAtonxActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private PreviewAttachAtonxActivity target;

    public PreviewAttachAtonxActivity_ViewBinding(PreviewAttachAtonxActivity target) {
        // Uses the whole window as the search root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public PreviewAttachAtonxActivity_ViewBinding(PreviewAttachAtonxActivity target, View source) {
        this.target = target;

        // The string names the field in the error raised when the id is absent or the view is of
        // another type.
        target.buttonDownloadFile = Utils.findRequiredViewAsType(source, R.id.button_download_file, "field 'buttonDownloadFile'", AppCompatButton.class);
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
        target.labelCannotShowFile = Utils.findRequiredViewAsType(source, R.id.label_cannot_show_file, "field 'labelCannotShowFile'", AppCompatTextView.class);
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PDFView.class);
        target.contentHolder = Utils.findRequiredViewAsType(source, R.id.document_holder, "field 'contentHolder'", FrameLayout.class);
        target.loadingHolder = Utils.findRequiredViewAsType(source, R.id.loading_holder, "field 'loadingHolder'", ViewGroup.class);
        target.loaderHolder = Utils.findRequiredViewAsType(source, R.id.loader_holder, "field 'loaderHolder'", ViewGroup.class);
        target.errorHolder = Utils.findRequiredViewAsType(source, R.id.error_status_holder, "field 'errorHolder'", ViewGroup.class);
        target.retryBtn = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryBtn'", ImageView.class);
        target.loadingMessageHolder = Utils.findRequiredViewAsType(source, R.id.loading_message_holder, "field 'loadingMessageHolder'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        PreviewAttachAtonxActivity target = this.target;
        // A second call to unbind is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonDownloadFile = null;
        target.photoView = null;
        target.labelCannotShowFile = null;
        target.pdfView = null;
        target.contentHolder = null;
        target.loadingHolder = null;
        target.loaderHolder = null;
        target.errorHolder = null;
        target.retryBtn = null;
        target.loadingMessageHolder = null;
    }

}
