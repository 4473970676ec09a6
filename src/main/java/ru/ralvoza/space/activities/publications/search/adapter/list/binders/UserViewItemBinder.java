/*
 * Inflates user rows for the search list, in a list layout or a grid layout, and fills them from a
 * UserItem. An item with a null id is drawn as a placeholder: its title, subtitle and photo become
 * invisible but keep their space, and no badge is shown.
 */
package ru.ralvoza.space.activities.publications.search.adapter.list.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.search.adapter.list.vh.UserViewHolder;
import ru.ralvoza.space.activities.publications.search.adapter.model.UserItem;
import ru.ralvoza.space.utilities.glide.loaders.GlideUserPhotoLoader;

public class UserViewItemBinder {

    public static UserViewHolder getSimpleViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.search_item_user_layout, parent, false);
        return UserViewHolder.newInstance(view);
    }

    public static UserViewHolder getInnerViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.inner_search_item_user, parent, false);
        return UserViewHolder.newInstance(view);
    }

    public static void drawUser(UserViewHolder holder, UserItem item) {
        if (item == null) {
            // A null item leaves the holder exactly as it was.
            return;
        }
        boolean isNotUser = item.id == null;
        holder.getTitle().setVisibility(isNotUser ? View.INVISIBLE : View.VISIBLE);
        holder.getSubtitle().setVisibility(isNotUser ? View.INVISIBLE : View.VISIBLE);
        // Text is set even for placeholders; it is only hidden.
        holder.getSubtitle().setText(item.title);
        holder.getTitle().setText(item.name);
        // Photo and badge are handled only when the holder has a photo view.
        if (holder.getPhoto() != null) {
            holder.getPhoto().setVisibility(isNotUser ? View.INVISIBLE : View.VISIBLE);
            holder.addLoader(new GlideUserPhotoLoader(holder.getPhoto(), item.imageUrl));
            // The badge appears only for a real user whose role equals ATON, ignoring case; every
            // other case, including a null role, hides it with GONE.
            if (!isNotUser && item.role != null && item.role.equalsIgnoreCase("ATON")) {
                holder.getBadgeIcon().setVisibility(View.VISIBLE);
            } else {
                holder.getBadgeIcon().setVisibility(View.GONE);
            }
        }
    }
}
