/*
 * Holds the views of one moderation comment row, looked up once from the inflated item view so an
 * adapter can fill them on each bind without searching again.
 */
package ru.ralvoza.space.activities.moderating.publications.fragment.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.utilities.glide.GlideImageViewHolder;

public class ModerationCommentViewHolder extends GlideImageViewHolder {

    public View root;
    public ImageView imageCommentAuthor;
    public TextView labelAuthorCommentName;
    public TextView labelCommentDate;
    public TextView authorTitle;

    public ModerationCommentViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Builds the holder and resolves each child by id. An id absent from the layout leaves its
     * field null, and the public constructor alone fills none of them, so adapters should create
     * holders here.
     */
    public static ModerationCommentViewHolder newInstance(View itemView) {
        ModerationCommentViewHolder holder = new ModerationCommentViewHolder(itemView);
        holder.root = itemView.findViewById(R.id.holder_comment);
        holder.imageCommentAuthor = itemView.findViewById(R.id.image_comment_author);
        holder.labelAuthorCommentName = itemView.findViewById(R.id.label_author_comment_name);
        holder.labelCommentDate = itemView.findViewById(R.id.label_comment_date);
        holder.authorTitle = itemView.findViewById(R.id.author_title);
        return holder;
    }
}
