/*
 * Static helpers for portfolio screens: diagonal header gradients, TickerView setup, inflation of
 * currency and period toggle buttons, a pull-to-refresh loader, and profit text. Profit drawing
 * formats the amount with Formatter.format6. setChangesPrefixAndColor then picks a prefix and
 * colour from the amount's sign and passes the result to a callback. One callback builds a
 * coloured SpannableString marked for CurrencySymbolViewPolicyWatcher; the other sets text and
 * colour on a TickerView.
 */
package ru.ralvoza.space.activities.portfolio.extended.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lovejjfg.powerrefresh.PowerRefreshLayout;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.model.PortfolioMainHeaderViewTransformer;
import ru.ralvoza.space.ui.CustomFontSpan;
import ru.ralvoza.space.ui.radiogroup.CustomRadioButton;
import ru.ralvoza.space.utilities.Formatter;
import ru.ralvoza.space.utilities.Utils;

import rx.functions.Action2;

public class PortfolioViewUtils {
    public static final String ALL_CURRENCY_SYMBOLS = "$ € ₽";
    /**
     * Ticker roll animation length in milliseconds.
     */
    private static final int ANIMATION_DURATION = 600;

    /**
     * Four colours from top-right to bottom-left; initHeaderFadeGradient uses the first three of
     * the same resources.
     */
    public static Drawable initHeaderGradient(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL,
                new int[]{
                        ContextCompat.getColor(context, R.color.portfolio_gradient_color_1),
                        ContextCompat.getColor(context, R.color.portfolio_gradient_color_2),
                        ContextCompat.getColor(context, R.color.portfolio_gradient_color_3),
                        ContextCompat.getColor(context, R.color.portfolio_gradient_color_4)
                });
        return gradientDrawable;
    }

    public static Drawable initHeaderFadeGradient(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL,
                new int[]{
                        ContextCompat.getColor(context, R.color.portfolio_gradient_color_1),
                        ContextCompat.getColor(context, R.color.portfolio_gradient_color_2),
                        ContextCompat.getColor(context, R.color.portfolio_gradient_color_3)
                });
        return gradientDrawable;
    }

    /**
     * Only characters in the number list roll when they change. Gravity END keeps changing digits
     * aligned to the right edge.
     */
    public static void configTickerView(TickerView tickerView) {
        tickerView.setCharacterLists(TickerUtils.provideNumberList());
        tickerView.setTypeface(CustomFontSpan.loadFont(tickerView.getContext(), "GothamSSm-Medium"));
        tickerView.setAnimationDuration(ANIMATION_DURATION);
        tickerView.setAnimationInterpolator(new OvershootInterpolator());
        tickerView.setGravity(Gravity.END);
        tickerView.setPreferredScrollingDirection(TickerView.ScrollingDirection.DOWN);
    }

    /**
     * Currency buttons are 34 dp tall, period buttons 24 dp, and menu buttons pass 0 to keep a
     * WRAP_CONTENT height.
     */
    public static View createCurrencyButton(Context context, String text, String tag, int id, boolean isChecked) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the XML root's layout params are dropped;
        // internalCreatePeriodButton sets new ones.
        View view = inflater.inflate(R.layout.view_currency_button, null, false);
        return internalCreatePeriodButton(context, text, tag, id, view, 34, isChecked);
    }

    public static View createPeriodButton(Context context, String text, String tag, int id, boolean isChecked) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_portfolio_period_button, null, false);
        return internalCreatePeriodButton(context, text, tag, id, view, 24, isChecked);
    }

    public static View createPeriodMenuButton(Context context, String text, String tag, int id, boolean isChecked) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_portfolio_period_menu_button, null, false);
        return internalCreatePeriodButton(context, text, tag, id, view, 0, isChecked);
    }

    /**
     * Every layout passed in must contain a TextView with id currency_symbol; otherwise
     * findViewById returns null and setText throws. The checked state is applied only when the
     * inflated root is a CustomRadioButton, and the id and tag let the caller tell the buttons
     * apart.
     */
    private static View internalCreatePeriodButton(Context context, String text, String tag, int id, View view, int height, boolean isChecked) {
        // For example, 24 becomes 24 dp converted to pixels, and 0 gives WRAP_CONTENT.
        int layoutHeight = height > 0 ? (int) Utils.convertDpToPixel(height, context) : ViewGroup.LayoutParams.WRAP_CONTENT;
        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, layoutHeight);
        view.setLayoutParams(lp);
        view.setId(id);
        view.setTag(tag);

        TextView textView = view.findViewById(R.id.currency_symbol);
        textView.setText(text);
        if (view instanceof CustomRadioButton) {
            ((CustomRadioButton) view).setChecked(isChecked);
        }
        return view;
    }

    public static void addPullToRefreshLoader(PowerRefreshLayout refreshLayout) {
        Context ctx = refreshLayout.getContext();
        // The loader comes from BaseViewFactory and is added as the refresh header.
        refreshLayout.addHeader(BaseViewFactory.createLoader(ctx));
    }

    /**
     * Positive amounts get a "+" prefix. drawProductProfit passes an empty prefix, so there only
     * the colour shows a gain.
     */
    public static void drawProfit(BigDecimal profit, String currency, TextView textView, boolean needFull) {
        drawProfitBase(profit, currency, "+", needFull, textView);
    }

    public static void drawProductProfit(BigDecimal profit, String currency, TextView textView, boolean needFull) {
        drawProfitBase(profit, currency, "", needFull, textView);
    }

    /**
     * Overload picked when the target is a TickerView. Without verbose the fraction is removed
     * before formatting, and white is the colour used for a zero amount.
     */
    public static void drawProfit(BigDecimal profit, String currency, TickerView textView, boolean verbose) {
        if (!verbose) {
            profit = PortfolioMainHeaderViewTransformer.removeFractionalPart(profit);
        }
        drawProfitBase(profit, currency, "+", verbose, textView.getContext(), ContextCompat.getColor(textView.getContext(), R.color.white),
                (text, color) -> {
                    textView.setText(String.valueOf(text));
                    textView.setTextColor(color);
                });
    }

    /**
     * The colour span covers the whole text, so CurrencySymbolViewPolicyWatcher uses it as the
     * base colour to fade. The ContainsCurrency mark lets watchers that work by currency span
     * process this text.
     */
    private static void drawProfitBase(BigDecimal profit, String currency, String plusPrefix, boolean needFull, TextView textView) {
        drawProfitBase(profit, currency, plusPrefix, needFull, textView.getContext(), textView.getCurrentTextColor(), (text, color) -> {
            SpannableString string = new SpannableString(text);
            string.setSpan(new ForegroundColorSpan(color), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CurrencySymbolViewPolicyWatcher.ContainsCurrency.markStringWithCurrency(string, currency);
            textView.setText(string);
        });
    }

    /**
     * needFull chooses between the two format6 calls, and only the short one passes
     * RoundingMode.UNNECESSARY. The sign and zero prefixes are empty, so nothing is put before
     * negative or zero amounts.
     */
    private static void drawProfitBase(BigDecimal profit, String currency, String plusPrefix, boolean needFull, Context context, int normalColor, Action2<CharSequence, Integer> callback) {
        CharSequence money = needFull ?Formatter.format6(profit, currency, true, false, false, needFull) :
                Formatter.format6(profit, currency, true, false, false, needFull, RoundingMode.UNNECESSARY);
        setChangesPrefixAndColor(context, money
                , profit, normalColor, plusPrefix, "", "", callback);
    }

    /**
     * A null change means the callback never runs and the view keeps its old text. Negative
     * amounts get the loss colour and the sign prefix. Zero keeps normalColor with zeroLinePrefix.
     * Positive amounts get the gain colour with uplinePrefix, so 150 with "+" shows "+" and then
     * the formatted amount.
     */
    private static void setChangesPrefixAndColor(Context context, CharSequence cash, BigDecimal change, int normalColor,
                                                 String uplinePrefix, String sign, String zeroLinePrefix,
                                                 Action2<CharSequence, Integer> callback) {
        if (change == null) return;
        String prefix;
        int color;
        if (change.compareTo(BigDecimal.ZERO) < 0) {
            color = context.getResources().getColor(R.color.portfolio_profit_minus);
            prefix = sign;
        } else {
            prefix = change.compareTo(BigDecimal.ZERO) == 0 ? zeroLinePrefix : uplinePrefix;
            color = change.compareTo(BigDecimal.ZERO) != 0 ? context.getResources().getColor(R.color.portfolio_profit_plus) : normalColor;
        }
        // TextUtils.concat keeps any spans already on the formatted amount.
        CharSequence text = TextUtils.concat(prefix, cash);
        if (callback != null) {
            callback.call(text, color);
        }
    }
}
