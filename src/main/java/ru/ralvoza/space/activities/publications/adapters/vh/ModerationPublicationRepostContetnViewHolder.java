/*
 * Holds the views of a reposted publication in the moderation list. One factory binds both the
 * shared-message fields it inherits and its own text fields, so the text can be handled through
 * IPublicationTextContentView.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.adapters.vh.IPublicationTextContentView;
import ru.ralvoza.space.ui.CustomFontTextView;

public class ModerationPublicationRepostContetnViewHolder extends SharedMessageRecyclerItemViewHolder implements IPublicationTextContentView {

    private CustomFontTextView labelPublicationContent;
    private View viewShadowText;
    private View buttonReadMore;

    /**
     * The constructor is private, so newInstance is the only way to get a holder, and every field
     * is bound before use.
     */
    private ModerationPublicationRepostContetnViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public TextView getLabelPublicationContent() {
        return labelPublicationContent;
    }

    @Override
    public View getShadowText() {
        return viewShadowText;
    }

    @Override
    public View getButtonReadMore() {
        return buttonReadMore;
    }

    @Override
    public View getRootContent() {
        return itemView;
    }

    public static ModerationPublicationRepostContetnViewHolder newInstance(View itemView) {
        ModerationPublicationRepostContetnViewHolder viewHolder = new ModerationPublicationRepostContetnViewHolder(itemView);
        // The inherited shared-message fields are bound here because
        // SharedMessageRecyclerItemViewHolder's own factory is never called for this class, and
        // its constructor leaves them null.
        viewHolder.view = itemView.findViewById(R.id.view);
        viewHolder.rootView = (ViewGroup) itemView.findViewById(R.id.root_shared_message);
        viewHolder.labelContent = (TextView) itemView.findViewById(R.id.label_content);
        viewHolder.imageAuthor = (ImageView) itemView.findViewById(R.id.image_author);
        viewHolder.labelAuthorName = (TextView) itemView.findViewById(R.id.label_author_name);
        // The cast requires the label in the layout to be a CustomFontTextView.
        // getLabelPublicationContent still hands it out as a plain TextView.
        viewHolder.labelPublicationContent = (CustomFontTextView) itemView.findViewById(R.id.label_publication_content);
        viewHolder.viewShadowText = itemView.findViewById(R.id.view_shadow_text);
        viewHolder.buttonReadMore = itemView.findViewById(R.id.button_read_more);
        return viewHolder;
    }
}
