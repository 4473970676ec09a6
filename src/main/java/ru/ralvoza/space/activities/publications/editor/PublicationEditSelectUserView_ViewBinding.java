/*
 * Binds this view's three fields to views in the source by id after the superclass bindings have
 * run, and clears them on unbind. The target is kept so that unbind knows which fields to clear.
 */
package ru.ralvoza.space.activities.publications.editor;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.selectuser.view.SelectUserView_ViewBinding;
import ru.ralvoza.space.ui.layouts.CustomNestedScrollView;

public class PublicationEditSelectUserView_ViewBinding extends SelectUserView_ViewBinding {
  private PublicationEditSelectUserView target;

  public PublicationEditSelectUserView_ViewBinding(PublicationEditSelectUserView target) {
    this(target, target);
  }

  public PublicationEditSelectUserView_ViewBinding(PublicationEditSelectUserView target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails at bind time and
    // names the field in the message.
    target.inputFieldHolder = Utils.findRequiredViewAsType(source, R.id.input_field_holder, "field 'inputFieldHolder'", ViewGroup.class);
    target.inputHolderLimiter = Utils.findRequiredViewAsType(source, R.id.input_background, "field 'inputHolderLimiter'", CustomNestedScrollView.class);
    target.iconEmail = Utils.findRequiredView(source, R.id.icon_address, "field 'iconEmail'");
  }

  @Override
  public void unbind() {
    PublicationEditSelectUserView target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputFieldHolder = null;
    target.inputHolderLimiter = null;
    target.iconEmail = null;

    // Clears this class's fields first, then lets the superclass clear its own.
    super.unbind();
  }
}
