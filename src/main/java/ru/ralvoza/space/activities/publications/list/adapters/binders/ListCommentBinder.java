/*
 * Draws the comment header shown under a publication in the list. drawComment fills the count,
 * time, author name, photo and staff badge of any ICommentHeaderView, and showHeader and
 * hideHeader switch those same views on or off. getDividerViewHolder inflates the separator row
 * between comments. The photo loader is registered with the holder through addLoader, and tapping
 * the photo opens the author's publications when navigation events are given.
 */
package ru.ralvoza.space.activities.publications.list.adapters.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.Date;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.BaseContentBinder;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ICommentHeaderView;
import ru.ralvoza.space.activities.publications.list.adapters.vh.ListCommentDividerRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.ralvoza.space.utilities.glide.loaders.GlideUserPhotoLoader;

/**
 * Класс трафаретной помощи с отрисовкой комментариев
 */
public class ListCommentBinder extends BaseContentBinder {

    /**
     * Создание вью разделителя комментариев
     *
     * @param parent  вью родитель
     * @param context контекст приложения
     * @return возвращает вью-холдер
     */
    public static ListCommentDividerRecyclerItemViewHolder getDividerViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_comment_divider_view, parent, false);
        return ListCommentDividerRecyclerItemViewHolder.newInstance(view);
    }

    /**
     * showHeader sets the staff badge to VISIBLE for everyone, so calling it after this method
     * overrides the membership-based visibility set here.
     */
    public static void drawComment(ICommentHeaderView viewHolder, CommentViewItem commentViewItem, PublicationNavigationEvents navigationEvents) {
        String countComments = getCommentsCount(commentViewItem.getPublicationViewItem());
        drawCreationDate(viewHolder, commentViewItem.getCreatedAt());

        viewHolder.getCommentsCountText().setText(countComments);
        viewHolder.getAuthorName().setText(commentViewItem.getAuthor().getFullName());

        String urlUserPhoto = commentViewItem.getAuthor().getUrlPhoto();
        // Clears any request from a previous bind of a recycled holder before a new loader is
        // created for this author's photo URL.
        Glide.clear(viewHolder.getCommentPhoto());
        GlideUserPhotoLoader loader = new GlideUserPhotoLoader(viewHolder.getCommentPhoto(), urlUserPhoto);

        // INVISIBLE keeps the badge's space for non-members.
        viewHolder.getAtonMember().setVisibility(commentViewItem.getAuthor().isAtonMember() ? View.VISIBLE : View.INVISIBLE);

        viewHolder.addLoader(loader);

        if (navigationEvents != null) {
            // The author is read when the photo is tapped; a missing author passes null to
            // showUserPublications.
            viewHolder.getCommentPhoto().setOnClickListener(
                    new SingleTapClickListener(v -> navigationEvents.showUserPublications(commentViewItem.getAuthor() == null ? null : commentViewItem.getAuthor().getAsUser()))
            );
        }
    }

    /**
     * Устанавливает дату создания комментария
     */
    private static void drawCreationDate(ICommentHeaderView viewHolder, Date date) {
        // Formats the date through DateFormatUtils.formatDateTimeForPublication, the same
        // formatter the publication header uses.
        String creationDate = DateFormatUtils.formatDateTimeForPublication(date);
        viewHolder.getTimeAgoText().setText(creationDate);
    }

    /**
     * Получает количество комментариев для публикации
     *
     * @param viewItem публикация
     * @return количество комментариев
     */
    private static String getCommentsCount(PublicationViewItem viewItem) {
        Integer count = viewItem.getCommentsCount();
        // Null and zero both give an empty string, so no count is shown.
        if (count == null || count == 0)
            return "";

        // Counts are capped for display: 42 gives "42", while 150 gives "99".
        if (count <= 99) {
            return count.toString();
        } else {
            return "99";
        }
    }

    /**
     * Показывает {@link ICommentHeaderView}.
     * Текст {@link ICommentHeaderView#getTimeAgoText()}
     * Картинка {@link ICommentHeaderView#getCommentPhoto()}
     * Заголовок {@link ICommentHeaderView#getAuthorName()}
     * Иконка атона {@link ICommentHeaderView#getAtonMember()}
     *
     * @param viewHolder холдер комментария
     */
    public static void showHeader(ICommentHeaderView viewHolder) {
        // Restores all four header views. This includes the staff badge, whatever the author's
        // membership.
        viewHolder.getCommentPhoto().setVisibility(View.VISIBLE);
        viewHolder.getAtonMember().setVisibility(View.VISIBLE);
        viewHolder.getTimeAgoText().setVisibility(View.VISIBLE);
        viewHolder.getAuthorName().setVisibility(View.VISIBLE);
    }

    /**
     * Прячет {@link ICommentHeaderView}.
     * Текст {@link ICommentHeaderView#getTimeAgoText()} - GONE
     * Картинка {@link ICommentHeaderView#getCommentPhoto()} - INVISIBLE
     * Заголовок {@link ICommentHeaderView#getAuthorName()} - GONE
     * Иконка атона {@link ICommentHeaderView#getAtonMember()} - INVISIBLE
     *
     * @param viewHolder холдер комментария
     */
    public static void hideHeader(ICommentHeaderView viewHolder) {
        // Photo and badge become INVISIBLE and keep their space, while the time and name become
        // GONE and take none.
        viewHolder.getCommentPhoto().setVisibility(View.INVISIBLE);
        viewHolder.getAtonMember().setVisibility(View.INVISIBLE);
        viewHolder.getTimeAgoText().setVisibility(View.GONE);
        viewHolder.getAuthorName().setVisibility(View.GONE);
    }
}
