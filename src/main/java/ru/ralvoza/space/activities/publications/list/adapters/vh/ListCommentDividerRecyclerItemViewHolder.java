/*
 * Wraps a divider row placed between list comments. It keeps only the top divider view, which
 * newInstance finds by id.
 */
package ru.ralvoza.space.activities.publications.list.adapters.vh;

import android.view.View;

import androidx.annotation.NonNull;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.vh.AbstractPublicationPartViewHolder;

public class ListCommentDividerRecyclerItemViewHolder extends AbstractPublicationPartViewHolder {

    protected ListCommentDividerRecyclerItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Public and set only by newInstance; it stays null if the layout has no top_divider view.
     */
    public View topDivider;

    public static ListCommentDividerRecyclerItemViewHolder newInstance(View view) {
        ListCommentDividerRecyclerItemViewHolder holder = new ListCommentDividerRecyclerItemViewHolder(view);
        holder.topDivider = view.findViewById(R.id.top_divider);
        return holder;
    }

}
