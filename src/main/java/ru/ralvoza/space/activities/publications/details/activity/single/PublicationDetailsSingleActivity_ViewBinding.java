/*
 * Wires the activity's bottom-panel and close views from the layout after the parent binding has
 * done its own fields. unbind clears the same fields and then the parent's.
 */
package ru.ralvoza.space.activities.publications.details.activity.single;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.details.activity.base.PublicationDetailsActivity_ViewBinding;

/**
 * ButterKnife view bindings for {@link PublicationDetailsSingleActivity}.
 */
public class PublicationDetailsSingleActivity_ViewBinding extends PublicationDetailsActivity_ViewBinding {
  private PublicationDetailsSingleActivity target;

  public PublicationDetailsSingleActivity_ViewBinding(PublicationDetailsSingleActivity target) {
    // When no source view is given, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public PublicationDetailsSingleActivity_ViewBinding(PublicationDetailsSingleActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id fails during binding instead of leaving a null field.
    target.bottomBack = Utils.findRequiredViewAsType(source, R.id.bottom_back_holder, "field 'bottomBack'", ViewGroup.class);
    target.bottomBackTitle = Utils.findRequiredViewAsType(source, R.id.bottom_back_title, "field 'bottomBackTitle'", TextView.class);
    target.actionHolder = Utils.findRequiredViewAsType(source, R.id.actions_holder, "field 'actionHolder'", ViewGroup.class);
    target.closeCross = Utils.findRequiredView(source, R.id.close_cross, "field 'closeCross'");
  }

  @Override
  public void unbind() {
    PublicationDetailsSingleActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBack = null;
    target.bottomBackTitle = null;
    target.actionHolder = null;
    target.closeCross = null;

    super.unbind();
  }
}
