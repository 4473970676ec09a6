/*
 * Connects AttachFileButton's four annotated fields to the matching child views and clears them
 * again. ButterKnife.bind(this) in AttachFileButton leads here, with the view acting as both
 * target and search root, just as the one-argument constructor does. Each findRequiredViewAsType
 * call throws if the id is missing from the inflated layout or the view has another type.
 */
package ru.ralvoza.space.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class AttachFileButton_ViewBinding implements Unbinder {
  private AttachFileButton target;

  public AttachFileButton_ViewBinding(AttachFileButton target) {
    this(target, target);
  }

  public AttachFileButton_ViewBinding(AttachFileButton target, View source) {
    this.target = target;

    target.iconAttachFileImageIcon = Utils.findRequiredViewAsType(source, R.id.icon_attach_file_image_icon, "field 'iconAttachFileImageIcon'", ImageView.class);
    target.iconAttachFileError = Utils.findRequiredViewAsType(source, R.id.icon_attach_file_error, "field 'iconAttachFileError'", ImageView.class);
    target.labelAttachFileCounter = Utils.findRequiredViewAsType(source, R.id.label_attach_file_counter, "field 'labelAttachFileCounter'", CustomFontTextView.class);
    target.attachFileLabel = Utils.findRequiredViewAsType(source, R.id.attach_file_label, "field 'attachFileLabel'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    AttachFileButton target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconAttachFileImageIcon = null;
    target.iconAttachFileError = null;
    target.labelAttachFileCounter = null;
    target.attachFileLabel = null;
  }
}
