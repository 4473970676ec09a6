/*
 * Binds the Atonx action row: share and like buttons backed by the shared PublicationStateService,
 * plus a comment button. For a hidden publication the comment button raises a tariff prompt;
 * otherwise it opens the publication's details at the comments. drawActions serves list rows and
 * drawDetailsActions the details screen; both bind share and like the same way and differ only in
 * comment handling. The like button shows only its checked icon, with no label, and there is no
 * save button. Each icon delegates to its button, so both share one single-tap listener.
 */
package ru.ralvoza.space.activities.publications.adapters.binders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.events.BottomPanelEvents;
import ru.ralvoza.space.activities.publications.adapters.events.PublicationNavigationEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.AtonxPublicationActionsRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class AtonxActionsItemBinder {

    public static AtonxPublicationActionsRecyclerItemViewHolder getViewHolder(ViewGroup parent, Context context) {
        return AtonxPublicationActionsRecyclerItemViewHolder.newInstance(LayoutInflater.from(context).inflate(
                R.layout.atonx_adapter_publication_action_item, parent, false
        ));
    }

    /**
     * List and details squared holders inflate the same layout through getBaseSquaredView.
     */
    public static AtonxPublicationActionsRecyclerItemViewHolder getSquaredViewHolder(ViewGroup parent, Context context) {
        return AtonxPublicationActionsRecyclerItemViewHolder.newInstance(getBaseSquaredView(parent, context));
    }

    public static AtonxPublicationActionsRecyclerItemViewHolder getDetailsSquaredViewHolder(ViewGroup parent, Context context) {
        return AtonxPublicationActionsRecyclerItemViewHolder.newInstance(getBaseSquaredView(parent, context));
    }

    /**
     * attachToRoot is false so the RecyclerView adds the row itself.
     */
    private static View getBaseSquaredView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(
                R.layout.atonx_adapter_publication_squared_action_item, parent, false
        );
    }

    /**
     * With null navigation and attach events, the comment button can only send commentClick, and
     * hidden publications with a transition URL ignore taps.
     */
    public static void drawActions(AtonxPublicationActionsRecyclerItemViewHolder holder, PublicationViewItem item, BottomPanelEvents events) {
        drawActions(holder, item, events, null, null);
    }

    public static void drawActions(AtonxPublicationActionsRecyclerItemViewHolder holder, PublicationViewItem item, BottomPanelEvents events, PublicationNavigationEvents publicationNavigationEvents, AttachEvents attachEvents) {
        PublicationStateService service = PublicationStateService.getService();
        drawShare(holder, item, events, service);
        drawLikeButton(holder, item, events, service);
        drawCommentButton(holder, item, events, publicationNavigationEvents, attachEvents);
    }

    private static void drawCommentButton(AtonxPublicationActionsRecyclerItemViewHolder holder, PublicationViewItem item, BottomPanelEvents events, PublicationNavigationEvents publicationNavigationEvents, AttachEvents attachEvents) {
        holder.buttonComment.setOnClickListener(new SingleTapClickListener(view -> {

            // The tariff path needs both a hidden publication and a non-empty transition URL; a
            // hidden item without a URL falls through to the ordinary comment path.
            if (item.isPublicationHidden() &&
                ! TextUtils.isEmpty(item.getHiddenPublicationView().getTransitionUrl()))
            {
                // With no attach events such taps do nothing; commentClick is not sent on this
                // path.
                if (attachEvents == null) {
                    return;
                }
                attachEvents.onTariffHiddenPublicationClick(item.getId(), item.getHiddenPublicationView().getTeaserTitle(),
                        item.getHiddenPublicationView().getTariffDescription(), item.getHiddenPublicationView().getTransitionUrl());

            } else {
                // commentClick is sent even when no navigation listener is set.
                if (events != null) {
                    events.commentClick(item.getId());
                }

                if (publicationNavigationEvents == null) {
                    return;
                }
                // Passes the last comment's parent comment id, or 0 when the item has no last
                // comment, with true as the final flag; the details binder passes null instead of
                // 0.
                publicationNavigationEvents.showPublicationDetailsWithCommentAndKeyboard(item.getId(), item.getLastComment() != null ? item.getLastComment().getParentCommentId() : 0, null, true);
            }
        }));

        holder.iconComment.setOnClickListener(l -> holder.buttonComment.performClick());
    }

    private static void drawLikeButton(AtonxPublicationActionsRecyclerItemViewHolder holder, PublicationViewItem item, BottomPanelEvents events, PublicationStateService service) {
        Boolean isPublicationLiked = service.getPublicationLikeStateService().isPublicationLiked(item);
        // Only the checked state is drawn; unlike the plain binder, no label is set.
        holder.iconLike.setChecked(isPublicationLiked);

        holder.buttonLike.setOnClickListener(new SingleTapClickListener(view -> {

            if (events == null) {
                return;
            }
            // Taps are dropped while liking is disabled for this id, so the icon is not toggled.
            if (!service.getPublicationLikeStateService().isActionEnabled(item.getId())) {
                return;
            }
            holder.iconLike.toggle();
            boolean publicationLiked = holder.iconLike.isChecked();
            // Sends the toggled flag, so a liked item tapped sends false, together with the count
            // read from the service singleton at tap time.
            events.likeClick(item.getId(), publicationLiked, PublicationStateService.getService().getPublicationLikeStateService().getPublicationLikeCount(item));

        }));

        holder.iconLike.setOnClickListener(l -> holder.buttonLike.performClick());
    }

    private static void drawShare(AtonxPublicationActionsRecyclerItemViewHolder holder, PublicationViewItem item, BottomPanelEvents events, PublicationStateService service) {
        boolean canShare = service.getShareMessageStateService().canShare(item);
        // INVISIBLE keeps the share button's space, so the row's layout does not shift.
        holder.buttonShare.setVisibility(canShare ? View.VISIBLE : View.INVISIBLE);
        holder.buttonShare.setOnClickListener(new SingleTapClickListener(view -> {
            // The disabled check is global, not per item id, and runs before the events null
            // check.
            if (service.getShareMessageStateService().hasDisabledAction()) {
                return;
            }
            if (events != null) {
                events.shareClick(item.getId());
            }
        }));

        holder.iconShare.setOnClickListener(l -> holder.buttonShare.performClick());
    }

    /**
     * Binds share and like as drawActions does, but the comment button skips the
     * hidden-publication check.
     */
    public static void drawDetailsActions(AtonxPublicationActionsRecyclerItemViewHolder holder, PublicationViewItem item, BottomPanelEvents events, PublicationNavigationEvents publicationNavigationEvents, AttachEvents attachEvents) {
        PublicationStateService service = PublicationStateService.getService();
        drawShare(holder, item, events, service);
        drawLikeButton(holder, item, events, service);
        drawDetailsCommentButton(holder, item, events, publicationNavigationEvents, attachEvents);
    }

    private static void drawDetailsCommentButton(AtonxPublicationActionsRecyclerItemViewHolder holder, PublicationViewItem item, BottomPanelEvents events, PublicationNavigationEvents publicationNavigationEvents, AttachEvents attachEvents) {
        holder.buttonComment.setOnClickListener(new SingleTapClickListener(view -> {

            if (events != null) {
                events.commentClick(item.getId());
            }

            if (publicationNavigationEvents == null) {
                return;
            }
            // Uses the navigation call without the trailing flag, passing null rather than 0 when
            // there is no last comment.
            publicationNavigationEvents.showPublicationDetailsWithComment(item.getId(), item.getLastComment() != null ? item.getLastComment().getParentCommentId() : null, null);

        }));

        holder.iconComment.setOnClickListener(l -> holder.buttonComment.performClick());
    }


}
