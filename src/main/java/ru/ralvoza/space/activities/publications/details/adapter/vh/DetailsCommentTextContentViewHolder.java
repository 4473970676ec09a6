/*
 * Holds a plain text comment whose only view is the comment text, reached through
 * IDetailsCommentView.
 */
package ru.ralvoza.space.activities.publications.details.adapter.vh;

import android.view.View;
import android.widget.TextView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.vh.AbstractPublicationPartViewHolder;
import ru.ralvoza.space.ui.CustomFontTextView;

public class DetailsCommentTextContentViewHolder extends AbstractPublicationPartViewHolder
        implements IDetailsCommentView {
    private CustomFontTextView labelCommentContent;
    /**
     * The constructor is private, so newInstance is the only way to build one, and it always looks
     * up the text view.
     */
    private DetailsCommentTextContentViewHolder(View itemView) {
        super(itemView);
    }

    public static DetailsCommentTextContentViewHolder newInstance(View itemView) {
        DetailsCommentTextContentViewHolder holder = new DetailsCommentTextContentViewHolder(itemView);

        holder.labelCommentContent = (CustomFontTextView) itemView.findViewById(R.id.label_comment_content);

        return holder;
    }

    @Override
    public TextView getLabelCommentContent() {
        return labelCommentContent;
    }


}
