/*
 * Binds a section title row with an optional question button. newInstance caches both views, and
 * the getters hand them to outside code. The plain bind shows the title and toggles the button
 * from the item. The currency bind first requires the item's code list to contain the current
 * code.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.vh;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioTitleItem;
import ru.ralvoza.space.activities.portfolio.extended.details.product.fragments.information.adapter.items.PortfolioTitleItemInCurrency;
import ru.ralvoza.space.utilities.ViewUtils;

public class PortfolioTitleViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private Button questionButton;

    private PortfolioTitleViewHolder(View itemView) {
        super(itemView);
    }

    public static PortfolioTitleViewHolder newInstance(View view) {
        PortfolioTitleViewHolder holder = new PortfolioTitleViewHolder(view);
        holder.titleView = (TextView) view.findViewById(R.id.item_portfolio_title);
        holder.questionButton = (Button) view.findViewById(R.id.question_button);
        return holder;
    }

    /**
     * Exposed so code outside the holder can reach the title and button views.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public Button getQuestionButton() {
        return questionButton;
    }

    public void bind(PortfolioTitleItem item){
        titleView.setText(item.getTitle());
        questionButton.setVisibility(item.isShowQuestionButton() ? View.VISIBLE : View.GONE);

    }

    public void bind(PortfolioTitleItemInCurrency item, String currentCurrencyCode){
        // A null code list hides the row, the same as a list that lacks the code.
        boolean isItemVisible = item.getCurrencyCodes() != null && item.getCurrencyCodes().contains(currentCurrencyCode);
        if (isItemVisible) {
            ViewUtils.setRecyclerViewItemVisible(this, true);
            titleView.setText(item.getTitle());
            questionButton.setVisibility(item.isShowQuestionButton() ? View.VISIBLE : View.GONE);
        } else {
            ViewUtils.setRecyclerViewItemVisible(this, false);
            // Clearing the title and hiding the button leave a reused holder with no text or
            // button from an earlier item.
            titleView.setText(null);
            questionButton.setVisibility(View.GONE);
        }
    }

}
