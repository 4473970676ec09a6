/*
 * Static helpers that fill the header, counters and header image of a publication list item from a
 * PublicationViewItem. Binder subclasses call the protected draw methods. Author-photo loaders are
 * handed to the view holder through addLoader, while header-image loaders are returned to the
 * caller. Like count and privacy state are read from PublicationStateService rather than from the
 * model, so the update methods show the service's current values each time they run. A tap on the
 * author photo opens the author's publications. A tap on the header opens publication details, or
 * goes to the tariff callback for hidden publications that carry a transition URL.
 */
package ru.ralvoza.space.activities.publications.adapters.binders;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxPublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.PublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.Author;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.NumberFormat;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.ralvoza.space.utilities.glide.loaders.GlideBackgroundImageLoader;
import ru.ralvoza.space.utilities.glide.loaders.GlideUserPhotoLoader;
import ru.ralvoza.space.utilities.glide.loaders.IGlideImageLoader;

import rx.functions.Action0;

public class BaseAuthorHeaderBinder {

    /**
     * Reads the like count from the shared state service at call time rather than from the model,
     * so calling this again redraws the label with the service's current count.
     */
    public static void updateLikeHolder(PublicationRecyclerItemViewHolder viewHolder, PublicationViewItem publicationViewItem) {
        drawLikeCount(viewHolder, PublicationStateService.getService().getPublicationLikeStateService().getPublicationLikeCount(publicationViewItem));
    }


    //*** Special groups logic ***

    /**
     * Возвращает true, если одна из групп вызывает специальное поведение publication_holder
     */
    public static boolean hasSpecialGroups(List<String> tags) {
        // Null or empty tag lists give false. A tag matches when it equals "client" or "onlyAA"
        // ignoring case, or when its lowercase form contains "tariff". For example ["news",
        // "Tariff-Gold"] gives true because "tariff-gold" contains "tariff". Any non-null result
        // from findItemBy counts as a match.
        return tags != null && !tags.isEmpty() && CollectionUtils.findItemBy(tags, tag -> tag.equalsIgnoreCase("client") || tag.equalsIgnoreCase("onlyAA") || tag.toLowerCase().contains("tariff")) != null;
    }
    //***


    //*** Author block related ***

    protected static void drawAuthorHeaderBase(PublicationRecyclerItemViewHolder viewHolder, final PublicationViewItem model, final PublicationNavigationEvents events) {
        // Without an author photo URL the method returns before any loader or click listener is
        // set, so the holder keeps whatever listeners it already had.
        String photoUrl = getPhotoUrl(model);
        if (photoUrl == null)
            return;

        // No AttachEvents are passed here, so in this path a header tap on a hidden publication
        // with a transition URL only returns and does not open details.
        drawAuthorHeaderBaseGeneral(viewHolder, model, events, null, new GlideUserPhotoLoader(viewHolder.imageAuthorPhoto, photoUrl));
    }

    private static void drawAuthorHeaderBaseGeneral(PublicationRecyclerItemViewHolder viewHolder, final PublicationViewItem model, final PublicationNavigationEvents events, final AttachEvents attachEvents, IGlideImageLoader imageLoader) {
        viewHolder.addLoader(imageLoader);

        // The id is captured once at bind time, while the tariff branch re-reads model.getId()
        // when tapped.
        final Integer publicationId = model.getId();
        // With null events no listeners are set, leaving both views with whatever they had before.
        if (events != null) {
            // The author is resolved when tapped; a null author passes null to
            // showUserPublications.
            viewHolder.imageAuthorPhoto.setOnClickListener(new SingleTapClickListener((view) -> events.showUserPublications(model.getAuthor() == null ? null : model.getAuthor().getAsUser())));
            viewHolder.holderTop.setOnClickListener(new SingleTapClickListener(view -> {
                // A hidden publication with a non-empty transition URL goes only to the tariff
                // callback and never to details, even when attachEvents is null. A hidden one
                // without a URL falls through to showPublicationDetails.
                if (model.isPublicationHidden()) {
                    if (!TextUtils.isEmpty(model.getHiddenPublicationView().getTransitionUrl())) {
                        if (attachEvents != null) {
                            attachEvents.onTariffHiddenPublicationClick(
                                    model.getId(),
                                    model.getHiddenPublicationView().getTeaserTitle(),
                                    model.getHiddenPublicationView().getTariffDescription(),
                                    model.getHiddenPublicationView().getTransitionUrl()
                            );
                        }
                        return;
                    }
                }

                events.showPublicationDetails(publicationId);
            }));
        }
    }

