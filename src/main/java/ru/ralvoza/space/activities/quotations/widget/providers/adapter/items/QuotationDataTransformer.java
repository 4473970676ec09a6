package ru.ralvoza.space.activities.quotations.widget.providers.adapter.items;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.quotations.widget.config.viewdata.Transformers;
import ru.ralvoza.space.activities.quotations.widget.providers.QuotationsWidgetMini;
import ru.ralvoza.space.activities.quotations.widget.providers.QuotationsWidgetSmall;
import ru.ralvoza.space.activities.quotations.widget.providers.adapter.WidgetStaticLayouts;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.utilities.ColorizeUtils;
import ru.ralvoza.space.utilities.DateUtils;
import ru.ralvoza.space.utilities.Formatter;

/**
 * Class transforms quotation's data to set widgets elements
 */
public class QuotationDataTransformer {

    /**
     * Turn quotation data to view item
     *
     * @param entity            quotation entity
     * @param isMini            if it is mini widget
     * @param widgetId          id of the widget whose size to fit
     * @param context           to have access to resources
     * @return object with data which fits to the size
     */
    public static QuotationDataItem transformQuotationToViewItem(QuotationEntity entity, boolean isMini,
                                                                 int widgetId, Context context) {
        // A null entity yields null instead of an item.
        if (entity == null) return null;
        QuotationDataItem quotationDataItem = new QuotationDataItem(isMini);
        quotationDataItem.quotationType = entity.getType();
        quotationDataItem.key = entity.getKey();
        quotationDataItem.title = entity.getTicker();
        quotationDataItem.subtitle = Transformers.parseStock(entity.getKey());

        // Falls back to the currency code when there is no symbol; the same string is stripped
        // from the sum as the last shortening step.
        String currencySmbol = (entity.getCurrencySymbol() != null ? entity.getCurrencySymbol() : entity.getCurrency());
        // if there is no price, show the null value placeholder
        if (entity.getPrice() != null) {
            quotationDataItem.quotationSum = Formatter.format6(entity.getPrice(), currencySmbol,
                    true, false, false, true);
        } else {
            quotationDataItem.quotationSum = context.getResources().getString(R.string.null_numeric_value);
        }
        int desiredSumWidth = isMini ? QuotationsWidgetMini.getSumWidth(widgetId) :
                QuotationsWidgetSmall.getSumWidth(widgetId);
        // The placeholder for a missing price also goes through shortening.
        quotationDataItem.quotationSum = minimizeSumString(quotationDataItem.quotationSum, currencySmbol, desiredSumWidth);

        // show profit sum and percent
        drawProfit(quotationDataItem, entity, isMini, widgetId, context);


        // getUpdateTime unboxes this value, so a null last update time throws
        // NullPointerException.
        quotationDataItem.updateDate = getUpdateTime(entity.getLastUpdateTime());

        return quotationDataItem;
    }

    /**
     * Minimize quotation sum string data to fit to the size
     *
     * @param text           text to fit to the size
     * @param currencySymbol quotation currency
     * @param desiredWidth   desired width to fit
     * @return shortened string
     */
    private static CharSequence minimizeSumString(CharSequence text, String currencySymbol, int desiredWidth) {
        return minimizeSumForLayout(text, currencySymbol, WidgetStaticLayouts.getSumStaticLayout(text, desiredWidth));
    }

    /**
     * Minimize profit sum string data to fit to the size
     *
     * @param text           text to fit to the size
     * @param currencySymbol quotation currency
     * @param desiredWidth   desired width to fit
     * @return shortened string
     */

    private static CharSequence minimizeProfitSum(CharSequence text, String currencySymbol, int desiredWidth) {
        return minimizeSumForLayout(text, currencySymbol, WidgetStaticLayouts.getProfitSummStaticLayout(text, desiredWidth));
    }

    /**
     * Minimize profit percent string data to fit to the size
     *
     * @param text           text to fit to the size
     * @param currencySymbol quotation currency
     * @param desiredWidth   desired width to fit
     * @return shortened string
     */
    private static CharSequence minimizeProfitPercent(CharSequence text, String currencySymbol, int desiredWidth) {
        return minimizeSumForLayout(text, currencySymbol, WidgetStaticLayouts.getProfitPercentStaticLayout(text, desiredWidth));
    }

