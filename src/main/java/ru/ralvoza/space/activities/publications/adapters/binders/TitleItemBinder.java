package ru.ralvoza.space.activities.publications.adapters.binders;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.model.TitleViewItem;
import ru.ralvoza.space.activities.publications.search.adapter.list.vh.TitleItemViewHolder;

public class TitleItemBinder {

    public static TitleItemViewHolder getViewHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_details_title_view, parent, false);
        return TitleItemViewHolder.newInstance(view);
    }

    public static void drawTitle(TitleViewItem viewItem,
                          TitleItemViewHolder holder) {

        holder.title.setText(viewItem.getTitle());
        // -1 marks an item without its own colour, and then the background is cleared here.
        // Because -1 is 0xFFFFFFFF, opaque white cannot be applied this way.
        if (viewItem.getColor() != -1) {
            holder.title.setBackgroundColor(viewItem.getColor());
        } else {
            holder.title.setBackgroundColor(Color.TRANSPARENT);
        }

    }


}
