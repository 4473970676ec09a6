/*
 * Wires PreviewAttachActivity's @BindView fields to views from its layout, after the base
 * floating-button binding has bound its own. Each field is looked up by id in the source view and
 * cast to its declared type. unbind nulls them all and then lets the base class clear its fields.
 */
package ru.ralvoza.space.activities.publications.preview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.chrisbanes.photoview.PhotoView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.activity.floatbutton.BaseFloatingButtonActivity_ViewBinding;
import ru.ralvoza.space.ui.CustomFontTextView;

public class PreviewAttachActivity_ViewBinding extends BaseFloatingButtonActivity_ViewBinding {
  private PreviewAttachActivity target;

  public PreviewAttachActivity_ViewBinding(PreviewAttachActivity target) {
    // With only the activity given, the window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewAttachActivity_ViewBinding(PreviewAttachActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch surfaces at binding time rather than as a later null.
    target.buttonDownloadFile = Utils.findRequiredViewAsType(source, R.id.button_download_file, "field 'buttonDownloadFile'", CustomFontTextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.labelCannotShowFile = Utils.findRequiredViewAsType(source, R.id.label_cannot_show_file, "field 'labelCannotShowFile'", CustomFontTextView.class);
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
    PreviewAttachActivity target = this.target;
    // A binding can be cleared once; a second unbind throws.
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

    // Base fields are cleared after this class's own.
    super.unbind();
  }
}
