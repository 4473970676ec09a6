/*
 * Spacer row whose height is set in code from a dp value.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.vh;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.utilities.Utils;

public class PortfolioEmptyViewHolder extends RecyclerView.ViewHolder {

    private PortfolioEmptyViewHolder(View itemView) {
        super(itemView);
    }

    public void setEmptySize(int size) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // A view inflated without a parent may have no layout params yet, so full-width,
        // wrap-height RecyclerView params are created before the height is set.
        if (layoutParams == null) layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The result of Utils.convertDpToPixel is cast to int, which drops any fraction.
        layoutParams.height = (int) Utils.convertDpToPixel(size, itemView.getContext());
        itemView.setLayoutParams(layoutParams);
    }

    public static PortfolioEmptyViewHolder newInstance(View view) {
        return new PortfolioEmptyViewHolder(view);
    }
}
