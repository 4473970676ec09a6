/*
 * Inflates file attachment rows in a plain or Atonx layout with a caller-chosen background colour.
 * It binds each row to show the file name and report taps to AttachEvents.
 */
package ru.ralvoza.space.activities.publications.adapters.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.AttachFileRecyclerItemViewHolder;
import ru.ralvoza.space.activities.publications.list.model.AttachFileViewItem;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class AttachFileItemBinder {

    public static AttachFileRecyclerItemViewHolder getViewHolder(ViewGroup parent, Context context, int backgroundColor) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.adapter_file_attachment_view, parent, false
        );
        // The colour is set on the inflated root, replacing any background the layout defines.
        view.setBackgroundColor(backgroundColor);
        return AttachFileRecyclerItemViewHolder.newInstance(view);
    }

    public static AttachFileRecyclerItemViewHolder getAtonxViewHolder(ViewGroup parent, Context context, int backgroundColor) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.atonx_adapter_file_attachment_view, parent, false
        );
        view.setBackgroundColor(backgroundColor);
        return AttachFileRecyclerItemViewHolder.newInstance(view);
    }

    public static void drawFileAttach(AttachFileRecyclerItemViewHolder holder, AttachFileViewItem item, AttachEvents events) {
        holder.attachmentFileTitle.setText(item.getName());
        // The whole row is the tap target, filtered by the single-tap listener.
        holder.itemView.setOnClickListener(new SingleTapClickListener(view -> {
            // Taps are ignored when the file has no parent publication id or no events are set.
            if ((item.getParentPublicationId() != null) && (events != null)) {
                // A null parent comment id means the file belongs to the publication itself;
                // otherwise the comment variant also receives that comment id.
                if (item.getParentCommentId() == null) {
                    events.attachItemClick(item.getParentPublicationId(), item);
                } else {
                    events.attachItemInCommentClick(item.getParentPublicationId(), item.getParentCommentId(), item);
                }
            }
        }));
    }

}
