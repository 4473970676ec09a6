/*
 * Turns portfolio model objects into view values for a product details header: a fixed "Short"
 * position badge, a formatted currency amount, profit figures in the product or portfolio
 * currency, and chart points for one chosen currency. Each method is static and independent;
 * rounding goes through helpers of PortfolioMainHeaderViewTransformer.
 */
package ru.ralvoza.space.activities.portfolio.extended.model;

import android.graphics.Color;
import android.text.SpannableString;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductInfo;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioProductPoint;
import ru.ralvoza.space.activities.portfolio.extended.model.data.ProductInfoPortfolioCurrency;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioChartPointView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PostTypePercentView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.ProfitView;
import ru.ralvoza.space.activities.portfolio.extended.utils.CurrencySymbolViewPolicyWatcher;
import ru.ralvoza.space.utilities.Formatter;

public class PortfolioDetailsHeaderViewTransformer {

    /**
     * The badge is the same whatever item is passed: no percent, a transparent first color, the
     * short-position color from resources, and the name padded with two spaces on each side.
     */
    public static PostTypePercentView transformToPosType(PortfolioProductInfo item) {
        PostTypePercentView result = new PostTypePercentView();
        result.setPercent(null);
        result.setFirstColor(Color.TRANSPARENT);
        result.setSecondColor(
            ContextCompat.getColor(AtonApplication.getApp(), R.color.short_post_second_color));
        result.setName("  Short  ");
        return result;
    }

    public static CharSequence transformToSumAmount(BigDecimal amount, String currencyCode) {
        SpannableString result = Formatter.format6(
            PortfolioMainHeaderViewTransformer.roundHalfUp(amount, 2),
            currencyCode,
            true,
            false,
            false,
            true);

        // The formatted spannable is marked with the currency code so the currency-symbol policy
        // can find it later.
        CurrencySymbolViewPolicyWatcher.ContainsCurrency.markStringWithCurrency(result, currencyCode);

        return result;
    }

    /**
     * Uses the product's own plain PnL percent and total PnL; the percent goes through roundDown
     * and the amount through roundHalfUp, both with 2 as the scale.
     */
    public static ProfitView transformToProfit(PortfolioProductInfo productInfo, String currencyCode) {
        ProfitView result = new ProfitView();
        result.setProfitPercent(PortfolioMainHeaderViewTransformer.roundDown(productInfo.getPlainPnlPercents(), 2));
        result.setProfitAmount(PortfolioMainHeaderViewTransformer.roundHalfUp(productInfo.getTotalPnl(), 2));
        result.setCurrencySymbol(currencyCode);
        return result;
    }

    /**
     * Same as the product overload, but reads the figures converted into one portfolio currency.
     */
    public static ProfitView transformToProfit(ProductInfoPortfolioCurrency productInfoPortfolioCurrency, String currencyCode) {

        ProfitView result = new ProfitView();
        result.setProfitPercent(PortfolioMainHeaderViewTransformer.roundDown(productInfoPortfolioCurrency.getPlainPnlPortfolioCurrencyPercents(), 2));
        result.setProfitAmount(PortfolioMainHeaderViewTransformer.roundHalfUp(productInfoPortfolioCurrency.getTotalPnlPortfolioCurrency(), 2));
        result.setCurrencySymbol(currencyCode);
        return result;
    }

    /**
     * Keeps only points that have a date and a value for the requested currency, in list order.
     */
    public static List<PortfolioChartPointView> transformToChartPoints(List<PortfolioProductPoint> productPoints, String currency) {
        List<PortfolioChartPointView> result = new ArrayList<>();

        for (PortfolioProductPoint productPoint : productPoints) {
            if (productPoint.getDate() == null ||
                productPoint.getValueInCurrency() == null ||
                !productPoint.getValueInCurrency().containsKey(currency)) {
                continue;
            }
            PortfolioChartPointView chartPoint = new PortfolioChartPointView();
            // X is the date as epoch milliseconds; Y is the value narrowed to float for the chart.
            chartPoint.setX(productPoint.getDate().getTime());
            chartPoint.setY(productPoint.getValueInCurrency().get(currency).floatValue());
            // The index counts kept points only, so skipped points leave no gaps: if the second of
            // three points lacks the currency, the other two get 0 and 1.
            chartPoint.setIndex(result.size());
            chartPoint.setDate(productPoint.getDate());
            // The unconverted value is kept alongside the float Y.
            chartPoint.setPortfolioLifeTimeMoneyMwr(productPoint.getValueInCurrency().get(currency));
            result.add(chartPoint);
        }

        return result;
    }
}
