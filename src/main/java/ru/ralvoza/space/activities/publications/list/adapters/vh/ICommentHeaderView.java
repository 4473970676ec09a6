/*
 * Declares the header, counter and moderation views every comment row exposes, so one binding
 * routine can serve repost, media and text comment holders alike. It also extends
 * IGlideImageLoader and requires addLoader.
 */
package ru.ralvoza.space.activities.publications.list.adapters.vh;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ralvoza.space.utilities.glide.loaders.IGlideImageLoader;

public interface ICommentHeaderView extends IGlideImageLoader {

    ViewGroup getCommentsCountHolder();

    TextView getCommentsCountText();

    ImageView getCommentPhoto();

    ImageView getAtonMember();

    TextView getTimeAgoText();

    ViewGroup getCommentHolder();

    TextView getAuthorName();

    ViewGroup getPaddingContent();

    TextView getModerEditItem();

    TextView getModerDeleteItem();

    public void addLoader(IGlideImageLoader loader);
}
