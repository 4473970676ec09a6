/*
 * Shows user search results in a RecyclerView: each row is an avatar and a name that reports taps
 * to a listener, with an optional loading row at the end. items holds both kinds as ViewItem, and
 * a row's view type is its ViewType ordinal, which onCreateViewHolder and onBindViewHolder turn
 * back into the enum to pick the holder and the binding. None of the list mutators notify the
 * RecyclerView, so callers trigger the refresh after setItems, addLoader or removeLoader.
 */
package ru.ralvoza.space.activities.selectuser.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.adapters.vh.LoaderRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.LoaderItem;
import ru.ralvoza.space.activities.publications.list.model.UserViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.utilities.ImageUtils;
import ru.ralvoza.space.utilities.Utils;

public class SelectUserRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Avatar edge in pixels, computed once when the class loads, from 36dp and the application
   * context.
   */
  private static final int USER_PHOTO_SIZE =
          (int) Utils.convertDpToPixel(36.0f, AtonApplication.getApp());
  /**
   * Users in order, plus at most one LoaderItem, which is always last when present.
   */
  private List<ViewItem> items = new ArrayList<>();
  private ISelectUserEvents selectUserEvents;

  /**
   * Replaces the whole list, which also drops any loader row.
   */
  public void setItems(List<UserViewItem> models) {
    items.clear();
    items.addAll(models);
  }

  public void addLoader() {
    // Removing first keeps a single loader even when this is called repeatedly.
    removeLoader();
    items.add(new LoaderItem());
  }

  public void removeLoader() {
    // Removing through the iterator avoids ConcurrentModificationException while deleting during
    // traversal.
    Iterator<ViewItem> iterator = items.iterator();
    while (iterator.hasNext()) {
      if (iterator.next().getType() == ViewType.LOADER) {
        iterator.remove();
      }
    }
  }

  public void setSelectUserEvents(ISelectUserEvents selectUserEvents) {
    this.selectUserEvents = selectUserEvents;
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).getType().ordinal();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // values()[viewType] recovers the same ViewType whose ordinal getItemViewType returned.
    ViewType type = ViewType.values()[viewType];
    switch (type) {
      case ITEM: {
        return UserRecyclerItemViewHolder.newInstance(LayoutInflater.from(parent.getContext())
                                                                    .inflate(R.layout.adapter_user_item, parent, false));
      }
      case LOADER: {
        return LoaderRecyclerItemViewHolder.newInstance(BaseViewFactory.createLoader(parent.getContext()));
      }
    }
    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int viewType = getItemViewType(position);
    ViewType type = ViewType.values()[viewType];
    switch (type) {
      // The loader view carries no data, so there is nothing to bind.
      case LOADER: {
        break;
      }
      case ITEM: {
        ViewItem viewItem = items.get(position);
        drawUserItem((UserRecyclerItemViewHolder) holder, (UserViewItem) viewItem);
        break;
      }
    }
  }

  private void drawUserItem(UserRecyclerItemViewHolder holder, UserViewItem viewItem) {
    // The listener is set on every bind, so a recycled holder reports its current item; while no
    // listener is set, taps do nothing.
    holder.itemView.setOnClickListener(v -> {
      if (selectUserEvents == null) {
        return;
      }
      selectUserEvents.onUserSelected(viewItem);
    });
    holder.labelAuthorName.setText(viewItem.getUsername());
    String avatarUrl = viewItem.getPhotoUrl();
    // The placeholder icon shows while the avatar loads.
    BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(holder.itemView.getContext())
                                                               .load(avatarUrl)
                                                               .asBitmap()
                                                               .placeholder(R.drawable.icon_author_placeholder);
    // Decodes at the on-screen size, crops to fill the square, caches the resized bitmap on disk,
    // and draws through a rounding target.
    requestBuilder.override(USER_PHOTO_SIZE, USER_PHOTO_SIZE);
    requestBuilder.centerCrop();
    requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESULT);
    requestBuilder.into(ImageUtils.roundImageTransformer(holder.imageAuthorPhoto));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
