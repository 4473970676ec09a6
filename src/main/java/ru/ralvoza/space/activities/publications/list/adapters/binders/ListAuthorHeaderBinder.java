/*
 * Draws the author header of publication list items in two layouts: the older one through
 * drawAuthorBar and the Atonx one through drawAtonxAuthorBar. Each path sets the staff badge,
 * picks the header background and text colors, draws the creation date and the author part, and
 * then calls drawAuthorBarBase for the title, views and likes. The Atonx path also binds the
 * bookmark toggle. Items in special groups get a fixed header image with white text. Other items
 * get grey text and may load a header image whose callbacks switch between a shown image with
 * white text and a hidden one with grey text.
 */
package ru.ralvoza.space.activities.publications.list.adapters.binders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.BaseAuthorHeaderBinder;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.events.BottomPanelEvents;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxPublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.PublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.ralvoza.space.utilities.glide.transformers.RoundedCornersTransformer;

import rx.functions.Action0;

public class ListAuthorHeaderBinder extends BaseAuthorHeaderBinder {

    /**
     * Header image width is the screen width in pixels, and height is 88 dp converted to pixels.
     * Both are set once, in the static block below, when the class is first loaded.
     */
    private static final int HEADER_IMAGE_WIDTH;
    private static final int HEADER_IMAGE_HEIGHT;

    static {
        DisplayMetrics map = AtonApplication.getApp().getResources().getDisplayMetrics();
        // Worked example: at a density of 3.0, HEADER_IMAGE_HEIGHT = (int) (88 * 3.0) = 264 px.
        // The cast truncates any fractional pixel.
        float dp = map.density;
        HEADER_IMAGE_WIDTH = map.widthPixels;
        HEADER_IMAGE_HEIGHT = (int) (88 * dp);
    }

