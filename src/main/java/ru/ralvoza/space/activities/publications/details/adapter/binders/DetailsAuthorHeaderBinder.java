/*
 * Binds the author bar and moderation controls of a publication's detail item, in a legacy layout
 * and an Atonx layout. Each draw method runs a fixed series of steps on the same holder: author
 * title, header, moderation buttons, date, counters. Most helpers are inherited from
 * BaseAuthorHeaderBinder. The moderation step reads and toggles privacy through the shared
 * PublicationStateService, so the button label and the privacy sent on click follow that service
 * rather than the item alone.
 */
package ru.ralvoza.space.activities.publications.details.adapter.binders;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.binders.BaseAuthorHeaderBinder;
import ru.ralvoza.space.activities.publications.adapters.events.ModerationEvents;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxPublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.adapters.vh.PublicationRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class DetailsAuthorHeaderBinder extends BaseAuthorHeaderBinder {

    public static PublicationRecyclerItemViewHolder getDetailsViewHolder(ViewGroup parent, Context context) {
        View vlayout = LayoutInflater.from(context).inflate(R.layout.adapter_details_publication_item, parent, false);
        return PublicationRecyclerItemViewHolder.newInstance(vlayout);
    }

    public static AtonxPublicationRecyclerItemViewHolder getAtonxDetailsViewHolder(ViewGroup parent, Context context) {
        View vlayout = LayoutInflater.from(context).inflate(R.layout.atonx_adapter_details_publication_item, parent, false);
        return AtonxPublicationRecyclerItemViewHolder.newInstance(vlayout);
    }

    /**
     * Same sequence as the Atonx variant, without the staff badge or the comment counter, and it
     * uses the inherited base date and view-count helpers.
     */
    public static void drawAuthorBar(AtonxPublicationRecyclerItemViewHolder holder, PublicationViewItem publicationViewItem, PublicationNavigationEvents navigationEvents, ModerationEvents moderationEvents) {
        updateAuthorTitle(holder, publicationViewItem);
        drawAuthorHeaderBase(holder, publicationViewItem, navigationEvents);
        drawModerationActions(holder, publicationViewItem, moderationEvents);

        drawCreationDate(holder, publicationViewItem);
        updateViewCount(holder, publicationViewItem);
        updateLikeHolder(holder, publicationViewItem);
    }

    public static void drawAtonxAuthorBar(AtonxPublicationRecyclerItemViewHolder holder, PublicationViewItem publicationViewItem, PublicationNavigationEvents navigationEvents, ModerationEvents moderationEvents) {
        // The staff badge uses INVISIBLE rather than GONE, so its space is kept and the bar layout
        // does not shift between staff and non-staff authors.
        Boolean isAtonMember = publicationViewItem.getAuthor().isAtonMember();
        holder.userAtonMember.setVisibility(isAtonMember ? View.VISIBLE : View.INVISIBLE);
        holder.userAtonMember.setImageResource(R.drawable.ic_atonx_staff);

        // The moderation step runs before the divider logic inside drawAtonxModerationActions,
        // because the divider reads the visibility that step sets.
        updateAuthorTitle(holder, publicationViewItem);
        drawAtonxAuthorHeaderBase(holder, publicationViewItem, navigationEvents, null);
        drawAtonxModerationActions(holder, publicationViewItem, moderationEvents);

        drawAtonxCreationDate(holder, publicationViewItem);

        updateAtonxViewCount(holder, publicationViewItem);
        updateLikeHolder(holder, publicationViewItem);
        updateCommentsCount(holder, publicationViewItem);
    }

    private static void updateCommentsCount(AtonxPublicationRecyclerItemViewHolder viewHolder, PublicationViewItem publicationViewItem) {
        // A null comment count is treated as 0, which selects the fixed no-comments text. For
        // example, 5 comments calls getQuantityString with 5 as both the plural selector and the
        // format argument. The resources come from the application rather than the holder's
        // context.
        int countValue = publicationViewItem.getCommentsCount() == null ? 0 : publicationViewItem.getCommentsCount();

        String text;

        if (countValue > 0) {
            Resources resources = AtonApplication.getApp().getResources();
            text = resources.getQuantityString(R.plurals.atonx_comments_count, countValue, countValue);
        } else {
            text = "Нет комментариев";
        }
        viewHolder.labelCommentsCount.setText(text);
    }

    private static void drawAtonxCreationDate(AtonxPublicationRecyclerItemViewHolder holder, PublicationViewItem publication) {
        // Skips silently when there is no date or the layout has no timeAgo view, leaving whatever
        // text was there.
        if (publication.getCreationDate() == null || holder.timeAgo == null) {
            return;
        }
        String creation = DateFormatUtils.formatDateTimeForPublication(publication.getCreationDate());
        holder.timeAgo.setText(creation);
    }


    /**
     * Shows the divider next to the moderation buttons only while at least one of them is visible.
     * For example, with canRemove false and canChangeStatus true, the remove button is GONE, the
     * status button is VISIBLE, and the divider is VISIBLE. With both false, the divider is GONE.
     */
    private static void drawAtonxModerationActions(AtonxPublicationRecyclerItemViewHolder viewHolder, PublicationViewItem publicationViewItem, ModerationEvents moderationEvents) {
        drawModerationActions(viewHolder, publicationViewItem, moderationEvents);

        if (viewHolder.dividerPrivateBtn == null) {
            return;
        }

        boolean isRemoveActionVisible = viewHolder.removeButton != null && viewHolder.removeButton.getVisibility() == View.VISIBLE;
        boolean isModerActionVisible = viewHolder.changeStatusButton != null && viewHolder.changeStatusButton.getVisibility() == View.VISIBLE;

        if (isRemoveActionVisible || isModerActionVisible) {
            viewHolder.dividerPrivateBtn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dividerPrivateBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes only the moderation buttons and the view count, without redrawing the rest of the
     * author bar.
     */
    public static void updateModerationHolder(PublicationRecyclerItemViewHolder viewHolder, PublicationViewItem publicationViewItem, ModerationEvents moderationEvents) {
        drawModerationActions(viewHolder, publicationViewItem, moderationEvents);
        updateViewCount(viewHolder, publicationViewItem);
    }

    private static void drawModerationActions(PublicationRecyclerItemViewHolder viewHolder, PublicationViewItem publicationViewItem, ModerationEvents moderationEvents) {

        // Each button is optional, so a layout without it is skipped. Visibility follows the
        // item's permission even when moderationEvents is null. A click listener is attached only
        // when both the events and the permission are present.
        if (viewHolder.removeButton != null) {
            viewHolder.removeButton.setVisibility(publicationViewItem.getCanRemove() ? View.VISIBLE : View.GONE);

            if (moderationEvents != null && publicationViewItem.getCanRemove()) {
                viewHolder.removeButton.setOnClickListener(new SingleTapClickListener(v -> {
                    moderationEvents.removePublicationById(publicationViewItem.getId());
                }));
            }
        }
        if (viewHolder.changeStatusButton != null) {
            viewHolder.changeStatusButton.setVisibility(publicationViewItem.isCanChangeStatus() ? View.VISIBLE : View.GONE);

            if (moderationEvents != null && publicationViewItem.isCanChangeStatus()) {
                // When the service reports true, the label is btn_private; when false, btn_public.
                // The label shows the current state, not the action that will be taken.
                Boolean currentPrivateState = PublicationStateService.getService().getPublicationStatusStateService().getPublicationPrivacy(publicationViewItem);
                viewHolder.changeStatusButton.setText(currentPrivateState ? AtonApplication.getApp().getString(R.string.btn_private) : AtonApplication.getApp().getString(R.string.btn_public));

                viewHolder.changeStatusButton.setOnClickListener(new SingleTapClickListener(v -> {
                    // Privacy is read again at click time, it may have changed since binding
                    Boolean newStatus = !PublicationStateService.getService().getPublicationStatusStateService().getPublicationPrivacy(publicationViewItem);
                    // Sends the negation of the state read at click time. A publication that is
                    // private becomes public.
                    moderationEvents.changePublicationPrivacy(publicationViewItem.getId(), newStatus);
                }));
            }
        }
    }

}
