/*
 * Holds the TextView of the adapter's type 0 title rows. newInstance looks it up once when the
 * holder is built, so binding only sets text; the plain constructor leaves title null.
 */
package ru.ralvoza.space.activities.base.dialogselector.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class DialogTitleItemRecyclerViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public DialogTitleItemRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public static DialogTitleItemRecyclerViewHolder newInstance(View itemView) {
        DialogTitleItemRecyclerViewHolder holder = new DialogTitleItemRecyclerViewHolder(itemView);
        holder.title = itemView.findViewById(ru.ralvoza.space.R.id.dialog_title);
        return holder;
    }
}
