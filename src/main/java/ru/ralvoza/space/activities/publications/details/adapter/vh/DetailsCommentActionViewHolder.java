/*
 * Holds the views of a comment's action row. These are the date, the like count with its divider
 * and icon, and the like and answer labels. The fields are public so binders can set them
 * directly.
 */
package ru.ralvoza.space.activities.publications.details.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.vh.AbstractPublicationPartViewHolder;

public class DetailsCommentActionViewHolder extends AbstractPublicationPartViewHolder {
    public TextView labelCommentDate;
    public TextView dividerCommentLikeCount;
    public ImageView imageCommentLikeCount;
    public TextView labelCommentLikeCount;
    public TextView labelCommentLike;
    public TextView labelCommentAnswer;

    /**
     * The constructor leaves every view field null; only newInstance fills them.
     */
    public DetailsCommentActionViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Looks up each view by id in itemView. A field stays null when the layout has no view with
     * that id, so the layout must contain all six ids.
     */
    public static DetailsCommentActionViewHolder newInstance(View itemView) {
        DetailsCommentActionViewHolder holder = new DetailsCommentActionViewHolder(itemView);
        holder.labelCommentDate = (TextView) itemView.findViewById(R.id.label_comment_date);
        holder.dividerCommentLikeCount = (TextView) itemView.findViewById(R.id.divider_comment_like_count);
        holder.imageCommentLikeCount = (ImageView) itemView.findViewById(R.id.image_comment_like_count);
        holder.labelCommentLikeCount = (TextView) itemView.findViewById(R.id.label_comment_like_count);
        holder.labelCommentLike = (TextView) itemView.findViewById(R.id.label_comment_like);
        holder.labelCommentAnswer = (TextView) itemView.findViewById(R.id.label_comment_answer);

        return holder;
    }

}
