/*
 * Holds a reposted publication in the regular feed. It combines the inherited shared-message views
 * with the content label, shadow and read-more button that let IPublicationTextContentView handle
 * the text. It mirrors ModerationPublicationRepostContetnViewHolder except that the label is taken
 * as a plain TextView.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.adapters.vh.IPublicationTextContentView;

public class PublicationRepostContentViewHolder extends SharedMessageRecyclerItemViewHolder implements IPublicationTextContentView {

    private TextView labelPublicationContent;
    private View viewShadowText;
    private View buttonReadMore;

    /**
     * The constructor is private, so holders only come from newInstance, which binds the inherited
     * fields as well as this class's own.
     */
    private PublicationRepostContentViewHolder(View itemView) {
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

    public static PublicationRepostContentViewHolder newInstance(View itemView) {
        PublicationRepostContentViewHolder viewHolder = new PublicationRepostContentViewHolder(itemView);
        viewHolder.view = itemView.findViewById(R.id.view);
        viewHolder.rootView = (ViewGroup) itemView.findViewById(R.id.root_shared_message);
        viewHolder.labelContent = (TextView) itemView.findViewById(R.id.label_content);
        viewHolder.imageAuthor = (ImageView) itemView.findViewById(R.id.image_author);
        viewHolder.labelAuthorName = (TextView) itemView.findViewById(R.id.label_author_name);
        // The plain TextView cast accepts any TextView subclass the layout declares.
        viewHolder.labelPublicationContent = (TextView) itemView.findViewById(R.id.label_publication_content);
        viewHolder.viewShadowText = itemView.findViewById(R.id.view_shadow_text);
        viewHolder.buttonReadMore = itemView.findViewById(R.id.button_read_more);
        return viewHolder;
    }
}
