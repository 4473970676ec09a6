/*
 * Connects QualificationActivity's four bound fields to the views with matching ids, and clears
 * them again on unbind.
 */
package ru.ralvoza.space.activities.publications.qualification;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class QualificationActivity_ViewBinding implements Unbinder {
  private QualificationActivity target;

  public QualificationActivity_ViewBinding(QualificationActivity target) {
    // When no root view is given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public QualificationActivity_ViewBinding(QualificationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type, so binding stops at the first such view.
    target.qualificationTextLarge = Utils.findRequiredViewAsType(source, R.id.qualification_text_large, "field 'qualificationTextLarge'", TextView.class);
    target.qualificationTextSmall = Utils.findRequiredViewAsType(source, R.id.qualification_text_small, "field 'qualificationTextSmall'", TextView.class);
    target.acceptButton = Utils.findRequiredViewAsType(source, R.id.button_accept, "field 'acceptButton'", RelativeLayout.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'cancelButton'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QualificationActivity target = this.target;
    // Unbinding twice throws, because the first call clears target before it nulls the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qualificationTextLarge = null;
    target.qualificationTextSmall = null;
    target.acceptButton = null;
    target.cancelButton = null;
  }
}
