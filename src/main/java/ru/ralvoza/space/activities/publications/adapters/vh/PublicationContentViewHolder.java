/*
 * Holds the text part of a publication, exposed through IPublicationTextContentView with the item
 * view as its root. The list form binds the content label, the shadow overlay and the read-more
 * button; the detailed form binds the label only.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.adapters.vh.IPublicationTextContentView;

public class PublicationContentViewHolder extends AbstractPublicationPartViewHolder implements IPublicationTextContentView {

    private TextView labelPublicationContent;
    private View viewShadowText;
    private View buttonReadMore;


    public PublicationContentViewHolder(@NonNull View itemView) {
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

    /**
     * List variant: binds all three views, so every getter returns whatever the layout holds for
     * its id.
     */
    public static PublicationContentViewHolder newInstance(View itemView) {
        PublicationContentViewHolder viewHolder = new PublicationContentViewHolder(itemView);
        viewHolder.labelPublicationContent = (TextView) itemView.findViewById(R.id.label_publication_content);
        viewHolder.viewShadowText = itemView.findViewById(R.id.view_shadow_text);
        viewHolder.buttonReadMore = itemView.findViewById(R.id.button_read_more);
        return viewHolder;
    }

    /**
     * Detailed variant: binds only the label, so getShadowText and getButtonReadMore return null
     * for holders made here.
     */
    public static PublicationContentViewHolder newDetailedInstance(View itemView) {
        PublicationContentViewHolder viewHolder = new PublicationContentViewHolder(itemView);
        viewHolder.labelPublicationContent = (TextView) itemView.findViewById(R.id.label_publication_content);
        return viewHolder;
    }
}
