/*
 * Creates and binds the actions row under a moderated post. Its disapprove and private-approve
 * buttons pass the post id of a moderation item to IPublicationApproveEvents.
 */
package ru.ralvoza.space.activities.moderating.publications.fragment.adapter.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.moderating.publications.fragment.adapter.IPublicationApproveEvents;
import ru.ralvoza.space.activities.moderating.publications.fragment.adapter.vh.PublicationDisapproveActionRecyclerItemViewHolder;
import ru.ralvoza.space.activities.moderating.publications.model.IModerationItem;
import ru.ralvoza.space.activities.publications.list.model.ActionsViewItem;

public class DisapproveActionBinder {
    /**
     * The row is inflated without attaching it to the parent, because RecyclerView attaches it
     * itself.
     */
    public static PublicationDisapproveActionRecyclerItemViewHolder getViewHolder(ViewGroup parent, Context context) {
        return PublicationDisapproveActionRecyclerItemViewHolder.newInstance(
                LayoutInflater.from(context).inflate(R.layout.adapter_publication_disapprove_action, parent, false));
    }

    public static void drawDisapproveAction(PublicationDisapproveActionRecyclerItemViewHolder holder, ActionsViewItem item, IPublicationApproveEvents callback) {

        holder.btnDisapprove.setOnClickListener((v) -> {
            if (callback == null) return;
            // The moderation item is found at click time. It is the row's parent if that
            // implements IModerationItem, otherwise the parent's last comment if that does. If
            // neither does, the click does nothing.
            IModerationItem moderationItem = null;
            if (item.getParent() instanceof IModerationItem) {
                moderationItem = (IModerationItem) item.getParent();
            } else if (item.getParent().getLastComment() instanceof IModerationItem) {
                moderationItem = (IModerationItem) (item.getParent().getLastComment());
            }

            if (moderationItem != null)
                 callback.onDisapproveClick(moderationItem.getPostId());
        });

        // The private-approve button is shown only when the parent itself implements
        // IModerationItem, so rows whose item is the last comment offer only disapprove.
        holder.btnPrivate.setVisibility(item.getParent() instanceof IModerationItem ? View.VISIBLE : View.GONE);

        holder.btnPrivate.setOnClickListener((v) -> {
            if (callback == null) return;

            // Uses the same item lookup as the disapprove button, ending in onPrivateApproveClick.
            IModerationItem moderationItem = null;
            if (item.getParent() instanceof IModerationItem) {
                moderationItem = (IModerationItem) item.getParent();
            } else if (item.getParent().getLastComment() instanceof IModerationItem) {
                moderationItem = (IModerationItem) (item.getParent().getLastComment());
            }

            if (moderationItem != null)
                callback.onPrivateApproveClick(moderationItem.getPostId());
        });

    }
}
