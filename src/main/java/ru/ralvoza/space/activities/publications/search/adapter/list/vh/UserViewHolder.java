/*
 * Holds the views of a person row: title and subtitle text plus photo and badge images. The
 * factory finds them once, and getters and setters expose them. The holder builds on
 * GlideImageViewHolder.
 */
package ru.ralvoza.space.activities.publications.search.adapter.list.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.utilities.glide.GlideImageViewHolder;

public class UserViewHolder extends GlideImageViewHolder {

    private TextView title;
    private ImageView photo;
    private TextView subtitle;
    private ImageView badgeIcon;


    public UserViewHolder(View itemView) {
        super(itemView);

    }


    /**
     * Use this factory rather than the constructor, which leaves all four view fields null. Each
     * lookup is cast, so each id must name a view of the matching type.
     */
    public static UserViewHolder newInstance(View parent) {
        UserViewHolder holder = new UserViewHolder(parent);

        holder.title = (TextView) parent.findViewById(R.id.label_title);
        holder.photo = (ImageView) parent.findViewById(R.id.image_author_photo);
        holder.subtitle = (TextView) parent.findViewById(R.id.label_subtitle);
        holder.badgeIcon = (ImageView) parent.findViewById(R.id.user_aton_member);

        return holder;
    }


    public TextView getTitle() {
        return title;
    }

    /**
     * Setters replace the cached reference, and later getters return whatever was set last,
     * including null.
     */
    public void setTitle(TextView title) {
        this.title = title;
    }

    public ImageView getPhoto() {
        return photo;
    }

    public void setPhoto(ImageView photo) {
        this.photo = photo;
    }

    public TextView getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(TextView subtitle) {
        this.subtitle = subtitle;
    }

    public ImageView getBadgeIcon() {
        return badgeIcon;
    }

    public void setBadgeIcon(ImageView badgeIcon) {
        this.badgeIcon = badgeIcon;
    }
}
