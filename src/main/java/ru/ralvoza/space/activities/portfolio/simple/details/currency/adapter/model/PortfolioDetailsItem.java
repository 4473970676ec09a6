/*
 * Builds display-ready text for one asset row from an AssetViewItem. Identifiers are copied as
 * they are, while amounts go through Formatter.format6 and are tinted with ForegroundColorSpan
 * colors read from the app resources. All the work happens in the constructor, so the Context is
 * needed only there and the fields are not changed again by this class. Repo fields are filled
 * only when the asset's repo sum is above zero; otherwise repoMoneySum and ownMoneySum stay null
 * and repoPercent stays 0.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.currency.adapter.model;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.simple.service.model.AssetViewItem;
import ru.ralvoza.space.utilities.Formatter;

public class PortfolioDetailsItem extends DetailsBaseItem {

    public String assetId;
    /**
     * наименование инструмента
     */
    public CharSequence assetName;
    /**
     * торговый код инструмента
     */
    public CharSequence assetCode;
    /**
     * код валюты инструмента
     */
    public String currencyCode;
    /**
     * сумма по инструменту
     */
    public CharSequence toolAmount;
    /**
     * изменение стоимости портфеля
     */
    public CharSequence profitSum;
    /**
     * изменение стоимости портфеля в процентах
     */
    public CharSequence profitPercent;
    /**
     * отображать репо или нет
     */
    public boolean isRepoVisible;
    /**
     * объем репо средств
     */
    public CharSequence repoMoneySum;
    /**
     * объем собств. средств
     */
    public CharSequence ownMoneySum;
    /**
     * проценты собственных средств
     */
    public int repoPercent;

    public PortfolioDetailsItem(AssetViewItem item, Context context) {
        assetId = item.assetId;
        assetName = item.assetName;
        assetCode = item.assetCode;
        currencyCode = item.currencyCode;
        toolAmount = getDiffColorSum(item.assetAccountSum, item.currencySymbol, false, context);
        profitSum = getProfitValue(item.profitSum, item.currencySymbol, false, context);
        profitPercent = getProfitValue(item.profitPercentSum, "%", true, context);
        // BigDecimal.compareTo returns 1 only for a strictly positive value, so a zero or negative
        // repo sum hides the repo block.
        isRepoVisible = item.repoMoneySum.compareTo(BigDecimal.ZERO) == 1;
        if (isRepoVisible) {
            repoMoneySum = getDiffColorSum(item.repoMoneySum, item.currencySymbol, true, context);
            ownMoneySum = getDiffColorSum(item.ownMoneySum, item.currencySymbol, true, context);
            // Own money as a percentage of own plus repo, truncated by intValue; e.g. own 300 and
            // repo 100 give 30000 / 400 = 75. divide(divisor, 5) uses rounding mode 5 (half-down)
            // at the scale of the dividend.
            repoPercent = item.ownMoneySum.multiply(new BigDecimal(100)).divide(item.ownMoneySum.add(item.repoMoneySum), 5).intValue();
        }
    }

    /**
     * Formats the amount, then tints the text from just after its first comma to the end in
     * dark_blue30. When there is no comma, the tint starts at the currency symbol, so the
     * formatted text is expected to contain one or the other.
     */
    private CharSequence getDiffColorSum(BigDecimal amount, String currencySymbol, boolean isOverSumCommas, Context context) {
        SpannableString spannableString = Formatter.format6(amount, currencySymbol, true, false, false, isOverSumCommas);
        String sumToFind = spannableString.toString();
        int colorStartIndex = sumToFind.indexOf(",") + 1;
        // indexOf returns -1 when there is no comma, so after the +1 a value of 0 means no comma
        // was found.
        if (colorStartIndex == 0) {
            colorStartIndex = sumToFind.indexOf(currencySymbol);
        }
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dark_blue30)), colorStartIndex, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Colors the whole text by sign: negative values use minus_profit, zero uses dark_blue30, and
     * positive values use plus_profit_list and get a leading plus. Zero gets neither a plus nor a
     * profit color.
     */
    private CharSequence getProfitValue(BigDecimal value, String currencySybmol, boolean isOverSumCommas, Context context) {
        int colorRes;
        String prefixOper = "";
        if (value.compareTo(BigDecimal.ZERO) == -1) {
            colorRes = R.color.minus_profit;
        } else {
            if (value.compareTo(BigDecimal.ZERO) != 0) {
                prefixOper = "+";
            }
            if (value.compareTo(BigDecimal.ZERO) == 0) {
                colorRes = R.color.dark_blue30;
            } else {
                colorRes = R.color.plus_profit_list;
            }
        }
        // The caller's flag is kept only when the truncated integer part is under 100000 in
        // magnitude; e.g. 123456.7 turns it off and 99999.9 keeps it.
        isOverSumCommas = Math.abs(value.intValue()) < 100000 && isOverSumCommas;
        SpannableString spannableString = new SpannableString(TextUtils.concat(prefixOper, Formatter.format6(value, currencySybmol, true, false, false, isOverSumCommas)));
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
