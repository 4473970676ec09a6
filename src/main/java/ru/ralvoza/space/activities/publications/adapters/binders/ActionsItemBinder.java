/*
 * Binds a publication's share, like and save buttons to the state held by the shared
 * PublicationStateService and reports taps to BottomPanelEvents. drawActions fetches the service
 * once and hands it to each draw step. Every button starts from the stored state at bind time,
 * then on a tap updates its own icon and label before sending the new state. Each icon forwards
 * its click to its button, so both go through one single-tap listener and its guards.
 */
package ru.ralvoza.space.activities.publications.adapters.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.events.BottomPanelEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.PublicationActionsRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import rx.functions.Action0;

public class ActionsItemBinder {

    /**
     * Inflates with attachToRoot false; the RecyclerView attaches the row itself.
     */
    public static PublicationActionsRecyclerItemViewHolder getViewHolder(ViewGroup parent, Context context) {
        return PublicationActionsRecyclerItemViewHolder.newInstance(LayoutInflater.from(context).inflate(
                R.layout.adapter_publication_action_item, parent, false
        ));
    }

    public static void drawActions(PublicationActionsRecyclerItemViewHolder holder, PublicationViewItem item, BottomPanelEvents events) {
        drawActions(holder, item, events, null);
    }

    /**
     * The share, like and save steps each install fresh click listeners, replacing any left from a
     * previous item on a recycled holder.
     */
    public static void drawActions(PublicationActionsRecyclerItemViewHolder holder, PublicationViewItem item, BottomPanelEvents events, Action0 onSaveBinded) {
        PublicationStateService service = PublicationStateService.getService();
        drawShare(holder, item, events, service);
        drawLikeButton(holder, item, events, service);
        drawSaveButton(holder, item, events, service, onSaveBinded);
    }

    private static void drawSaveButton(PublicationActionsRecyclerItemViewHolder holder,
                                       PublicationViewItem item,
                                       BottomPanelEvents events,
                                       PublicationStateService service,
                                       Action0 onSaveBinded) {
        Boolean isPublicationSaved = service.getPublicationSaveStateService().isPublicationSaved(item);
        holder.iconSave.setChecked(isPublicationSaved);
        // The label names the action the next tap performs: a checked icon shows the remove text,
        // an unchecked one the save text.
        holder.labelSave.setText(holder.itemView.getContext().getString(holder.iconSave.isChecked() ?
                R.string.button_remove_text : R.string.button_save_text));
        holder.buttonSave.setOnClickListener(new SingleTapClickListener(view -> {

            if (events == null) {
                return;
            }
            // While the save service reports the action disabled for this id, the tap is dropped
            // before toggling, so the view and the reported state stay in step.
            if (!service.getPublicationSaveStateService().isActionEnabled(item.getId())) {
                return;
            }
            // Toggling first lets the label and the event read the new state: an unsaved item
            // tapped becomes checked, shows the remove text and sends saveClick(id, true).
            holder.iconSave.toggle();
            holder.labelSave.setText(holder.itemView.getContext().getString(holder.iconSave.isChecked() ?
                    R.string.button_remove_text : R.string.button_save_text));
            events.saveClick(item.getId(), holder.iconSave.isChecked());

            // The callback runs on save only, never when a tap removes the save.
            if (onSaveBinded != null && holder.iconSave.isChecked()) {
                onSaveBinded.call();
            }

        }));

        // Routing icon taps through performClick applies the button's guards and single-tap filter
        // once.
        holder.iconSave.setOnClickListener(l -> holder.buttonSave.performClick());

    }

    private static void drawLikeButton(PublicationActionsRecyclerItemViewHolder holder, PublicationViewItem item, BottomPanelEvents events, PublicationStateService service) {
        Boolean isPublicationLiked = service.getPublicationLikeStateService().isPublicationLiked(item);
        holder.iconLike.setChecked(isPublicationLiked);
        // Liked items show the dislike text, following the same next-action rule as the save
        // label.
        holder.labelLike.setText(holder.itemView.getContext().getString(isPublicationLiked ? R.string.button_dislike_text : R.string.button_like_text));
        holder.buttonLike.setOnClickListener(new SingleTapClickListener(view -> {

            if (events == null) {
                return;
            }
            // Taps are dropped while liking is disabled for this id.
            if (!service.getPublicationLikeStateService().isActionEnabled(item.getId())) {
                return;
            }
            holder.iconLike.toggle();
            boolean publicationLiked = holder.iconLike.isChecked();
            String title = holder.itemView.getContext().getString(publicationLiked ? R.string.button_dislike_text : R.string.button_like_text);
            holder.labelLike.setText(title);
            // The count is read from the service singleton at tap time, not from the view.
            events.likeClick(item.getId(), publicationLiked, PublicationStateService.getService().getPublicationLikeStateService().getPublicationLikeCount(item));

        }));

        holder.iconLike.setOnClickListener(l -> holder.buttonLike.performClick());
    }

    private static void drawShare(PublicationActionsRecyclerItemViewHolder holder, PublicationViewItem item, BottomPanelEvents events, PublicationStateService service) {
        boolean canShare = service.getShareMessageStateService().canShare(item);
        // INVISIBLE rather than GONE keeps the button's space, so the other buttons do not shift
        // when sharing is not allowed.
        holder.buttonShare.setVisibility(canShare ? View.VISIBLE : View.INVISIBLE);
        holder.buttonShare.setOnClickListener(new SingleTapClickListener(view -> {
            // This check is not per item id, unlike the like and save guards.
            if (service.getShareMessageStateService().hasDisabledAction()) {
                return;
            }
            if (events != null) {
                events.shareClick(item.getId());
            }
        }));

        holder.iconShare.setOnClickListener(l -> holder.buttonShare.performClick());
    }

}
