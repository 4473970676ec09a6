/*
 * Wires DocumentsPreviewActivity's view fields to the layout and clears them again. The
 * constructor looks up each required view by id in a source view and assigns it with its expected
 * type. unbind nulls the same fields and can run only once per binding.
 */
package ru.ralvoza.space.activities.account.open.documents;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomPdfViewer;

public class DocumentsPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; null marks the bindings as cleared.
   */
  private DocumentsPreviewActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set.
   */
  public DocumentsPreviewActivity_ViewBinding(DocumentsPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires the view to exist with the given type; the quoted field name is used in
   * the failure message.
   */
  public DocumentsPreviewActivity_ViewBinding(DocumentsPreviewActivity target, View source) {
    this.target = target;

    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", CustomPdfViewer.class);
    target.pdfContentScroller = Utils.findRequiredViewAsType(source, R.id.pdf_content_scroller, "field 'pdfContentScroller'", NestedScrollView.class);
    target.pdfScrollWrapper = Utils.findRequiredViewAsType(source, R.id.pdf_scroll_wrapper, "field 'pdfScrollWrapper'", ViewGroup.class);
    target.buttonText = Utils.findRequiredViewAsType(source, R.id.button_continue, "field 'buttonText'", TextView.class);
    target.buttonIcon = Utils.findRequiredViewAsType(source, R.id.button_icon, "field 'buttonIcon'", ImageView.class);
    target.buttonNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'buttonNext'", RelativeLayout.class);
    target.contentHolder = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentHolder'", ViewGroup.class);
    target.loaderHolder = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderHolder'", ViewGroup.class);
    target.agreementLink = Utils.findRequiredViewAsType(source, R.id.agreement_el_link, "field 'agreementLink'", TextView.class);
  }

  @Override
  public void unbind() {
    DocumentsPreviewActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.pdfContentScroller = null;
    target.pdfScrollWrapper = null;
    target.buttonText = null;
    target.buttonIcon = null;
    target.buttonNext = null;
    target.contentHolder = null;
    target.loaderHolder = null;
    target.agreementLink = null;
  }
}
