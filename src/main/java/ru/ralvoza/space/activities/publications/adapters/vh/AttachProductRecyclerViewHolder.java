/*
 * Holds the views of an attached product: a content root, name and type labels and a buy button,
 * found by newInstance. root is the child with id content, not the item view, and the buy button
 * is kept as a plain View so any widget type fits.
 */
package ru.ralvoza.space.activities.publications.adapters.vh;

import android.view.View;
import android.widget.TextView;

import ru.ralvoza.space.R;

public class AttachProductRecyclerViewHolder extends AbstractPublicationPartViewHolder {

    public View root;
    public TextView title;
    public TextView type;
    public View buyButton;

    public AttachProductRecyclerViewHolder(View view) {
        super(view);
    }

    public static AttachProductRecyclerViewHolder newInstance(View view) {

        AttachProductRecyclerViewHolder viewHolder = new AttachProductRecyclerViewHolder(view);

        viewHolder.root = view.findViewById(R.id.content);
        viewHolder.title = (TextView) view.findViewById(R.id.product_name);
        viewHolder.type = (TextView) view.findViewById(R.id.product_type);
        viewHolder.buyButton = view.findViewById(R.id.btn_buy);

        return viewHolder;

    }

}
