/*
 * Holds a comment item that carries a shared message. The inherited shared-message fields hold the
 * repost's root, content text, author image and author name. The comment's own text is exposed
 * through IDetailsCommentView.
 */
package ru.ralvoza.space.activities.publications.details.adapter.vh;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.vh.SharedMessageRecyclerItemViewHolder;
import ru.ralvoza.space.ui.CustomFontTextView;

public class DetailsCommentRepostContentViewHolder extends SharedMessageRecyclerItemViewHolder
        implements IDetailsCommentView {
    private CustomFontTextView labelCommentContent;
    protected DetailsCommentRepostContentViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public TextView getLabelCommentContent() {
        return labelCommentContent;
    }

    public static DetailsCommentRepostContentViewHolder newInstance(View itemView) {
        DetailsCommentRepostContentViewHolder holder = new DetailsCommentRepostContentViewHolder(itemView);

        holder.view = itemView.findViewById(R.id.view);
        holder.rootView = (ViewGroup) itemView.findViewById(R.id.root_shared_message);
        holder.labelContent = (TextView) itemView.findViewById(R.id.label_content);
        // Sets the shared content text to 12 density-independent units when the holder is created.
        // Every holder built here therefore shows repost text at that size, whatever size the
        // layout declares.
        holder.labelContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        holder.imageAuthor = (ImageView) itemView.findViewById(R.id.image_author);
        holder.labelAuthorName = (TextView) itemView.findViewById(R.id.label_author_name);

        holder.labelCommentContent = (CustomFontTextView) itemView.findViewById(R.id.label_comment_content);

        return holder;
    }
}
