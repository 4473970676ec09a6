/*
 * Builds the profit text shown for an asset or portfolio: a formatted amount whose color, and
 * whether it gets a leading "+", depend on the profit's sign.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.currency;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;

import ru.ralvoza.space.R;
import ru.ralvoza.space.utilities.Formatter;

public class AssetViewUtils {

    public static CharSequence getProfitValue(BigDecimal profit, String currencyCode, boolean isOldFormat, Context context) {
        int profitColorId = R.color.white_text;
        String plusSimbol = "";
        // The three sign cases: -5 gets the minus color and no prefix, 0 keeps the white text
        // color and no prefix, and 12.5 gets "+" and the plus color.
        if (profit.compareTo(BigDecimal.ZERO) == -1) {
            profitColorId = R.color.minus_profit;
        } else {
            if (profit.compareTo(BigDecimal.ZERO) != 0) plusSimbol = "+";
            if (profit.compareTo(BigDecimal.ZERO) != 0) {
                profitColorId = R.color.plus_profit;
            }
        }
        SpannableString profitText = new SpannableString(TextUtils.concat(plusSimbol, Formatter.format6(profit, currencyCode, true, false, false, isOldFormat)));
        // The color span covers the whole text, including the added "+".
        profitText.setSpan(new ForegroundColorSpan(context.getResources().getColor(profitColorId)), 0, profitText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return profitText;
    }
}
