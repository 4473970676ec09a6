/*
 * Binds the activity's own view fields to views found by id under a root view, and clears them
 * again on unbind. The constructor runs the base binding first, so inherited fields are bound
 * before these. ButterKnife's findRequired helpers throw if a view is missing, which makes every
 * field here mandatory in the layout.
 */
package ru.ralvoza.space.activities.publications.details.activity.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.details.activity.base.PublicationDetailsActivity_ViewBinding;
import ru.ralvoza.space.ui.SwipeDisableViewPager;

public class PublicationDetailsListActivity_ViewBinding extends PublicationDetailsActivity_ViewBinding {
  private PublicationDetailsListActivity target;

  public PublicationDetailsListActivity_ViewBinding(PublicationDetailsListActivity target) {
    // The single-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PublicationDetailsListActivity_ViewBinding(PublicationDetailsListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.detailsPager = Utils.findRequiredViewAsType(source, R.id.details_pager, "field 'detailsPager'", SwipeDisableViewPager.class);
    target.bottomBack = Utils.findRequiredViewAsType(source, R.id.bottom_back_holder, "field 'bottomBack'", ViewGroup.class);
    target.bottomBackTitle = Utils.findRequiredViewAsType(source, R.id.bottom_back_title, "field 'bottomBackTitle'", TextView.class);
    target.actionHolder = Utils.findRequiredViewAsType(source, R.id.actions_holder, "field 'actionHolder'", ViewGroup.class);
    target.closeCross = Utils.findRequiredView(source, R.id.close_cross, "field 'closeCross'");
  }

  @Override
  public void unbind() {
    PublicationDetailsListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailsPager = null;
    target.bottomBack = null;
    target.bottomBackTitle = null;
    target.actionHolder = null;
    target.closeCross = null;

    // This class's fields are cleared before the base class releases its own.
    super.unbind();
  }
}
