/*
 * Inflates and fills product rows of the extended portfolio list. getViewHolder inflates the row
 * and configures its pie chart once, so later binds only change data. drawPortfolioInfo then fills
 * a PortfolioItemViewHolder from a PortfolioProductViewItem in a fixed order: click handler, name,
 * exposure pie, repo bar, and finally the amount and profit values for the selected currency. The
 * name layout depends on a separate title view holder: its measured width decides how the name
 * wraps. The line count then decides where the profit block is anchored.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.binders;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.ExtendedPortfolioListEvents;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.model.PortfolioProductViewItem;
import ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh.PortfolioItemViewHolder;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioInfoCurrencyItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioPiePartView;
import ru.ralvoza.space.activities.portfolio.extended.utils.CurrencySymbolViewPolicyWatcher;
import ru.ralvoza.space.activities.portfolio.extended.utils.PortfolioViewUtils;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.Formatter;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.ViewUtils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import timber.log.Timber;

/**
 * Holds no state; every method is static and works only on the views and items passed in.
 */
public class PortfolioProductBinder {

    /**
     * The view is inflated with attachToRoot false, as RecyclerView attaches rows itself; the
     * chart gets its fixed settings here, not on each bind.
     */
    @NonNull
    public static PortfolioItemViewHolder getViewHolder(ViewGroup parent, Context context) {
        View cellView = LayoutInflater
                .from(context)
                .inflate(R.layout.adapter_portfolio_extended_asset_layout, parent, false);
        // создаем view holder
        PortfolioItemViewHolder viewHolder = new PortfolioItemViewHolder(cellView);
        configurePieChart(viewHolder.getPieChart());
        return viewHolder;
    }

    /**
     * Each of the sections below shows or hides its own views. The currency section, however, is
     * skipped entirely when selectedCurrency is empty.
     */
    public static void drawPortfolioInfo(
            PortfolioItemViewHolder viewHolder,
            PortfolioProductViewItem productViewItem,
            PortfolioItemViewHolder titleViewHolder,
            String selectedCurrency,
            ExtendedPortfolioListEvents listener) {
        // When listener is null, no click handler is installed; otherwise a tap reports the item's
        // ticker and isin through onProductClick.
        if (listener != null) {
            viewHolder.getClickView().setOnClickListener(new SingleTapClickListener(
                            v -> listener.onProductClick(productViewItem.getTicker(), productViewItem.getIsin())));
        }
        drawProductName(viewHolder, productViewItem, titleViewHolder);

        // A null exposure hides both the pie and its percentage holder; any non-null value,
        // including zero, shows them.
        if (productViewItem.getExposure() != null) {
            viewHolder.getPieChart().setVisibility(View.VISIBLE);
            viewHolder.getHolderToolExposure().setVisibility(View.VISIBLE);


            viewHolder.getLabelToolExposure().setText(
                    Formatter.format6(productViewItem.getExposure(),
                            "%",
                            true,
                            false,
                            false,
                            true));

            // A new PieData is built on every bind; clearing highlights and invalidating makes the
            // chart redraw the new slices without leftover selection.
            viewHolder.getPieChart().setData(preparePieViewData(productViewItem.getExposurePieValues()));
            viewHolder.getPieChart().highlightValues(null);
            viewHolder.getPieChart().invalidate();
        } else {
            viewHolder.getPieChart().setVisibility(View.GONE);
            viewHolder.getHolderToolExposure().setVisibility(View.GONE);
        }

        // hasRepo alone decides visibility; repoOwn, repoPart and ownPercent are only read when it
        // is true.
        if (productViewItem.isHasRepo()) {
            viewHolder.getRepoHolder().setVisibility(View.VISIBLE);
            viewHolder.getLabelOwnMoney().setText(
                    Formatter.format6(productViewItem.getRepoOwn(),
                            "%",
                            true,
                            false,
                            false,
                            false,
                            RoundingMode.UNNECESSARY));

            viewHolder.getLabelRepoMoney().setText(
                    Formatter.format6(productViewItem.getRepoPart(),
                            "%",
                            true,
                            false,
                            false,
                            false,
                            RoundingMode.UNNECESSARY));

            // ownPercent is an int, so the bar moves in whole steps, e.g. 75 for three quarters
            // own money.
            viewHolder.getRepoProgress().setProgress(productViewItem.getOwnPercent());
        } else {
            viewHolder.getRepoHolder().setVisibility(View.GONE);
        }

        // With no selected currency the method returns here. Row visibility and the amount and
        // profit labels then keep whatever they last showed.
        if (TextUtils.isEmpty(selectedCurrency)) {
            return;
        }
        // Values are looked up by the selected currency string as the key, e.g. "USD" finds the
        // entry stored under "USD".
        PortfolioInfoCurrencyItemView currencyItemView = productViewItem.getCurrencyValues().get(selectedCurrency);

        // A currency missing from the map hides the whole row. It also blanks all four value
        // labels so a recycled view shows no stale numbers.
        if (currencyItemView == null) {
            ViewUtils.setRecyclerViewItemVisible(viewHolder, false);
            viewHolder.getLabelToolAmount().setText("");
            viewHolder.getLabelToolAmountCurrency().setText("");
            viewHolder.getLabelProfitSum().setText("");
            viewHolder.getLabelProfitPercent().setText("");
        } else {
            ViewUtils.setRecyclerViewItemVisible(viewHolder, true);

            // The amount and its currency symbol go to two separate labels; a null amount clears
            // both.
            if (currencyItemView.getMoneyValue() != null) {
                SpannableString sum = Formatter.format6(
                        currencyItemView.getMoneyValue(),
                        currencyItemView.getMoneyValueCurrencySymbol(),
                        false,
                        false,
                        false,
                        false,
                        RoundingMode.UNNECESSARY);

                // The symbol label gets its own SpannableString, which markStringWithCurrency tags
                // with the same symbol.
                SpannableString currency = new SpannableString(currencyItemView.getMoneyValueCurrencySymbol());
                CurrencySymbolViewPolicyWatcher.ContainsCurrency.markStringWithCurrency(
                        currency, currencyItemView.getMoneyValueCurrencySymbol());

                viewHolder.getLabelToolAmount().setText(sum);
                viewHolder.getLabelToolAmountCurrency().setText(currency);

            } else {
                viewHolder.getLabelToolAmount().setText("");
                viewHolder.getLabelToolAmountCurrency().setText("");
            }

            // Total profit is drawn with its own currency symbol and the flag false. Percentage
            // return (mwr) below uses "%" and the flag true.
            if (currencyItemView.getTotalPnl() != null) {
                PortfolioViewUtils.drawProductProfit(currencyItemView.getTotalPnl(),
                        currencyItemView.getTotalPnlCurrencySymbol(),
                        viewHolder.getLabelProfitSum(), false);
            } else {
                viewHolder.getLabelProfitSum().setText("");
            }

            if (currencyItemView.getMwr() != null) {
                PortfolioViewUtils.drawProductProfit(currencyItemView.getMwr(),
                        "%", viewHolder.getLabelProfitPercent(), true);
            } else {
                viewHolder.getLabelProfitPercent().setText("");
            }
        }
    }

