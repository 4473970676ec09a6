/*
 * Holds a title row's text and right arrow, which ButterKnife fills in the constructor and the
 * caller reaches through getters. Unlike the group holder, it reacts to no clicks and never
 * rotates its arrow.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;

public class PortfolioTitleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.right_arrow)
    ImageView rightArrow;

    public PortfolioTitleViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public TextView getItemTitle() {
        return itemTitle;
    }

    public ImageView getRightArrow() {
        return rightArrow;
    }
}
