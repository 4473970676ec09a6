/*
 * Holds the single heading text view of a title row in the search results list.
 */
package ru.ralvoza.space.activities.publications.search.adapter.list.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class TitleItemViewHolder extends RecyclerView.ViewHolder {

    public TextView title;


    public TitleItemViewHolder(View itemView) {
        super(itemView);
    }


    /**
     * Looks up title_text inside the given row. If that id belongs to a view that is not a
     * TextView, the cast throws.
     */
    public static TitleItemViewHolder newInstance(View parent) {
        TitleItemViewHolder holder = new TitleItemViewHolder(parent);

        holder.title = (TextView)parent.findViewById(R.id.title_text);

        return holder;
    }


}
