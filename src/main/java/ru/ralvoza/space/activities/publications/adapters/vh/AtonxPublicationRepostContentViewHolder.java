/*
 * Extends the shared-message holder with the text block of a repost publication: the main text
 * label, a shadow view over the text and a read-more button, all handed out through
 * IPublicationTextContentView. The constructor is private, so newInstance is the only way to build
 * this holder. The factory fills both its own three views and every field the parent factory would
 * set, because the parent's newInstance builds a parent instance and cannot be reused for this
 * subclass.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.adapters.vh.IPublicationTextContentView;

public class AtonxPublicationRepostContentViewHolder extends AtonxSharedMessageRecyclerItemViewHolder implements IPublicationTextContentView {

    /**
     * Set only by newInstance; callers can only read them, through the interface getters.
     */
    private TextView labelPublicationContent;
    private View viewShadowText;
    private ViewGroup buttonReadMore;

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
        // The item view itself is the content root here, while root points to the nested
        // root_shared_message group.
        return itemView;
    }

    private AtonxPublicationRepostContentViewHolder(View view) {
        super(view);
    }

    public static AtonxPublicationRepostContentViewHolder newInstance(View view) {

        AtonxPublicationRepostContentViewHolder viewHolder = new AtonxPublicationRepostContentViewHolder(view);

        viewHolder.labelPublicationContent = (TextView) view.findViewById(R.id.label_publication_content);
        viewHolder.viewShadowText = view.findViewById(R.id.view_shadow_text);
        viewHolder.buttonReadMore = (ViewGroup) view.findViewById(R.id.button_read_more);

        viewHolder.repostLink = (TextView) view.findViewById(R.id.repost_link);
        viewHolder.repostHolder = (ViewGroup) view.findViewById(R.id.repost_content);
        viewHolder.labelContent = (TextView) view.findViewById(R.id.label_content);
        viewHolder.openTeaserTitle = (TextView) view.findViewById(R.id.open_teaser_title);
        viewHolder.buttonHolder = (ViewGroup) view.findViewById(R.id.btn_holder);

        viewHolder.buttonRepostReadMore = (TextView) view.findViewById(R.id.btn_read_more);
        // root is the inner root_shared_message group, not the item view, matching the parent
        // factory.
        viewHolder.root = (ViewGroup) view.findViewById(R.id.root_shared_message);

        viewHolder.teaserHolder = (Group) view.findViewById(R.id.mini_teaser_holder);
        viewHolder.miniTeaserBackground = (ImageView) view.findViewById(R.id.mini_teaser_background);
        viewHolder.topTextTeaser = (TextView) view.findViewById(R.id.top_text_teaser);
        viewHolder.topTeaserTitle = (TextView) view.findViewById(R.id.title_teaser);
        viewHolder.divider = view.findViewById(R.id.divider);
        return viewHolder;

    }
}
