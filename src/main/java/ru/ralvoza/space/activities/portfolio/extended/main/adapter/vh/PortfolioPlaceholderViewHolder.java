/*
 * Wraps a row view that needs no bound children; newInstance only forwards to the constructor, and
 * the holder keeps no state beyond RecyclerView's own.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PortfolioPlaceholderViewHolder extends RecyclerView.ViewHolder {

    public PortfolioPlaceholderViewHolder(View view) {
        super(view);
    }

    public static PortfolioPlaceholderViewHolder newInstance(View view) {
        return new PortfolioPlaceholderViewHolder(view);
    }
}
