/*
 * Holds the child views of one asset row in a RecyclerView list, so an adapter can fill them
 * without looking them up again. The getInstance factory creates the holder and finds each child
 * by its id once. The public constructor on its own leaves every field null, so a usable holder
 * comes only from the factory.
 */
package ru.ralvoza.space.activities.portfolio.simple.currencylist.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lombok.Getter;
import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomFontTextView;

public class AssetItemViewHolder extends RecyclerView.ViewHolder {

    @Getter
    private ImageView backgroundView;
    @Getter
    private TextView productName;
    @Getter
    private TextView productAmount;
    @Getter
    private TextView profitSum;
    @Getter
    private ImageView rightArrow;
    @Getter
    private View rootView;
    @Getter
    private View clickView;

    public AssetItemViewHolder(View view) {
        super(view);
    }


    public static AssetItemViewHolder getInstance(View view)
    {
        AssetItemViewHolder holder =  new AssetItemViewHolder(view);
        holder.rootView = view;

        holder.clickView = view.findViewById(R.id.click_view);
        holder.backgroundView = view.findViewById(R.id.background_view);
        // The three text views are cast to CustomFontTextView, so the row layout must use that
        // class for these ids or the cast throws ClassCastException.
        holder.productName = (CustomFontTextView) view.findViewById(R.id.product_name);
        holder.productAmount = (CustomFontTextView) view.findViewById(R.id.product_amount);
        holder.profitSum = (CustomFontTextView) view.findViewById(R.id.profit_sum);
        holder.rightArrow = view.findViewById(R.id.right_arrow);

        return holder;
    }
}
