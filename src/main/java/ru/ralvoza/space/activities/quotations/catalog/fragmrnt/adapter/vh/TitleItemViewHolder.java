/*
 * Holds the title text view of a section header row, looked up once in newInstance so binding only
 * sets its text; the plain constructor leaves it null.
 */
package ru.ralvoza.space.activities.quotations.catalog.fragmrnt.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class TitleItemViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;

    public TitleItemViewHolder(View itemView) {
        super(itemView);
    }

    public static TitleItemViewHolder newInstance(View itemView) {
        TitleItemViewHolder itemViewHolder = new TitleItemViewHolder(itemView);

        itemViewHolder.titleView = itemView.findViewById(R.id.title_text);

        return  itemViewHolder;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