    /**
     * Minimize sum string data to fit to the size
     *
     * @param text           text to fit to the size
     * @param currencySymbol quotation currency
     * @param layout         prepared static StaticLayout object, whose width is the one to fit
     * @return text which fits to the width
     */
    private static CharSequence minimizeSumForLayout(CharSequence text, String currencySymbol, StaticLayout layout) {
        // One line means the text fits and is returned unchanged. Otherwise the steps are: drop
        // the last space ("1 234.50 $" to "1 234.50$"), then all spaces ("1234.50$"), then the
        // currency string.
        if (layout.getLineCount() <= 1) return text;

        String txt = text.toString();
        // Wrapping text must contain a space; with none, lastSep is -1 and substring(0, -1)
        // throws.
        int lastSep = txt.lastIndexOf(" ");
        String result = TextUtils.concat(
                txt.substring(0, lastSep), txt.substring(lastSep + 1, txt.length())).
                toString();
        layout = remeasure(result, layout);
        if (layout.getLineCount() <= 1) return result;

        result = result.replaceAll(" ", "");
        layout = remeasure(result, layout);
        if (layout.getLineCount() <= 1) return result;

        // This last step is not re-measured, so the result may still wrap.
        return result.replace(currencySymbol, "");
    }

    /**
     * Measures text with the paint and width of the layout that was first measured.
     */
    private static StaticLayout remeasure(CharSequence text, StaticLayout layout) {
        return new StaticLayout(text, layout.getPaint(), layout.getWidth(), layout.getAlignment(),
                layout.getSpacingMultiplier(), layout.getSpacingAdd(), false);
    }

    /**
     * Today's updates show time with seconds; older ones show day/month, for example 05/03. Both
     * use the default locale and time zone.
     */
    private static CharSequence getUpdateTime(Long timeInMillis) {
        Date updated = new Date(timeInMillis);
        if (DateUtils.isToday(updated)) {
            return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(updated);
        } else {
            return new SimpleDateFormat("dd/MM", Locale.getDefault()).format(updated);
        }
    }

    /**
     * Based on quotation changes set proper drawables and minimizes them
     *
     * @param quotationDataItem quotation to transform
     * @param entity            entity data to transform
     * @param isMini            if it is mini
     * @param widgetId          id of the widget whose size to fit
     * @param context           to have access to resources
     */
    private static void drawProfit(QuotationDataItem quotationDataItem, QuotationEntity entity, boolean isMini,
                                   int widgetId, Context context) {
        // A missing change gives a grey icon and a dimmed placeholder.
        if (entity.getChangeInCurrency() == null) {
            quotationDataItem.timeIconResId = R.drawable.icon_time_grey;
            quotationDataItem.quotationProfitSum = ColorizeUtils.colorizeString(
                    context.getResources().getString(R.string.null_numeric_value), R.color.white60);
        } else {
            BigDecimal profit = entity.getChangeInCurrency();
            if (profit.compareTo(BigDecimal.ZERO) > 0) {
                quotationDataItem.timeIconResId = R.drawable.icon_time_green;
            } else if (profit.compareTo(BigDecimal.ZERO) < 0) {
                quotationDataItem.timeIconResId = R.drawable.icon_time_red;
            } else {
                quotationDataItem.timeIconResId = R.drawable.icon_time_grey;
            }
            // Absolute value: the sign shows as the ▲/▼ prefix and color, which are taken from the
            // original change.
            profit = profit.compareTo(BigDecimal.ZERO) < 0 ? (profit.multiply(new BigDecimal(-1))) : profit;
            // each widget has own limit for profit sum (defines dynamically by size)
            int desiredProfitWidth = isMini ? QuotationsWidgetMini.getSumProfitWidth(widgetId) :
                    QuotationsWidgetSmall.getSumProfitWidth(widgetId);

            String currency = entity.getCurrencySymbol() != null ? entity.getCurrencySymbol() : entity.getCurrency();
            quotationDataItem.quotationProfitSum = ColorizeUtils.setChangesPrefixAndColor(
                    minimizeProfitSum(Formatter.format6(profit, currency, true, false, false, true), currency, desiredProfitWidth),
                    entity.getChangeInCurrency(), "▲", "▼", "", context);
        }
        // A missing percent forces the grey icon, overriding a green or red icon set above.
        if (entity.getChangeInPercent() == null) {
            quotationDataItem.timeIconResId = R.drawable.icon_time_grey;
            quotationDataItem.quotationProfitPercent = ColorizeUtils.colorizeString(
                    context.getResources().getString(R.string.null_numeric_value), R.color.white60);
        } else {
            // each widget has own limit for profit percent (defines dynamically by size)
            int desiredPercentWidth = isMini ? QuotationsWidgetMini.getPercentProfitWidth(widgetId) :
                    QuotationsWidgetSmall.getPercentProfitWidth(widgetId);

            // The percent is not made absolute; a positive value gets a "+" prefix, a negative one
            // gets no prefix.
            quotationDataItem.quotationProfitPercent = ColorizeUtils.setChangesPrefixAndColor(
                    minimizeProfitPercent(Formatter.format6(entity.getChangeInPercent(), "%",
                            true, false, false, true), "%", desiredPercentWidth),
                    entity.getChangeInPercent(), "+", "", "", context);

        }

        // An outdated quotation always shows the grey icon, so this check must stay after the
        // change-based ones.
        if (entity.isOutdated()) {
            quotationDataItem.timeIconResId = R.drawable.icon_time_grey;
        }

    }
}
