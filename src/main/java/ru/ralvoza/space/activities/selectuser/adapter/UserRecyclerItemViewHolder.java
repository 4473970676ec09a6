/*
 * Row holder for one user result: the constructor binds the root, avatar and name views by id
 * through ButterKnife, so the adapter can fill them directly.
 */
package ru.ralvoza.space.activities.selectuser.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomFontTextView;

class UserRecyclerItemViewHolder extends RecyclerView.ViewHolder {

  /**
   * Left non-private, since the binding class in this package assigns them directly.
   */
  @BindView(R.id.holder_user_item) View root;
  @BindView(R.id.image_author_photo) ImageView imageAuthorPhoto;
  @BindView(R.id.label_author_name) CustomFontTextView labelAuthorName;

  public UserRecyclerItemViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public static UserRecyclerItemViewHolder newInstance(View itemView) {
    return new UserRecyclerItemViewHolder(itemView);
  }
}