    /**
     * Wraps the title to the width of the title holder. The number of resulting lines then decides
     * what the profit block is constrained to.
     */
    private static void drawProductName(
            PortfolioItemViewHolder viewHolder,
            PortfolioProductViewItem productViewItem,
            PortfolioItemViewHolder titleViewHolder) {
        // getMeasuredWidth returns the width from the title holder's last measure pass.
        int titlePlaceWidth = titleViewHolder.getTitleHolder().getMeasuredWidth();

        List<CharSequence> allToolNameLines = AtonTextUtils.getTextViewLines(productViewItem.getTitle(),
                viewHolder.getLabelToolName(),
                "GothamSSm-Book",
                titlePlaceWidth);

        // The lines go to Utils.joinLimit with the separator " \n", the limit 3 and "..." as the
        // overflow text.
        viewHolder.getLabelToolName().setText(
                Utils.joinLimit(" \n", allToolNameLines, 3, "..."));

        ViewGroup profitGroup = viewHolder.getProfitValuesHolder();
        // Anchoring is only changed when the profit group sits in a ConstraintLayout; other layout
        // params are left untouched.
        if (profitGroup.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) profitGroup.getLayoutParams();
            // A title that wraps to two lines anchors the profit group after the name label; a
            // single line anchors it after the exposure holder instead.
            if (allToolNameLines.size() > 1) {
                Timber.d("profitGroup.constrain use getLabelToolName");
                params.startToEnd = viewHolder.getLabelToolName().getId();
            } else {
                params.startToEnd = viewHolder.getHolderToolExposure().getId();
                Timber.d("profitGroup.constrain use getHolderToolExposure");
            }
            // Setting the params back is what makes the changed startToEnd constraint take effect
            // in the next layout.
            profitGroup.setLayoutParams(params);
        }
    }

    /**
     * Makes the chart a static, label-free ring of coloured slices: no description, hole, touch,
     * entry labels or legend.
     */
    private static void configurePieChart(PieChart chart) {
        // Percent mode draws each slice as its share of the total, so inputs need not already sum
        // to 100.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setDrawHoleEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDrawEntryLabels(false);

        // Together with disabled touch, no selection callback can fire for this chart.
        chart.setOnChartValueSelectedListener(null);

        Legend l = chart.getLegend();
        l.setEnabled(false);
        l.setDrawInside(true);
    }

    /**
     * Turns the parts into one PieDataSet whose slice colours come from the parts themselves, in
     * the same order as the entries.
     */
    private static PieData preparePieViewData(List<PortfolioPiePartView> portfolioBarView) {
        // Copying into a new list compiles only because PortfolioPiePartView is a PieEntry. The
        // label string is never shown, since the legend is disabled.
        PieDataSet dataSet = new PieDataSet(new ArrayList<>(portfolioBarView), "exposurePieDatSet");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);
        dataSet.setDrawIcons(false);
        dataSet.setDrawValues(false);

        // Colour index i pairs with entry i, so the part order fixes which colour each slice gets.
        dataSet.setColors(
                CollectionUtils.transform(
                        portfolioBarView,
                        PortfolioPiePartView::getColor));

        PieData pieData = new PieData(dataSet);

        // Values are hidden three ways: drawing is off, the text size is zero and the colour is
        // transparent.
        pieData.setValueFormatter(null);
        pieData.setValueTextSize(0f);
        pieData.setValueTextColor(Color.TRANSPARENT);

        return pieData;
    }
}
