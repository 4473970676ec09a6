/*
 * Creates product attachment items in a standard or Atonx layout with a background colour given by
 * the caller. It binds the product name and type, and a purchase callback.
 */
package ru.ralvoza.space.activities.publications.adapters.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.adapters.events.AttachEvents;
import ru.ralvoza.space.activities.publications.adapters.vh.AttachProductRecyclerViewHolder;
import ru.ralvoza.space.activities.publications.list.model.ProductItemView;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class ProductItemBinder {

    public static AttachProductRecyclerViewHolder getViewHolder(ViewGroup parent, Context context, int backgroundColor) {
        View root = LayoutInflater.from(context).inflate(R.layout.adapter_product_attachment, parent, false);
        // The colour is applied to the inflated root before the holder is built; attachToRoot is
        // false, so parent only supplies layout params.
        root.setBackgroundColor(backgroundColor);

        return AttachProductRecyclerViewHolder.newInstance(root);
    }

    public static AttachProductRecyclerViewHolder getAtonxViewHolder(ViewGroup parent, Context context, int backgroundColor) {
        View root = LayoutInflater.from(context).inflate(R.layout.atonx_adapter_product_attachment, parent, false);
        root.setBackgroundColor(backgroundColor);

        return AttachProductRecyclerViewHolder.newInstance(root);
    }

    public static void drawProduct(final ProductItemView model, AttachProductRecyclerViewHolder holder, final AttachEvents attachEvents) {
        holder.title.setText(model.getName());
        holder.type.setText(model.getProductType());

        // One listener serves both the buy button and the whole row, so tapping either reports the
        // same parent publication id, product id and category; with null attachEvents taps are
        // ignored.
        View.OnClickListener listener = v -> {
            if (attachEvents != null)
                attachEvents.buyProductClick(model.getParentPublicationId(), model.getProductId(), model.getCategory());
        };

        // Each view gets its own SingleTapClickListener wrapper around the shared listener.
        holder.buyButton.setOnClickListener(new SingleTapClickListener(listener));
        holder.root.setOnClickListener(new SingleTapClickListener(listener));
    }
}
