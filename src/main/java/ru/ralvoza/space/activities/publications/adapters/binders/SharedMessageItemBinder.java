/*
 * Inflates and binds reposted-message items in a standard and an Atonx layout. The Atonx
 * in-publication variant chooses teaser mode when the model has a publication title and a plain
 * body mode otherwise. It sends taps to the repost screen, or to the tariff callback for hidden
 * publications. Body text goes through BaseContentBinder.drawContent at the comment font size,
 * using the hidden-view body when the publication is hidden. The other Atonx variant wraps the
 * repost author link in coloured brackets, and the standard variant also loads the author photo
 * through the holder.
 */
package ru.ralvoza.space.activities.publications.adapters.binders;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxSharedMessageRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.SharedMessageRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.ralvoza.space.utilities.glide.loaders.GlideCorneredBackgroundImageLoader;
import ru.ralvoza.space.utilities.glide.loaders.GlideUserPhotoLoader;

import timber.log.Timber;

public class SharedMessageItemBinder extends BaseContentBinder {

    public static SharedMessageRecyclerItemViewHolder getViewHolder(ViewGroup parent, Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.adapter_shared_message, parent, false);
        return SharedMessageRecyclerItemViewHolder.newInstance(root);
    }

    public static AtonxSharedMessageRecyclerItemViewHolder getAtonxViewHolder(ViewGroup parent, Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.atonx_adapter_shared_message, parent, false);
        return AtonxSharedMessageRecyclerItemViewHolder.newInstance(root);
    }

    public static void drawBaseAtonxSharedMessageInPublication(PublicationViewItem model, AtonxSharedMessageRecyclerItemViewHolder holder,
                                                               PublicationNavigationEvents events, AttachEvents attachEvents) {

        // Stays null when no callback applies. The null is still set on every view below, which
        // removes any listener a recycled holder carried.
        SingleTapClickListener listener = null;

        // A non-empty publication title switches to teaser mode, which shows the teaser holder and
        // title and hides the body label.
        boolean isProposeTransition = !TextUtils.isEmpty(model.getPublicationTitle());
        if (isProposeTransition) {
            holder.getTeaserHolder().setVisibility(View.VISIBLE);
            holder.labelContent.setVisibility(View.GONE);
            holder.openTeaserTitle.setVisibility(View.VISIBLE);
            holder.openTeaserTitle.setText(model.getPublicationTitle());

            // In teaser mode a hidden publication only gets a listener when attachEvents is
            // present. The callback then receives the id, teaser title, tariff description and
            // transition URL.
            if (model.isPublicationHidden()) {
                if (attachEvents != null) {
                    listener = new SingleTapClickListener(view -> {
                        attachEvents.onTariffHiddenPublicationClick(
                                model.getId(),
                                model.getHiddenPublicationView().getTeaserTitle(),
                                model.getHiddenPublicationView().getTariffDescription(),
                                model.getHiddenPublicationView().getTransitionUrl());
                    });
                }
            } else {
                if (events != null) {
                    listener = new SingleTapClickListener(view -> events.showRePost(model, model.getId()));
                }
            }

        } else {
            holder.getTeaserHolder().setVisibility(View.GONE);
            holder.labelContent.setVisibility(View.VISIBLE);

            holder.openTeaserTitle.setVisibility(View.GONE);

            // Body mode opens the repost whether or not the publication is hidden.
            if (events != null) {
                listener = new SingleTapClickListener(view -> events.showRePost(model, model.getId()));
            }
        }

        // The divider follows the teaser title, a different field from the publication title that
        // chose the mode.
        holder.getDivider().setVisibility(TextUtils.isEmpty(model.getTeaserTitle()) ? View.GONE : View.VISIBLE);
        holder.buttonHolder.setOnClickListener(listener);
        holder.buttonRepostReadMore.setOnClickListener(listener);
        holder.repostHolder.setOnClickListener(listener);
        holder.labelContent.setOnClickListener(listener);
        holder.repostLink.setOnClickListener(listener);

        // Here the link gets neither the custom link span nor the brackets that
        // drawAtonxSharedMessage adds.
        CharSequence repostAuthorLink = AtonTextUtils.fixLinkClickabeleEnd(model.getRepostLink());
        holder.repostLink.setVisibility(TextUtils.isEmpty(repostAuthorLink) ? View.GONE : View.VISIBLE);
        holder.repostLink.setText(repostAuthorLink);

        holder.repostLink.setTextColor(holder.root.getContext().getResources().getColor(R.color.atonx_repost_link_color));

        // Teaser mode only draws the background image and leaves the body label's text unchanged;
        // body mode fills the label at the comment font size.
        if (isProposeTransition) {
            drawMiniTeaserBackground(model, holder, attachEvents);
        } else {
            CharSequence messageBody = model.isPublicationHidden() ? model.getHiddenPublicationView().getBody() : model.getHtmlBody();
            drawContent(holder.labelContent, messageBody, SettingsStorage.ContentFontType.COMMENT);
        }
    }

    public static void drawAtonxSharedMessage(PublicationViewItem model, AtonxSharedMessageRecyclerItemViewHolder holder,
                                              PublicationNavigationEvents events) {
        // With null events no listeners are set, so a recycled holder keeps its earlier ones.
        if (events != null) {
            SingleTapClickListener listener = new SingleTapClickListener(view -> events.showRePost(model, model.getId()));
            holder.buttonHolder.setOnClickListener(listener);
            holder.buttonRepostReadMore.setOnClickListener(listener);
            holder.repostHolder.setOnClickListener(listener);
            holder.labelContent.setOnClickListener(listener);
            holder.repostLink.setOnClickListener(listener);
        }

        // Visibility is decided before addBrackets, because after the brackets are inserted the
        // text is never empty.
        CharSequence repostAuthorLink = AtonTextUtils.fixLinkClickabeleEnd(AtonTextUtils.addCustomLinkSpan(model.getRepostLink()));
        holder.repostLink.setVisibility(TextUtils.isEmpty(repostAuthorLink) ? View.GONE : View.VISIBLE);
        // addBrackets casts its argument to SpannableStringBuilder, so this value has to be one.
        // An empty link becomes "()" but stays hidden.
        repostAuthorLink = addBrackets(repostAuthorLink);
        holder.repostLink.setText(repostAuthorLink);

        CharSequence messageBody = model.isPublicationHidden() ? model.getHiddenPublicationView().getBody() : model.getHtmlBody();

        drawContent(holder.labelContent, messageBody, SettingsStorage.ContentFontType.COMMENT);
    }


    /**
     * ARGB colour that addBrackets applies to the link text.
     */
    final static int SPANNED_LINK_COLOR = 0xFF0C4072;

    static private CharSequence addBrackets(CharSequence repostAuthorLink) {

        // Edits the builder in place and returns it. The colour span covers the original text.
        // Because the span is SPAN_EXCLUSIVE_EXCLUSIVE, the "(" inserted at index 0 and the ")"
        // appended at the end fall outside it, so "abc" becomes "(abc)" with only "abc" coloured.
        SpannableStringBuilder ssb = (SpannableStringBuilder) repostAuthorLink;
        ssb.setSpan(
                new ForegroundColorSpan(SPANNED_LINK_COLOR),
                0,
                repostAuthorLink.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        ssb.insert(0, "(");
        ssb.append(")");

        return ssb;
    }


    public static void drawMiniTeaserBackground(PublicationViewItem model, AtonxSharedMessageRecyclerItemViewHolder holder, AttachEvents attachEvents) {
        // Without a publication title there is no teaser, so nothing is loaded.
        if (TextUtils.isEmpty(model.getPublicationTitle()))
            return;

        // With an empty teaser URL the background is left untouched, keeping whatever a recycled
        // holder showed.
        if (!TextUtils.isEmpty(model.getTeaserImageUrl())) {
            GlideCorneredBackgroundImageLoader imageLoader = new GlideCorneredBackgroundImageLoader(
                    holder.getMiniTeaserBackground(), model.getTeaserImageUrl(), holder.itemView.getContext().getResources().getDimension(R.dimen.publication_corners_radius), R.drawable.atonx_teaser_placeholder_drawable) {

                @Override
                protected void builderCustomize(BitmapRequestBuilder<String, Bitmap> builder) {
                    // Crops the bitmap so it fills the teaser background.
                    builder.centerCrop();
                }

                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean b) {
                    // Passes the failure to the base class unchanged.
                    return super.onException(e, model, target, b);
                }
            };

            imageLoader.setOnSuccess(() -> {
                Timber.d("MyTAG_SharedMessageItemBinder_drawMiniTeaserBackground(): BackgroundImage loading SUCCESS");
            });

            imageLoader.setOnFail(() -> {
                // On failure the default teaser drawable becomes the view's background.
                holder.getMiniTeaserBackground().setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.atonx_teaser_default_background));
            });

            // Started directly here instead of being registered with the holder through addLoader.
            imageLoader.startLoad();
        }
    }

    /**
     * Empty text hides the view; otherwise the text is set and coloured gold.
     */
    private static void showTopHolderText(String text, TextView view) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
            view.setTextColor(view.getContext().getResources().getColor(R.color.atonx_gold2));
        }
    }


    public static void drawSharedMessage(PublicationViewItem model, SharedMessageRecyclerItemViewHolder holder, final PublicationNavigationEvents events) {
        // The author is dereferenced without a check, so this requires a non-null author on the
        // model.
        holder.labelAuthorName.setText(model.getAuthor().getFullName());

        String photoUrl = model.getAuthor().getUrlPhotoX2();
        // Clears any earlier Glide request on the recycled image view before the new photo loader
        // is registered.
        Glide.clear(holder.imageAuthor);
        holder.addLoader(new GlideUserPhotoLoader(holder.imageAuthor, photoUrl));

        if (events != null) {
            // Author photo, root view, body and author name all open the same repost.
            SingleTapClickListener listener = new SingleTapClickListener(view -> events.showRePost(model, model.getId()));

            holder.imageAuthor.setOnClickListener(listener);
            holder.rootView.setOnClickListener(listener);
            holder.labelContent.setOnClickListener(listener);
            holder.labelAuthorName.setOnClickListener(listener);
        }

        // A hidden publication shows its hidden-view body instead of the HTML body.
        CharSequence messageBody = model.isPublicationHidden() ? model.getHiddenPublicationView().getBody() : model.getHtmlBody();

        drawContent(holder.labelContent, messageBody, SettingsStorage.ContentFontType.COMMENT);
    }
}
