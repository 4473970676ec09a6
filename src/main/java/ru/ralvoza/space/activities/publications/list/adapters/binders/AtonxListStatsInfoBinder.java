/*
 * Fills the stats row of a publication list item: views, likes and the comment count.
 * getViewHolder inflates the row with a chosen initial visibility. drawSeenContent then reads the
 * privacy flag and like count from the shared PublicationStateService and the comment count from
 * the parent publication, and hands each value to a private helper that updates one part of the
 * holder. The state service is queried on every bind, so the row shows the service's current
 * answers.
 */
package ru.ralvoza.space.activities.publications.list.adapters.binders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.BaseContentBinder;
import ru.ralvoza.space.activities.publications.list.adapters.vh.AtonxListStatsRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.PublicationStatsViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.utilities.NumberFormat;

/**
 * Трафаретный бинд под view-холдер {@link AtonxListStatsRecyclerItemViewHolder}
 * для просмотров, лайков и количества комментариев
 */
public class AtonxListStatsInfoBinder extends BaseContentBinder {

    /**
     * Создаёт базовый view-холдер статистики
     *
     * @param parent     вью-родитель
     * @param context    контекст приложения
     * @param visibility видимость view
     * @return статистический view holder
     */
    public static AtonxListStatsRecyclerItemViewHolder getViewHolder(ViewGroup parent
            , Context context
            , int visibility) {
        View view = LayoutInflater.from(context).inflate(R.layout.atonx_list_stats_info_view, parent, false);
        // Visibility is applied before the holder is created, so a caller can create the row
        // hidden and show it later.
        view.setVisibility(visibility);
        return AtonxListStatsRecyclerItemViewHolder.newInstance(view);
    }

    /**
     * Отрисовка статистики view-холдера
     *
     * @param holder   view-holder
     * @param viewItem view-item
     */
    public static void drawSeenContent(AtonxListStatsRecyclerItemViewHolder holder, PublicationStatsViewItem viewItem) {
        PublicationStateService stateService = PublicationStateService.getService();
        PublicationViewItem publicationViewItem = viewItem.getParent();

        drawViewCount(holder, !stateService.getPublicationStatusStateService().getPublicationPrivacy(publicationViewItem));
        // The like count is looked up through the like state service for the parent publication;
        // drawLikeCount shows a null result as zero.
        drawLikeCount(holder, stateService.getPublicationLikeStateService().getPublicationLikeCount(publicationViewItem));
        drawCommentsCountVerbalizeForm(holder.getCommentsCountText(), viewItem.getParent());
    }

    /**
     * Инициализация текста комментариев
     *
     * @param commentsCount       поле с текстом комментариев
     * @param publicationViewItem публикация
     */
    private static void drawCommentsCountVerbalizeForm(TextView commentsCount, PublicationViewItem publicationViewItem) {
        Integer count = publicationViewItem.getCommentsCount();

        // Null and zero both fall through to the no-comments string. Otherwise count is passed
        // both as the plural quantity, which picks the word form for the locale, and as the format
        // argument. For 5, the quantity form for 5 is chosen and filled with 5.
        if (count != null && count != 0) {
            commentsCount.setText(AtonApplication.getApp().getResources().getQuantityString(R.plurals.atonx_comments_count, count, count));
        } else {
            commentsCount.setText(R.string.atonx_no_comments);
        }
    }

    /**
     * Прячет группу просмотров у view-холдера
     *
     * @param isPrivate скрываем просмотры или нет
     * @param holder    view-holder
     */
    private static void drawViewCount(AtonxListStatsRecyclerItemViewHolder holder, boolean isPrivate) {
        if (isPrivate) {
            holder.getSeenCount().setVisibility(View.GONE);
            holder.getSeenImage().setVisibility(View.GONE);
        } else {
            holder.getSeenCount().setVisibility(View.VISIBLE);
            holder.getSeenImage().setVisibility(View.VISIBLE);
            holder.getSeenCount().setText(R.string.publication_private_state);
            holder.getSeenImage().setImageResource(R.drawable.icon_cross_eye);
            // mutate gives this ImageView its own drawable state, so tinting it to the counter's
            // text color does not spread to other views that share the same resource.
            holder.getSeenImage().getDrawable().mutate().setColorFilter(
                    holder.getSeenCount().getCurrentTextColor(), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Отображает количество лайков у view-холдера
     *
     * @param holder    view-holder
     * @param likeCount количество лайков
     */
    private static void drawLikeCount(AtonxListStatsRecyclerItemViewHolder holder, Integer likeCount) {
        // A null like count is shown as 0. The likes counter is made visible on every bind, which
        // undoes any hiding left on a recycled row.
        String formattedLikes = NumberFormat.formatNumber(likeCount == null ? 0 : likeCount);
        holder.getLikesCount().setVisibility(View.VISIBLE);
        holder.getLikesCount().setText(formattedLikes);
    }
}
