/*
 * Holds references to the child views of one asset row, so binding code can reach them without
 * repeated lookups. Construction has two steps: the public constructor only passes the row view to
 * RecyclerView.ViewHolder, and newInstance then resolves every field by id. A holder made with the
 * constructor alone returns null from each getter. Getters expose the labels, the progress bar and
 * the repo container, while rightArrow and topSeparator are looked up but have no getter here.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.currency.adapter.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class PortfolioDetailsRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Found by id inside the row view, separately from the itemView given to the constructor.
     */
    private View rootView;
    private TextView labelToolName;
    private TextView labelToolShortName;
    private TextView labelToolAmount;
    private TextView labelProfitSum;
    private TextView labelProfitPercent;
    private TextView labelOwnMoney;
    private TextView labelOwnMoneyTitle;
    private TextView labelRepoMoney;
    private TextView labelRepoMoneyTitle;
    private ImageView rightArrow;
    private View topSeparator;
    private ProgressBar repoProgress;
    private ViewGroup repoHolder;

    public TextView getLabelToolName() {
        return labelToolName;
    }

    public TextView getLabelToolShortName() {
        return labelToolShortName;
    }

    public TextView getLabelToolAmount() {
        return labelToolAmount;
    }

    public TextView getLabelProfitSum() {
        return labelProfitSum;
    }

    public TextView getLabelProfitPercent() {
        return labelProfitPercent;
    }

    public TextView getLabelOwnMoney() {
        return labelOwnMoney;
    }

    public TextView getLabelOwnMoneyTitle() {
        return labelOwnMoneyTitle;
    }

    public TextView getLabelRepoMoney() {
        return labelRepoMoney;
    }

    public TextView getLabelRepoMoneyTitle() {
        return labelRepoMoneyTitle;
    }

    /**
     * Leaves every view field null; use newInstance to get a usable holder.
     */
    public PortfolioDetailsRecyclerItemViewHolder(View itemView) {
        super(itemView);
    }

    public ProgressBar getRepoProgress() {
        return repoProgress;
    }

    public View getRootView() {
        return rootView;
    }

    public ViewGroup getRepoHolder() {
        return repoHolder;
    }

    /**
     * Creates the holder and binds each field with findViewById. The casts assume the layout uses
     * the matching widget types, or a ClassCastException follows. An id that is absent from the
     * layout leaves that field null.
     */
    public static PortfolioDetailsRecyclerItemViewHolder newInstance(View view) {
        PortfolioDetailsRecyclerItemViewHolder holder = new PortfolioDetailsRecyclerItemViewHolder(view);
        holder.rootView = view.findViewById(R.id.root_view);
        holder.labelToolName = (TextView) view.findViewById(R.id.label_tool_name);
        holder.labelToolShortName = (TextView) view.findViewById(R.id.label_tool_short_name);
        holder.labelToolAmount = (TextView) view.findViewById(R.id.label_tool_amount);
        holder.labelProfitSum = (TextView) view.findViewById(R.id.label_profit_sum);
        holder.labelProfitPercent = (TextView) view.findViewById(R.id.label_profit_percent);
        holder.labelOwnMoney = (TextView) view.findViewById(R.id.label_own_money);
        holder.labelOwnMoneyTitle = (TextView) view.findViewById(R.id.label_own_money_title);
        holder.labelRepoMoney = (TextView) view.findViewById(R.id.label_repo_money);
        holder.labelRepoMoneyTitle = (TextView) view.findViewById(R.id.label_repo_money_title);
        holder.rightArrow = (ImageView) view.findViewById(R.id.right_arrow);
        holder.topSeparator = view.findViewById(R.id.top_separator);
        holder.repoProgress = (ProgressBar) view.findViewById(R.id.repo_progress);
        holder.repoHolder = (ViewGroup) view.findViewById(R.id.repo_holder);
        return holder;
    }
}
