/*
 * Holds a comment item that has an attached image. It reuses the attached-image holder's fields
 * for the picture, play icon, image holder, loading state and retry button. It adds the comment's
 * own text view, exposed through IDetailsCommentView. This lets the text be reached the same way
 * whatever kind of comment holder it is.
 */
package ru.ralvoza.space.activities.publications.details.adapter.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.vh.AttachImageRecyclerItemViewHolder;
import ru.ralvoza.space.ui.CustomFontTextView;

public class DetailsCommentMediaRecyclerItemViewHolder extends AttachImageRecyclerItemViewHolder
        implements IDetailsCommentView {
    private CustomFontTextView labelCommentContent;
    protected DetailsCommentMediaRecyclerItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public TextView getLabelCommentContent() {
        return labelCommentContent;
    }

    /**
     * Fills the six inherited fields by id, then the comment text view. The constructor is
     * protected, so code outside the package and subclasses builds instances through this factory.
     */
    public static DetailsCommentMediaRecyclerItemViewHolder newInstance(View itemView) {
        DetailsCommentMediaRecyclerItemViewHolder holder = new DetailsCommentMediaRecyclerItemViewHolder(itemView);

        holder.imageContent = (ImageView) itemView.findViewById(R.id.attach_image);
        holder.playLinkImage = (ImageView) itemView.findViewById(R.id.play_icon);
        holder.imageHolder = (ViewGroup) itemView.findViewById(R.id.image_holder);
        holder.loadStatus = (TextView) itemView.findViewById(R.id.loading_status);
        holder.loadingView = (ViewGroup) itemView.findViewById(R.id.loading_status_holder);
        holder.retryBtn = (ViewGroup) itemView.findViewById(R.id.retry_button);

        holder.labelCommentContent = (CustomFontTextView) itemView.findViewById(R.id.label_comment_content);

        return holder;
    }
}