    protected static void drawAtonxAuthorHeaderBase(AtonxPublicationRecyclerItemViewHolder viewHolder, final PublicationViewItem model,
                                                    final PublicationNavigationEvents events, final AttachEvents attachEvents) {
        // Listeners are bound before the photo check, so unlike drawAuthorHeaderBase the taps work
        // even when the author has no photo.
        drawAtonxAuthorHeaderBaseGeneral(viewHolder, model, events, attachEvents);
        String photoUrl = getPhotoUrl(model);
        if (photoUrl == null)
            return;

        // Only the photo loader depends on the URL; a null author or URL leaves the photo view
        // without a new loader.
        viewHolder.addLoader(new GlideUserPhotoLoader(viewHolder.imageAuthorPhoto, photoUrl));
    }

    /**
     * Same tap routing as drawAuthorHeaderBaseGeneral, typed for the Atonx holder, without
     * registering any loader.
     */
    private static void drawAtonxAuthorHeaderBaseGeneral(AtonxPublicationRecyclerItemViewHolder viewHolder, final PublicationViewItem model,
                                                         final PublicationNavigationEvents events, final AttachEvents attachEvents) {
        final Integer publicationId = model.getId();
        if (events != null) {
            viewHolder.imageAuthorPhoto.setOnClickListener(new SingleTapClickListener((view) -> events.showUserPublications(model.getAuthor() == null ? null : model.getAuthor().getAsUser())));
            viewHolder.holderTop.setOnClickListener(new SingleTapClickListener(view -> {
                if (model.isPublicationHidden()) {
                    if (!TextUtils.isEmpty(model.getHiddenPublicationView().getTransitionUrl())) {
                        if (attachEvents != null) {
                            attachEvents.onTariffHiddenPublicationClick(
                                    model.getId(),
                                    model.getHiddenPublicationView().getTeaserTitle(),
                                    model.getHiddenPublicationView().getTariffDescription(),
                                    model.getHiddenPublicationView().getTransitionUrl()
                            );
                        }
                        return;
                    }
                }

                events.showPublicationDetails(publicationId);
            }));
        }
    }

    /**
     * Returns null for a missing author, and both header methods treat null as the signal to skip
     * the photo loader.
     */
    private static String getPhotoUrl(PublicationViewItem model) {
        if (model.getAuthor() == null)
            return null;
        return model.getAuthor().getUrlPhotoX2();
    }

    public static void updateAuthorTitle(PublicationRecyclerItemViewHolder viewHolder, final PublicationViewItem model) {
        // A null author leaves the name and title views untouched.
        if (model.getAuthor() == null)
            return;

        Author author = model.getAuthor();

        viewHolder.labelAuthorName.setText(author.getFullName());
        if (TextUtils.isEmpty(author.getTitle())) {
            viewHolder.authorTitle.setVisibility(View.GONE);
        } else {
            viewHolder.authorTitle.setVisibility(View.VISIBLE);
            // The top divider is only hidden when a title is shown. The empty-title branch does
            // not touch it, so there it keeps whatever visibility the holder already had.
            viewHolder.dividerTop.setVisibility(View.GONE);
            viewHolder.authorTitle.setText(author.getTitle());
        }
    }

    public static void updateViewCount(PublicationRecyclerItemViewHolder holder, PublicationViewItem model) {
        // getPublicationPrivacy is negated before drawViewCount, so a private publication arrives
        // as false and shows the private label. This list variant also shows the divider.
        drawViewCount(holder, !PublicationStateService.getService().getPublicationStatusStateService().getPublicationPrivacy(model), true);
    }

    public static void updateAtonxViewCount(AtonxPublicationRecyclerItemViewHolder holder, PublicationViewItem model) {
        // Same as updateViewCount, but the divider next to the view count is hidden in the private
        // state.
        drawViewCount(holder, !PublicationStateService.getService().getPublicationStatusStateService().getPublicationPrivacy(model), false);
    }

