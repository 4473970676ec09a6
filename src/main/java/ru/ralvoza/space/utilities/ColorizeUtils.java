package ru.ralvoza.space.utilities;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.math.BigDecimal;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;

public class ColorizeUtils {

  /**
   * The color is resolved through the application instance, so that instance must already exist.
   */
  public static CharSequence colorizeString(CharSequence string, @ColorRes int colorRes) {
    SpannableString spannableString = new SpannableString(string);
    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AtonApplication.getApp(), colorRes)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableString;
  }


  /**
   * Only the sign of change picks the prefix and color; sum is just the displayed text. Negative
   * gives negativePrefix in the minus color, zero gives zeroPrefix in white80, and positive gives
   * positivePrefix in the plus color. compareTo ignores scale, so 0.00 counts as zero.
   */
  public static CharSequence setChangesPrefixAndColor(CharSequence sum, BigDecimal change, String positivePrefix, String negativePrefix, String zeroPrefix, Context context) {
    String prefix;
    int color;
    int defaultValueColor = context.getResources().getColor(R.color.white80);

    if (change.compareTo(BigDecimal.ZERO) < 0) {
      prefix = negativePrefix;
      color = context.getResources().getColor(R.color.widget_item_profit_minus);
    } else {
      color = change.compareTo(BigDecimal.ZERO) != 0 ? context.getResources().getColor(R.color.widget_item_profit_plus) : defaultValueColor;
      prefix = change.compareTo(BigDecimal.ZERO) == 0 ? zeroPrefix : positivePrefix;
    }
    // The span covers the prefix too, so the sign shares the value's color.
    SpannableString prefixedSum = new SpannableString(TextUtils.concat(prefix, sum));
    prefixedSum.setSpan(new ForegroundColorSpan(color), 0, prefixedSum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    return prefixedSum;
  }
}
