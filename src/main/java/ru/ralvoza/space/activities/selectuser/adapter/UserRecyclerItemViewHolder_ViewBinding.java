/*
 * Fills and clears the view fields of a UserRecyclerItemViewHolder. The constructor looks each
 * view up in source by id, and the lookup fails at once when an id is missing or has the wrong
 * type, naming the field in its message.
 */
package ru.ralvoza.space.activities.selectuser.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomFontTextView;

public class UserRecyclerItemViewHolder_ViewBinding implements Unbinder {
  private UserRecyclerItemViewHolder target;

  public UserRecyclerItemViewHolder_ViewBinding(UserRecyclerItemViewHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.holder_user_item, "field 'root'");
    target.imageAuthorPhoto = Utils.findRequiredViewAsType(source, R.id.image_author_photo, "field 'imageAuthorPhoto'", ImageView.class);
    target.labelAuthorName = Utils.findRequiredViewAsType(source, R.id.label_author_name, "field 'labelAuthorName'", CustomFontTextView.class);
  }

  /**
   * Nulls the target and its fields, so the views can be released.
   */
  @Override
  public void unbind() {
    UserRecyclerItemViewHolder target = this.target;
    // A second call finds the target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.imageAuthorPhoto = null;
    target.labelAuthorName = null;
  }
}
