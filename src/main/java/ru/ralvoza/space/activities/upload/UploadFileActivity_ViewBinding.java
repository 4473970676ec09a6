/*
 * Binds the upload screen's view fields by id from a root view and clears them on unbind; the
 * one-argument constructor uses the window's decor view as that root.
 */
package ru.ralvoza.space.activities.upload;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class UploadFileActivity_ViewBinding implements Unbinder {
  private UploadFileActivity target;

  public UploadFileActivity_ViewBinding(UploadFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadFileActivity_ViewBinding(UploadFileActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from the root, so a layout without any of
    // these views fails at bind time.
    target.selectFileBtn = Utils.findRequiredView(source, R.id.select_file_btn, "field 'selectFileBtn'");
    target.selectImageBtn = Utils.findRequiredView(source, R.id.select_image_btn, "field 'selectImageBtn'");
    // The AsType variant also casts the found view to the given class before assigning it.
    target.tasksHolder = Utils.findRequiredViewAsType(source, R.id.tasks_holder, "field 'tasksHolder'", ViewGroup.class);
    target.sourceButtonsHolder = Utils.findRequiredViewAsType(source, R.id.select_source_buttons_holder, "field 'sourceButtonsHolder'", ViewGroup.class);
    target.btnUploadCancel = Utils.findRequiredView(source, R.id.btn_upload_cancel, "field 'btnUploadCancel'");
    target.btnUploadNext = Utils.findRequiredView(source, R.id.btn_upload_next, "field 'btnUploadNext'");
    target.btnUploadNextTextView = Utils.findRequiredViewAsType(source, R.id.btn_upload_next_text, "field 'btnUploadNextTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    UploadFileActivity target = this.target;
    // Unbinding works once; a second call throws because the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding no longer
    // holds the activity.
    this.target = null;

    target.selectFileBtn = null;
    target.selectImageBtn = null;
    target.tasksHolder = null;
    target.sourceButtonsHolder = null;
    target.btnUploadCancel = null;
    target.btnUploadNext = null;
    target.btnUploadNextTextView = null;
  }
}
