/*
 * Holds the views of a publication item that shows attached media together with its text. A static
 * factory looks each child view up once by id and stores it, so binding code can reuse the
 * references while the holder is recycled. Both the inherited image and loading fields and this
 * class's own text fields are filled in the factory rather than the constructor, so a usable
 * holder must come from newInstance or newDetailedInstance. The text getters expose these views to
 * code that works through IPublicationTextContentView, with the whole item view as the content
 * root.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.adapters.vh.IPublicationTextContentView;

public class MediaContentRecyclerItemViewHolder extends AttachImageRecyclerItemViewHolder implements IPublicationTextContentView {

    /**
     * Each field stays null until a factory assigns it, because the constructor binds nothing.
     */
    private TextView labelPublicationContent;
    private View shadowText;
    private ViewGroup buttonReadMore;
    private ViewGroup mediaContentView;

    @Override
    public TextView getLabelPublicationContent() {
        return labelPublicationContent;
    }

    @Override
    public View getShadowText() {
        return shadowText;
    }

    @Override
    public View getButtonReadMore() {
        return buttonReadMore;
    }

    /**
     * The whole item view is returned as the content root, so the text interface works on the same
     * view the recycler lays out.
     */
    @Override
    public View getRootContent() {
        return itemView;
    }

    public ViewGroup getMediaContentView() {
        return mediaContentView;
    }

    protected MediaContentRecyclerItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Binds every field, including the shadow and read-more views, so all four text getters return
     * whatever the layout holds. findViewById yields null for an id the layout lacks, and each
     * cast throws ClassCastException at creation if the view has a different type.
     */
    public static MediaContentRecyclerItemViewHolder newInstance(View itemView) {
        MediaContentRecyclerItemViewHolder viewHolder = new MediaContentRecyclerItemViewHolder(itemView);
        viewHolder.imageContent = (ImageView) itemView.findViewById(R.id.attach_image);
        viewHolder.playLinkImage = (ImageView) itemView.findViewById(R.id.play_icon);
        viewHolder.imageHolder = (ViewGroup) itemView.findViewById(R.id.image_holder);
        viewHolder.loadStatus = (TextView) itemView.findViewById(R.id.loading_status);
        viewHolder.loadingView = (ViewGroup) itemView.findViewById(R.id.loading_status_holder);
        viewHolder.retryBtn = (ViewGroup) itemView.findViewById(R.id.retry_button);
        viewHolder.labelPublicationContent = (TextView) itemView.findViewById(R.id.label_publication_content);
        viewHolder.shadowText = itemView.findViewById(R.id.view_shadow_text);
        viewHolder.buttonReadMore = (ViewGroup) itemView.findViewById(R.id.button_read_more);
        viewHolder.mediaContentView = (ViewGroup) itemView.findViewById(R.id.media_content_view);
        return viewHolder;
    }

    /**
     * Same as newInstance but skips the shadow and read-more lookups. getShadowText and
     * getButtonReadMore therefore return null on a holder built here, and callers must allow for
     * that.
     */
    public static MediaContentRecyclerItemViewHolder newDetailedInstance(View itemView) {
        MediaContentRecyclerItemViewHolder viewHolder = new MediaContentRecyclerItemViewHolder(itemView);
        viewHolder.imageContent = (ImageView) itemView.findViewById(R.id.attach_image);
        viewHolder.playLinkImage = (ImageView) itemView.findViewById(R.id.play_icon);
        viewHolder.imageHolder = (ViewGroup) itemView.findViewById(R.id.image_holder);
        viewHolder.loadStatus = (TextView) itemView.findViewById(R.id.loading_status);
        viewHolder.loadingView = (ViewGroup) itemView.findViewById(R.id.loading_status_holder);
        viewHolder.retryBtn = (ViewGroup) itemView.findViewById(R.id.retry_button);
        viewHolder.labelPublicationContent = (TextView) itemView.findViewById(R.id.label_publication_content);
        viewHolder.mediaContentView = (ViewGroup) itemView.findViewById(R.id.media_content_view);
        return viewHolder;
    }
}
