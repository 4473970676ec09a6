/*
 * Row holder with a single label, resolved by id in newInstance; the plain constructor leaves that
 * label null, so create holders through the factory.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.currency.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class PortfolioNextPageItemViewHolder extends RecyclerView.ViewHolder {

    private TextView labelNextPublication;

    public TextView getLabelNextPublication() {
        return labelNextPublication;
    }

    public PortfolioNextPageItemViewHolder(View itemView) {
        super(itemView);
    }

    public static PortfolioNextPageItemViewHolder newInstance(View view) {
        PortfolioNextPageItemViewHolder holder = new PortfolioNextPageItemViewHolder(view);
        holder.labelNextPublication = (TextView) view.findViewById(R.id.label_next_publication);
        return holder;
    }
}
