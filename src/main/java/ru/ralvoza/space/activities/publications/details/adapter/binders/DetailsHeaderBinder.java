/*
 * Draws the large header at the top of a publication's detail screen. A non-empty publication
 * title gives the full header: the original size is restored, then the cover image or fallback
 * background is drawn, then the teaser and title texts are set. An empty title collapses the root
 * to a fixed-height strip. The original layout params are kept in the root's tag, so the order is
 * restore first, then draw. A recycled holder can switch between both states.
 */
package ru.ralvoza.space.activities.publications.details.adapter.binders;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.BaseAuthorHeaderBinder;
import ru.ralvoza.space.activities.publications.adapters.events.ModerationEvents;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.list.model.DetailsHeaderViewItem;
import ru.ralvoza.space.utilities.glide.loaders.IGlideImageLoader;

import timber.log.Timber;

public class DetailsHeaderBinder extends BaseAuthorHeaderBinder {
    /**
     * Height of the collapsed header in dip, converted to pixels in drawEmptyHeader.
     */
    private static final int EMPTY_HEADER_HEIGHT = 56;
    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the collapsed header spans the parent's
     * width.
     */
    private static final int DEFAULT_HEADER_IMAGE_DIMENSIONS = -1;

    public static AtonxDetailsHeaderViewHolder getAtonxDetailsViewHolder(ViewGroup parent, Context context) {
        View vlayout = LayoutInflater.from(context).inflate(R.layout.atonx_details_header_publication_item, parent, false);
        return AtonxDetailsHeaderViewHolder.newInstance(vlayout);
    }

    /**
     * The title decides the mode. restoreHeader must run before the drawing steps, so a holder
     * that was collapsed in an earlier bind gets back its size and its text area.
     */
    public static void drawAtonxHeader(AtonxDetailsHeaderViewHolder viewHolder, DetailsHeaderViewItem publicationHeaderViewItem, PublicationNavigationEvents navigationEvents, ModerationEvents moderationEvents) {
        boolean isEmpty = TextUtils.isEmpty(publicationHeaderViewItem.getPublication().getPublicationTitle());
        if (!isEmpty) {
            restoreHeader(viewHolder);
            drawDetailsAuthorBackground(viewHolder, publicationHeaderViewItem);
            drawContent(viewHolder, publicationHeaderViewItem, navigationEvents);
        } else {
            drawEmptyHeader(viewHolder);
            Timber.d("MyTAG_DetailsHeaderBinder_drawAtonxHeader(): No title -> no DetailsHeaderViewItem");
        }

    }

    private static void drawEmptyHeader(AtonxDetailsHeaderViewHolder viewHolder) {
        // For example, 56 dip on a screen with density 3.0 gives 168 px.
        int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EMPTY_HEADER_HEIGHT, viewHolder.getRoot().getResources().getDisplayMetrics());

        viewHolder.getImageTopic().setVisibility(View.GONE);
        viewHolder.getBottomGradient().setVisibility(View.GONE);
        viewHolder.getUpperGradient().setVisibility(View.GONE);
        viewHolder.getDarkBlueBackground().setVisibility(View.GONE);
        viewHolder.getTextContentHolder().setVisibility(View.GONE);
        viewHolder.getUpperGradient().setVisibility(View.GONE);
        viewHolder.getGradientHolder().setVisibility(View.GONE);

        // Replaces the root's layout params entirely with new FrameLayout params, keeping the
        // original ones as the root's tag.
        if (viewHolder.getRoot().getTag() == null) {
            viewHolder.getRoot().setTag(viewHolder.getRoot().getLayoutParams());
        }
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(DEFAULT_HEADER_IMAGE_DIMENSIONS, heightPx);
        viewHolder.getRoot().setLayoutParams(lp);
    }

    /**
     * Does not re-show the image or the dark background. drawDetailsAuthorBackground decides those
     * afterwards.
     */
    private static void restoreHeader(AtonxDetailsHeaderViewHolder viewHolder) {
        viewHolder.getTextContentHolder().setVisibility(View.VISIBLE);
        viewHolder.getGradientHolder().setVisibility(View.VISIBLE);
        Object original = viewHolder.getRoot().getTag();
        if (original instanceof ViewGroup.LayoutParams) {
            viewHolder.getRoot().setLayoutParams((ViewGroup.LayoutParams) original);
        }
    }


    private static void drawContent(AtonxDetailsHeaderViewHolder viewHolder, DetailsHeaderViewItem publicationHeaderViewItem, PublicationNavigationEvents navigationEvents) {
        ViewGroup exitButtonHolderParent = viewHolder.getExitButtonHolder();
        // The exit button is always hidden in this header, even when the publication is null.
        exitButtonHolderParent.setVisibility(View.GONE);

        if (publicationHeaderViewItem.getPublication() == null) {
            return;
        }

        // The teaser title controls the top text and the divider together: an empty teaser hides
        // both, so no divider sits above a missing line.
        boolean isTagEmpty = TextUtils.isEmpty(publicationHeaderViewItem.getPublication().getTeaserTitle());

        viewHolder.getHorizontalDivider().setVisibility(isTagEmpty ? View.GONE : View.VISIBLE);

        viewHolder.getHeaderTopText().setVisibility(isTagEmpty ? View.GONE : View.VISIBLE);
        viewHolder.getHeaderTopText().setText(publicationHeaderViewItem.getPublication().getTeaserTitle());

        viewHolder.getHeaderBottomText().setText(publicationHeaderViewItem.getPublication().getPublicationTitle());
    }


    public static void drawDetailsAuthorBackground(AtonxDetailsHeaderViewHolder viewHolder, DetailsHeaderViewItem publicationHeaderViewItem) {
        // The upper gradient starts hidden. Only the image callback shows it, so it appears only
        // together with a loaded image.
        viewHolder.getBottomGradient().setVisibility(View.VISIBLE);
        viewHolder.getUpperGradient().setVisibility(View.GONE);

        if (publicationHeaderViewItem.getPublication() != null && !TextUtils.isEmpty(publicationHeaderViewItem.getPublication().getTeaserImageUrl())) {
            String coverImageUrl = publicationHeaderViewItem.getPublication().getTeaserImageUrl();
            viewHolder.getImageTopic().setVisibility(View.VISIBLE);

            // Clears any request still running on this image view from an earlier bind of the
            // recycled holder, so an old image cannot land here.
            Glide.clear(viewHolder.getImageTopic());

            // The first callback shows the image and the upper gradient and hides the fallback.
            // The second callback hides the image, clears it, and shows the dark fallback
            // background.
            IGlideImageLoader loader = simpleUpdateImageHeader(viewHolder.getImageTopic(), coverImageUrl, () -> {
                viewHolder.getImageTopic().setVisibility(View.VISIBLE);
                viewHolder.getUpperGradient().setVisibility(View.VISIBLE);
                viewHolder.getDarkBlueBackground().setVisibility(View.GONE);
            }, () -> {
                viewHolder.getImageTopic().setVisibility(View.GONE);
                viewHolder.getUpperGradient().setVisibility(View.GONE);
                Glide.clear(viewHolder.getImageTopic());
                viewHolder.getDarkBlueBackground().setVisibility(View.VISIBLE);
            });

            // The loader is registered with the holder's base class, which keeps track of its
            // Glide loads.
            if (loader != null) {
                viewHolder.addLoader(loader);
            }

        } else {
            // With no publication or no image URL, the dark background replaces the image.
            viewHolder.getImageTopic().setVisibility(View.GONE);
            viewHolder.getDarkBlueBackground().setVisibility(View.VISIBLE);
        }
    }
}
