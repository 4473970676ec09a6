/*
 * Styles currency markers in TextViews while their text changes. A shared singleton holds the
 * recognised words: currency symbols and codes from the last update call, plus "%" and a measure
 * string from resources. Static setup methods attach a TextWatcher that, after each edit, takes
 * the last space-separated word of the text. It sets a 60% alpha colour on that word, and if the
 * word is a known symbol or code it also shrinks it to 60% size, with optional bottom alignment.
 * Flags choose whether every occurrence is styled and whether the text must carry a
 * ContainsCurrency marker.
 */
package ru.ralvoza.space.activities.portfolio.extended.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import java.util.Collections;
import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioCurrency;
import ru.ralvoza.space.utilities.AlignBottomSpan;
import ru.ralvoza.space.utilities.CollectionUtils;

/**
 * вотчер для поиска в текстовом поле символа валюты и изменения его стиля:
 * установка размера в 60% от размера всего текста, и алфа канала в 60% от основной текстовой вьюхи.
 */

public class CurrencySymbolViewPolicyWatcher {
    /**
     * Currency symbols followed by "%" and the measure string; each update call replaces the whole
     * list.
     */
    private List<String> currencySymbols;
    private List<String> currencyCodes;
    /**
     * Created on the first get() with an empty currency list, so until update is called only "%"
     * and the measure string count as currency words.
     */
    private static CurrencySymbolViewPolicyWatcher instance;

    /**
     * Every watcher installed by this class goes through this one instance, so an update call also
     * changes how views that already have watchers are styled.
     */
    public static CurrencySymbolViewPolicyWatcher get() {
        if (instance == null) {
            instance = new CurrencySymbolViewPolicyWatcher(Collections.emptyList());
        }
        return instance;
    }

    private CurrencySymbolViewPolicyWatcher(List<PortfolioCurrency> currencies) {
        update(currencies);
    }

    /**
     * Both lists are rebuilt from the same currencies in one pass each. The two add calls need the
     * list returned by CollectionUtils.transform to accept additions.
     */
    public void update(List<PortfolioCurrency> currencies) {
        currencySymbols = CollectionUtils.transform(currencies, PortfolioCurrency::getCurrencySymbol);
        currencySymbols.add("%");
        currencySymbols.add(AtonApplication.getApp().getString(R.string.portfolio_amount_measure));
        currencyCodes = CollectionUtils.transform(currencies, PortfolioCurrency::getCurrencyCode);
    }

    // если подписываем по currencySpan - обрабатываем только текст, помеченный ContainsCurrency.
    private void afterTextChanged(Editable s, int defaultTextColor, boolean onAllCurrency,
                                  boolean byCurrencySpan, boolean needAlign) {
        int textLength = s.length();
        ContainsCurrency[] containsCurrencySpans = s.getSpans(0, textLength, ContainsCurrency.class);
        // The marker spans only act as a gate: with byCurrencySpan set, text without a marker is
        // left as it is, and the marker's positions are never used.
        if (byCurrencySpan) {
            if (containsCurrencySpans.length == 0) {
                return;
            }
        }
        String currencyText = s.toString();
        // split drops trailing empty strings, so "1 234 $ " gives "1", "234", "$" and the last
        // word is "$".
        final String[] words = currencyText.split(" ");
        // The array is empty only when the text consists of spaces alone.
        if (words.length == 0) {
            return;
        }
        String lastWord = words[words.length - 1];
        int startLastWord = 0;
        int endLastWord;
        // The faded colour is based on the last ForegroundColorSpan that getSpans returns, such as
        // the whole-text span drawProfitBase sets. Without one it falls back to the view's current
        // text colour.
        final ForegroundColorSpan[] spans = s.getSpans(0, currencyText.length(), ForegroundColorSpan.class);
        int color = defaultTextColor;
        if (spans != null && spans.length > 0) {
            color = spans[spans.length - 1].getForegroundColor();
        }
        // Searches from 0 and restarts one past each hit. For "$ 5 $" it styles index 0, then
        // index 4, then stops at 5. indexOf matches substrings, so the word is styled inside
        // longer words too.
        if (onAllCurrency) {
            do {
                endLastWord = currencyText.indexOf(lastWord, startLastWord);
                if (endLastWord == -1) {
                    break;
                }
                setSpansForCurrency(s, color, lastWord, endLastWord, needAlign);
                startLastWord = endLastWord + 1;
            } while (startLastWord > 0 && startLastWord < currencyText.length());
        } else {
            // Only the final occurrence is styled, which is where the last word itself sits.
            endLastWord = currencyText.lastIndexOf(lastWord);
            setSpansForCurrency(s, color, lastWord, endLastWord, needAlign);
        }
    }

    /**
     * Size 0.6 and bottom alignment are applied only to a recognised symbol or code; the faded
     * colour span is set on the word in every case.
     */
    private void setSpansForCurrency(Spannable spannable, int textColor, String word, int startLastWord, boolean needAlign) {
        int endLastWord = startLastWord + word.length();
        if (currencySymbols.contains(word) || currencyCodes.contains(word)) {
            spannable.setSpan(new RelativeSizeSpan(0.6f), startLastWord, endLastWord, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(needAlign) {
                spannable.setSpan(new AlignBottomSpan(0.6f), startLastWord, endLastWord, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The existing alpha is scaled rather than replaced: 255 becomes 153 and 128 becomes 76.
        int alphaComponent = ColorUtils.setAlphaComponent(textColor, (int) (Color.alpha(textColor) * 0.6));
        spannable.setSpan(new ForegroundColorSpan(alphaComponent), startLastWord, endLastWord, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * маркер-спан для текста, содержащего валюту.
     */
    public static class ContainsCurrency {
        private ContainsCurrency() {
        }

        /**
         * The span covers the whole string and only its presence counts; the currency value is
         * checked for emptiness but never stored.
         */
        public static void markStringWithCurrency(SpannableString string, String currency) {
            if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(currency)) {
                string.setSpan(new ContainsCurrency(), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * The six setup methods differ only in the flags they pass (onAllCurrency, byCurrencySpan,
     * needAlign). This one styles the last occurrence, and only in marked text.
     */
    public static void setupWatcherByCurrencySpan(TextView textView) {
        setupWatcherInternal(textView, false, true, false);
    }

    public static void setupWatcherByCurrencySpanWithAlign(TextView textView) {
        setupWatcherInternal(textView, false, true, true);
    }

    public static void setupWatcher(TextView textView) {
        setupWatcherInternal(textView, false, false, false);
    }

    public static void setupWatcherWithAlign(TextView textView) {
        setupWatcherInternal(textView, false, false, true);
    }

    /**
     * Both all-currency variants style every occurrence of the last word; neither one
     * bottom-aligns.
     */
    public static void setupWatcherAllCurrencyByCurrencySpan(TextView textView) {
        setupWatcherInternal(textView, true, true, false);
    }

    public static void setupWatcherAllCurrency(TextView textView) {
        setupWatcherInternal(textView, true, false, false);
    }

    /**
     * Each call adds another listener, so setting up the same view twice runs the styling twice on
     * each edit.
     */
    private static void setupWatcherInternal(final TextView textView, final boolean onAllCurrency, final boolean byCurrencySpan, final boolean needAlign) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The view's colour is read at each change, not at setup, so later setTextColor
                // calls change the fallback colour.
                CurrencySymbolViewPolicyWatcher.get().afterTextChanged(s, textView.getCurrentTextColor(), onAllCurrency, byCurrencySpan, needAlign);
            }
        });
    }
}
