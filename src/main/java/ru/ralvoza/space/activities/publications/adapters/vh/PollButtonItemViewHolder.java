/*
 * Keeps a reference to the join button of a poll item, found once by id in newInstance, so binding
 * code can attach click handling without repeated lookups.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;

import androidx.annotation.NonNull;

import ru.ralvoza.space.R;

public class PollButtonItemViewHolder extends AbstractPublicationPartViewHolder {

    public View joinButton;

    public PollButtonItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static PollButtonItemViewHolder newInstance(View itemView) {
        PollButtonItemViewHolder viewHolder = new PollButtonItemViewHolder(itemView);
        viewHolder.joinButton = itemView.findViewById(R.id.btn_join);
        return viewHolder;
    }
}