    /**
     * Inflates the older list item layout, which drawAuthorBar fills.
     */
    public static PublicationRecyclerItemViewHolder getViewListHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_list_publication_item, parent, false);
        return PublicationRecyclerItemViewHolder.newInstance(view);
    }

    /**
     * Inflates the Atonx list item layout, which drawAtonxAuthorBar fills.
     */
    public static AtonxPublicationRecyclerItemViewHolder getAtonxViewListHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.atonx_adapter_list_publication_item, parent, false);
        return AtonxPublicationRecyclerItemViewHolder.newInstance(view);
    }

    /**
     * Отрисовка шапки нового публикации Атонх
     *
     * @param holder             view-holder
     * @param item               отрисовываемая модель
     * @param navigationEvents   событие нажатия
     * @param attachEvents       событие нажатия на прикрепление публикации
     */
    public static void drawAtonxAuthorBar(
            AtonxPublicationRecyclerItemViewHolder holder,
            PublicationViewItem item,
            PublicationNavigationEvents navigationEvents,
            AttachEvents attachEvents,
            BottomPanelEvents bottomPanelEvents,
            Action0 checkPublicationDetailEnabled
    ) {
        // INVISIBLE rather than GONE keeps the badge's space for non-members, so the rest of the
        // header does not shift.
        holder.userAtonMember.setVisibility(item.getAuthor().isAtonMember() ? View.VISIBLE : View.INVISIBLE);
        PublicationStateService publicationStateService = PublicationStateService.getService();
        holder.userAtonMember.setImageResource(R.drawable.ic_atonx_staff);

        // The tap is ignored when there are no bottom panel events, or when the save state service
        // reports the action disabled for this id. Otherwise the icon is toggled first and its new
        // checked state is sent, so saveClick receives the state the user now sees.
        holder.bookmarkIcon.setOnClickListener(new SingleTapClickListener(v -> {
            if (bottomPanelEvents == null) {
                return;
            }
            boolean isSaveEnabled = publicationStateService
                    .getPublicationSaveStateService()
                    .isActionEnabled(item.getId());
            if(!isSaveEnabled) {
                return;
            }
            holder.bookmarkIcon.toggle();
            bottomPanelEvents.saveClick(item.getId(), holder.bookmarkIcon.isChecked());
        }));

        // The checked state is restored from the state service on every bind, since a recycled
        // holder may still show another publication's bookmark.
        updateBookmarkHolder(holder, item, publicationStateService);
        drawAtonxAuthorBackground(holder, item);
        drawAtonxCreationDate(holder, item);
        drawAtonxAuthorHeaderBase(holder, item, navigationEvents, attachEvents);
        drawAuthorBarBase(holder, item);
    }

    /**
     * Отрисовка шапки публикации
     *
     * @param holder           view-holder
     * @param item             отрисовываемая модель
     * @param navigationEvents событие нажатия
     */
    public static void drawAuthorBar(PublicationRecyclerItemViewHolder holder, PublicationViewItem item, PublicationNavigationEvents navigationEvents, BottomPanelEvents bottomPanelEvents, Action0 checkPublicationDetailEnabled) {
        holder.userAtonMember.setVisibility(item.getAuthor().isAtonMember() ? View.VISIBLE : View.INVISIBLE);
        holder.userAtonMember.setImageResource(R.drawable.logo_aton_mini);
        drawAuthorBackground(holder, item);
        drawCreationDate(holder, item);
        drawAuthorHeaderBase(holder, item, navigationEvents);
        drawAuthorBarBase(holder, item);
    }

    /**
     * Отрисовка основной шапки
     *
     * @param holder            view-holder
     * @param item              отрисовываемая модель
     */
    private static void drawAuthorBarBase(PublicationRecyclerItemViewHolder holder, PublicationViewItem item) {
        // Shared tail of both header paths; the Atonx holder arrives here as its base holder type.
        updateAuthorTitle(holder, item);
        updateViewCount(holder, item);
        updateLikeHolder(holder, item);
    }

    /**
     * Форматирует отображение времени, которое прошло с публикации поста
     *
     * @param holder            view-holder
     * @param item              отрисовываемая модель
     */
    private static void drawAtonxCreationDate(AtonxPublicationRecyclerItemViewHolder holder, PublicationViewItem item) {
        // Without a creation date, timeAgo is not touched. An empty formatted string hides the
        // label with GONE so it takes no space, and the text is set either way.
        if (item.getCreationDate() == null) {
            return;
        }

        String creationDate = DateFormatUtils.formatDateTimeForPublication(item.getCreationDate());

        if (!TextUtils.isEmpty(creationDate)) {
            holder.timeAgo.setVisibility(View.VISIBLE);
        } else {
            holder.timeAgo.setVisibility(View.GONE);
        }
        holder.timeAgo.setText(creationDate);
    }

    /**
     * Устанавливает фон шапки
     */
    private static void drawAtonxAuthorBackground(AtonxPublicationRecyclerItemViewHolder holder, PublicationViewItem item) {
        // Special groups always get the bundled header image with white text. Other items start
        // grey with the image hidden, and switch to white only through the loader callbacks below.
        if (hasSpecialGroups(item.getGroups())) {
            setAtonxTopicWhiteColorText(holder);

            holder.imageTopic.setVisibility(View.VISIBLE);
            loadImageResource(holder.imageTopic);
            holder.userAtonMember.setImageResource(R.drawable.ic_atonx_staff);
        } else {
            setAtonxTopicGreyColorText(holder);
            holder.imageTopic.setVisibility(View.GONE);
            // Cancels any image request left from a previous bind of this recycled view before a
            // new one may start.
            Glide.clear(holder.imageTopic);
            if (item.isNeedTopImage()) {
                // The loader from updateImageHeader is handed to the holder through addLoader. Its
                // first callback shows the image with white text, and its second hides it with
                // grey text. The image is requested at screen width by 88 dp, with the Atonx
                // corner radius.
                holder.addLoader(updateImageHeader(
                        holder.imageTopic,
                        item,
                        () -> {
                            setAtonxTopicWhiteColorText(holder);
                            holder.imageTopic.setVisibility(View.VISIBLE);
                        },
                        () -> {
                            setAtonxTopicGreyColorText(holder);
                            holder.imageTopic.setVisibility(View.GONE);
                        },
                        HEADER_IMAGE_WIDTH,
                        HEADER_IMAGE_HEIGHT,
                        holder.itemView.getContext().getResources().getDimension(R.dimen.atonx_publication_corners_background)
                ));
            }
        }
    }

    /**
     * Обновление кнопки "В закладках" для нового Атонх верстки
     *
     * @param holder           view-holder
     * @param item             текущая публикация
     * @param stateService     сервис состояний публикаций
     */
    public static void updateBookmarkHolder(
            AtonxPublicationRecyclerItemViewHolder holder,
            PublicationViewItem item,
            PublicationStateService stateService
    ) {
        // The saved flag comes from the save state service on each call, so this public method can
        // also refresh the icon after the saved state changes.
        Boolean bookmarkStatus = stateService.getPublicationSaveStateService().isPublicationSaved(item);
        holder.bookmarkIcon.setChecked(bookmarkStatus);
    }

    /**
     * Устанавливает фон шапки
     */
    public static void drawAuthorBackground(PublicationRecyclerItemViewHolder holder, PublicationViewItem item) {
        // Same branching as drawAtonxAuthorBackground, but the special-group image is set directly
        // as a drawable rather than loaded with rounded corners, and the badge uses the older
        // logo.
        if (hasSpecialGroups(item.getGroups())) {
            setTopicWhiteColorText(holder);

            holder.imageTopic.setVisibility(View.VISIBLE);
            holder.imageTopic.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.qual_header_img));
            holder.userAtonMember.setImageResource(R.drawable.logo_aton_mini);
        } else {
            setTopicGreyColorText(holder);
            holder.imageTopic.setVisibility(View.GONE);
            Glide.clear(holder.imageTopic);
            if (item.isNeedTopImage()) {
                holder.addLoader(updateImageHeader(
                        holder.imageTopic,
                        item,
                        () -> {
                            setTopicWhiteColorText(holder);
                            holder.imageTopic.setVisibility(View.VISIBLE);
                        },
                        () -> {
                            setTopicGreyColorText(holder);
                            holder.imageTopic.setVisibility(View.GONE);
                        },
                        HEADER_IMAGE_WIDTH,
                        HEADER_IMAGE_HEIGHT,
                        holder.itemView.getContext().getResources().getDimension(R.dimen.atonx_publication_corners_background)
                ));
            }
        }
    }

    private static void loadImageResource(ImageView imageView) {
        // Loads the bundled header image as a bitmap, with corners rounded to the same radius used
        // for loaded headers. Nothing is written to Glide's disk cache.
        Glide.with(imageView.getContext())
                .load(R.drawable.qual_header_img)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCornersTransformer(imageView.getContext(), imageView.getContext().getResources().getDimension(R.dimen.atonx_publication_corners_background)))
                .into(imageView);
    }

    /**
     * Настраивает цвет заголовков на белый
     */
    private static void setAtonxTopicWhiteColorText(AtonxPublicationRecyclerItemViewHolder holder) {
        // Applies the shared white scheme first, then the two Atonx-only views: the time label and
        // the bookmark tint.
        int white = holder.itemView.getResources().getColor(R.color.white);
        setTopicWhiteColorText(holder);

        holder.timeAgo.setTextColor(white);
        // mutate keeps this tint from reaching other views that share the bookmark drawable.
        holder.bookmarkIcon.getDrawable().mutate().setColorFilter(white, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Настраивает цвет заголовков на белый
     */
    private static void setTopicWhiteColorText(PublicationRecyclerItemViewHolder holder) {
        // Header labels, dividers, author texts and counter icons all turn white.
        // setTopicGreyColorText resets the same views, so both helpers must cover the same set, or
        // colors from one state remain after a holder is recycled into the other.
        int white = holder.itemView.getResources().getColor(R.color.white);

        holder.labelPostDate.setTextColor(white);
        holder.labelViewCount.setTextColor(white);
        holder.labelLikeCount.setTextColor(white);
        holder.dividerLikeCount.setTextColor(white);
        holder.dividerViewCount.setTextColor(white);

        holder.labelAuthorName.setTextColor(white);
        holder.authorTitle.setTextColor(white);

        holder.dividerTop.setBackgroundColor(white);

        holder.imageViewCount.getDrawable().mutate().setColorFilter(white, PorterDuff.Mode.SRC_IN);
        holder.imageLikeCount.getDrawable().mutate().setColorFilter(white, PorterDuff.Mode.SRC_IN);

    }

    /**
     * Настраивает цвет заголовков для нового дизайна
     */
    private static void setAtonxTopicGreyColorText(AtonxPublicationRecyclerItemViewHolder holder) {
        // Calls the base grey scheme first and then overrides the author name and title with Atonx
        // colors. The reverse order would leave the base dark blue in place.
        int pointerBlue = holder.itemView.getResources().getColor(R.color.atonx_dark_blue);
        int subtitleAtonxColor = holder.itemView.getResources().getColor(R.color.atonx_subtitle_text);
        int titleAtonxColor = holder.itemView.getResources().getColor(R.color.atonx_base_text);
        setTopicGreyColorText(holder);

        holder.labelAuthorName.setTextColor(titleAtonxColor);
        holder.authorTitle.setTextColor(subtitleAtonxColor);
        holder.timeAgo.setTextColor(subtitleAtonxColor);

        // The bookmark is tinted dark blue, while the labels use the Atonx text colors.
        holder.bookmarkIcon.getDrawable().mutate().setColorFilter(pointerBlue, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Настраивает цвет заголовков на серый
     */
    private static void setTopicGreyColorText(PublicationRecyclerItemViewHolder holder) {
        // Counters and their dividers turn grey, the author name and title dark blue, and the top
        // divider smooth grey. This is the look used when no header image is shown.
        int grey = holder.itemView.getResources().getColor(R.color.grey);
        int titleColor = holder.itemView.getResources().getColor(R.color.dark_blue);
        int dividerColor = holder.itemView.getResources().getColor(R.color.smooth_grey);

        holder.labelPostDate.setTextColor(grey);
        holder.labelViewCount.setTextColor(grey);
        holder.labelLikeCount.setTextColor(grey);
        holder.dividerLikeCount.setTextColor(grey);
        holder.dividerViewCount.setTextColor(grey);

        holder.labelAuthorName.setTextColor(titleColor);
        holder.authorTitle.setTextColor(titleColor);

        holder.dividerTop.setBackgroundColor(dividerColor);

        holder.imageViewCount.getDrawable().mutate().setColorFilter(grey, PorterDuff.Mode.SRC_IN);
        holder.imageLikeCount.getDrawable().mutate().setColorFilter(grey, PorterDuff.Mode.SRC_IN);
    }
}