    protected static IGlideImageLoader updateImageHeader(ImageView target,
                                                         PublicationViewItem model, Action0 onSuccess, Action0 onFail,
                                                         int expectedWidth, int expectedHeight, float cornerRadius) {
        // A missing first topic or an empty topic title clears the target. Glide.clear cancels any
        // pending request on the view, then the drawable and tint are reset so a recycled view
        // shows nothing, onFail runs and null is returned.
        if (model.getFirstTopic() == null || TextUtils.isEmpty(model.getFirstTopic().getTitle())) {
            Glide.clear(target);
            target.setImageDrawable(null);
            target.setColorFilter(null);

            if (onFail != null)
                onFail.call();
            return null;
        }

        // The first topic's title is used as the image source. When the model does not need a
        // background image, the title is passed through RestClient.getPublicationHeaderImageUrl;
        // otherwise it is used as is.
        String headerImageUrl = model.getFirstTopic().getTitle();
        String photo = (!model.isNeedBackgroundImage() ? RestClient.getPublicationHeaderImageUrl(headerImageUrl) : headerImageUrl);

        GlideBackgroundImageLoader imageLoader = new GlideBackgroundImageLoader(target,
                photo, expectedWidth, expectedHeight, cornerRadius);

        imageLoader.setOnFail(onFail);
        imageLoader.setOnSuccess(onSuccess);
        // The loader comes back with its callbacks set but is not started here.
        return imageLoader;
    }

    protected static IGlideImageLoader updateImageHeader(ImageView target,
                                                         PublicationViewItem model, Action0 onSuccess, Action0 onFail,
                                                         int expectedWidth, int expectedHeight) {
        // Overload with a corner radius of 0.
        return updateImageHeader(target, model, onSuccess, onFail, expectedWidth, expectedHeight, 0);
    }

    protected static IGlideImageLoader simpleUpdateImageHeader(ImageView target,
                                                               String imgSrc, Action0 onSuccess, Action0 onFail) {
        // Uses the given source as is, with no topic check, no URL building and no size hints.
        GlideBackgroundImageLoader imageLoader = new GlideBackgroundImageLoader(target, imgSrc);
        imageLoader.setOnFail(onFail);
        imageLoader.setOnSuccess(onSuccess);
        return imageLoader;
    }

    protected static void drawCreationDate(PublicationRecyclerItemViewHolder viewHolder, final PublicationViewItem model) {
        // A null date leaves the label with its previous text.
        if (model.getCreationDate() == null)
            return;

        String formattedTime = DateFormatUtils.formatDateTimeForPublication(model.getCreationDate());

        viewHolder.labelPostDate.setText(formattedTime);
    }

    private static void drawViewCount(PublicationRecyclerItemViewHolder viewHolder, boolean checkVisibility, boolean drawDivider) {
        // True means the publication is not private, and both label and icon are hidden. The
        // divider is only changed in the private branch, so on this branch it keeps its previous
        // visibility.
        if (checkVisibility) {
            viewHolder.labelViewCount.setVisibility(View.GONE);
            viewHolder.imageViewCount.setVisibility(View.GONE);
        } else {
            viewHolder.labelViewCount.setVisibility(View.VISIBLE);
            viewHolder.imageViewCount.setVisibility(View.VISIBLE);
            viewHolder.labelViewCount.setText(R.string.publication_private_state);
            viewHolder.imageViewCount.setImageResource(R.drawable.icon_cross_eye);
            // mutate() gives this view its own drawable state, so tinting the icon with the
            // label's current text colour does not tint other views that use the same resource
            // drawable.
            viewHolder.imageViewCount.getDrawable().mutate().setColorFilter(viewHolder.labelViewCount.getCurrentTextColor(), PorterDuff.Mode.SRC_IN);
            // Some layouts have no view-count divider, so the reference may be null.
            if (viewHolder.dividerViewCount != null)
                viewHolder.dividerViewCount.setVisibility(drawDivider ? View.VISIBLE : View.GONE);
        }
    }

    private static void drawLikeCount(PublicationRecyclerItemViewHolder viewHolder, Integer count) {
        String countText = NumberFormat.formatNumber(count);

        viewHolder.labelLikeCount.setText(countText);

        // Label and icon are made visible for every count, so the like row is always shown once
        // this runs.
        viewHolder.labelLikeCount.setVisibility(View.VISIBLE);
        viewHolder.imageLikeCount.setVisibility(View.VISIBLE);
    }
    //***
}
