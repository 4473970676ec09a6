/*
 * Holds the author photo, author name and message views of a popular publication card. As a
 * GlideImageViewHolder it also keeps the image loaders that DetailsPopularMessageBinder adds for
 * the author photo.
 */
package ru.ralvoza.space.activities.publications.details.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.utilities.glide.GlideImageViewHolder;

public class PopularPublicationViewHolder extends GlideImageViewHolder  {
    private ImageView labelPopularAuthorImage;
    private TextView labelPopularAuthor;
    private TextView publicationMessage;

    public ImageView getLabelPopularAuthorImage() {
        return labelPopularAuthorImage;
    }

    public TextView getLabelPopularAuthor() {
        return labelPopularAuthor;
    }

    public TextView getPublicationMessage() {
        return publicationMessage;
    }

    /**
     * The public constructor leaves the three views null.
     */
    public PopularPublicationViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Looks up the author image, author name and message views by id, so the inflated layout must
     * contain all three.
     */
    public static PopularPublicationViewHolder newInstance(View itemView) {
        PopularPublicationViewHolder holder = new PopularPublicationViewHolder(itemView);

        holder.labelPopularAuthorImage = (ImageView) itemView.findViewById(R.id.label_popular_author_image);
        holder.labelPopularAuthor = (TextView) itemView.findViewById(R.id.label_popular_author);
        holder.publicationMessage = (TextView) itemView.findViewById(R.id.publication_message);

        return holder;
    }


}
