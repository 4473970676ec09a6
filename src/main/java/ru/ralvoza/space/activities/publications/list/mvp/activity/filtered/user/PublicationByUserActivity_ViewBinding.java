/*
 * Wires the four toolbar views of the by-user screen into the activity's fields after the base
 * class binds its own views, and clears them again on unbind. Construction and unbind run in
 * mirror order: the base first when binding, the subclass first when clearing.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.base.FilterPublicationsListActivity_ViewBinding;

public class PublicationByUserActivity_ViewBinding extends FilterPublicationsListActivity_ViewBinding {
  private PublicationByUserActivity target;

  public PublicationByUserActivity_ViewBinding(PublicationByUserActivity target) {
    // The window's decor view is the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PublicationByUserActivity_ViewBinding(PublicationByUserActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife throws here if an id is absent or of another view type, so the layout must
    // contain all four views.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.postAndCommentsCounts = Utils.findRequiredViewAsType(source, R.id.post_comments_count, "field 'postAndCommentsCounts'", TextView.class);
    target.salesInfo = Utils.findRequiredViewAsType(source, R.id.sales_info, "field 'salesInfo'", TextView.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    PublicationByUserActivity target = this.target;
    // A second unbind throws, because the first one nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.postAndCommentsCounts = null;
    target.salesInfo = null;
    target.closeBtn = null;

    // The base clears its own fields last, after this subclass has released the ones it bound.
    super.unbind();
  }
}
