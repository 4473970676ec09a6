/*
 * Keeps a single-line money field normalized on every edit. A key listener limits which characters
 * can be typed. A text watcher then strips currency signs and spaces, undoes an insertion that
 * breaks the digit limits and restores a deleted point. It finally re-appends the currency suffix
 * and the thousands spaces. While it rewrites the text, it detaches all watchers and the selection
 * border, so its own edits neither re-enter it nor move the cursor. The suffix is stored with a
 * leading space, and its length is the end selection border.
 */
package ru.ralvoza.space.ui.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AmountEditText extends BorderEditText
{
    /**
     * INTEGER removes the point from the accepted keys and makes setValue drop any fraction.
     */
    public enum ValueMode {
        INTEGER,
        FLOAT
    }

    public static final int TERMINATE_SYMBOL = '$';

    // разделитель тысяч
    private static final char FORMAT_CHAR = ' ';

    // константы Unicode для валют
    public static final int CURRENCY_EURO = 0x20AC;
    public static final int CURRENCY_RUR = 0x20BD;
    public static final int CURRENCY_CHF = 0x20A3;
    public static final int CURRENCY_GBP = 0xA3;
    public static final int CURRENCY_CNY = 0xA5;

    /**
     * Keys accepted in FLOAT mode; integerFilter is the same set without the point.
     */
    private final char[] floatFilter = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.', FORMAT_CHAR, '\u00A0',
        (char) CURRENCY_RUR, '$', (char) CURRENCY_EURO, (char) CURRENCY_CHF,
        (char) CURRENCY_GBP, (char) CURRENCY_CNY
    };
    private final char[] integerFilter = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', FORMAT_CHAR, '\u00A0',
            (char) CURRENCY_RUR, '$', (char) CURRENCY_EURO, (char) CURRENCY_CHF,
            (char) CURRENCY_GBP, (char) CURRENCY_CNY,
    };

    /**
     * Limit on integer-part digits; separators and the suffix are not counted. A changed limit
     * applies to later edits and setValue calls, not to text already shown.
     */
    private int maxAmountLength = 12;
    private int maxFractionPartLength = 2;

    /**
     * While this is null, the watcher appends no suffix and adds no thousands spaces.
     */
    private String currencySymbol;

    private ValueMode valueMode = ValueMode.FLOAT;

    public AmountEditText(Context context) {
        this(context, null);
    }

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setMaxAmountLength(int maxAmountLength) {
        this.maxAmountLength = maxAmountLength;
    }

    public void setMaxFractionPartLength(int maxFractionPartLength) {
        this.maxFractionPartLength = maxFractionPartLength;
    }

    public int getMaxAmountLength() {
        return maxAmountLength;
    }

    public int getMaxFractionPartLength() {
        return maxFractionPartLength;
    }

    public ValueMode getValueMode() {
        return valueMode;
    }

    public void setValueMode(ValueMode valueMode) {
        this.valueMode = valueMode;
    }

    private TextWatcher amountTextWatcher = new TextWatcher() {
        // Range inserted by the last change, which is deleted again when the result breaks a
        // limit.
        private int start;
        private int count;
        // Measured on the old text with spaces removed, so its index matches the stripped text in
        // afterTextChanged.
        private int indexOfOldPoint;
        private boolean hasCharAfterPoint;

        // Without a point, all digits count against maxAmountLength. With one point, integer and
        // fraction digits are checked separately, and a second point always fails. With limits 12
        // and 2, "123.456" fails on its three fraction digits.
        private boolean checkLimits(String text) {
            int index = text.indexOf('.');

            if (index == -1) {
                return text.replaceAll("[^\\d]", "").length() > maxAmountLength;
            } else {
                if (index == text.lastIndexOf(".")) {
                    String integerPart = text.substring(0, index).replaceAll("[^\\d]", "");
                    String fractionPart = text.substring(index + 1, text.length()).replaceAll("[^\\d]", "").trim();

                    if (integerPart.length() > maxAmountLength || fractionPart.length() > maxFractionPartLength) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
            return false;
        }

        private void removeCurrency(Editable s) {
            final char[] symbols = new char[] {
                    (char) CURRENCY_RUR, '$', (char) CURRENCY_EURO, (char) CURRENCY_CHF, (char) CURRENCY_GBP, (char) CURRENCY_CNY,
            };

            for (char symbol : symbols) {
                unFormat(s, symbol);
            }
        }

        // Only a point in first position is deleted; the returned flag stops that point from being
        // reinserted below.
        private boolean removePoints(Editable s) {
            int index = s.toString().indexOf(".");
            if (index == 0) {
                s.delete(index, 1);
                return true;
            }
            return false;
        }

        // Set for a single-character deletion of a thousands space that is not at index 0.
        private boolean deleteEmptySymbol;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            deleteEmptySymbol = (after == 0) && count == 1 && start > 0 && !s.toString().isEmpty() && s.toString().charAt(start) == FORMAT_CHAR;
            String unFormattedValue = s.toString().replaceAll("[ ]", "");
            indexOfOldPoint = unFormattedValue.indexOf(".");
            hasCharAfterPoint = indexOfOldPoint != -1 && unFormattedValue.length() > indexOfOldPoint + 1;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.start = start;
            this.count = count;
        }

        private void unFormat(Editable s, char removingChar) {
            int index = s.toString().indexOf(removingChar);
            while (index != -1) {
                s.delete(index, index + 1);
                index = s.toString().indexOf(removingChar);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Without this, the edits below would re-enter this method and the border checker
            // would move the cursor mid-rewrite.
            disableTextWatchers();
            disableBorderChecker();

            deleteSymbolIfDeletePlaceholder(s);

            // Removes just the characters the user inserted, so the text keeps its last valid
            // value. With the default limit, a 13th digit typed at position 5 is deleted from 5 to
            // 6.
            if (checkLimits(s.toString())) {
                s.delete(start, start + Math.min(count, s.length()));
            }
            removeCurrency(s);
            unFormat(s, FORMAT_CHAR);
            boolean pointsRemoved = removePoints(s);

            String text = s.toString();

            // Puts back a point that was deleted while digits followed it. "1 234.5" strips to
            // "1234.5" with the point at 4; deleting the point leaves "12345", so a point is
            // inserted at 4 again.
            if (hasCharAfterPoint && !text.contains(".") && indexOfOldPoint < text.length() && !pointsRemoved) {
                s.insert(indexOfOldPoint, ".");
            }

            // text was read before any point was reinserted; an empty field stays empty and gets
            // no suffix.
            if (!TextUtils.isEmpty(currencySymbol) && text.length() > 0) {
                s.append(currencySymbol);
                formatValue(s);
            }

            enableBorderChecker();
            enableTextWatchers();
        }

        // Deleting only a space would be undone by reformatting, so the digit before it goes too.
        // Deleting the space in "12 345" (start 2) leaves "12345", then index 1 is removed, giving
        // "1345".
        private void deleteSymbolIfDeletePlaceholder(Editable s) {
            if (deleteEmptySymbol) {
                if (start > 1) {
                    s.delete(start - 1, start);
                } else {
                    s.delete(0, 1);
                }
            }
        }

        // Inserts a space every three integer digits, working leftward so earlier positions stay
        // valid, and returns the number of characters added. The integer digits must start at
        // index 0. For "1234567 $", spaces go in at 4 then 1, giving "1 234 567 $".
        private int formatValue(Editable s) {
            int originalLength = s.length();
            String text = s.toString();
            int index = text.indexOf('.');
            String formatSubString = index == -1 ? text.replaceAll("[^\\d]", "").trim()
                    : text.substring(0, index).replaceAll("[^\\d]", "").trim();

            int formatPosition = formatSubString.length();

            if (formatPosition > 3) {
                formatPosition -= 3;
                do {
                    s.insert(formatPosition, new String(new char[] { FORMAT_CHAR }));
                    formatPosition -= 3;
                } while (formatPosition > 0);
            }

            return s.length() - originalLength;
        }
    };

    private NumberKeyListener numberKeyListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            return valueMode == ValueMode.FLOAT ? floatFilter : integerFilter;
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
    };

    /**
     * A string that is empty after removing spaces gives zero; any other leftover non-numeric
     * character makes the BigDecimal constructor throw NumberFormatException.
     */
    public static BigDecimal getBigDecimal(String str, String currencySymbol) {
        str = str.replace(" ", "");
        str = str.replace(",", ".");

        if (currencySymbol != null) {
            str = str.replace(currencySymbol, "");
        }

        if (str.equals("")) {
            return BigDecimal.ZERO;
        } else {
            return new BigDecimal(str);
        }
    }

    private void init() {
        if (isInEditMode()) {
            return;
        }
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        if (currencySymbol != null) {
            setSelectionEndBorder(currencySymbol.length());
        }
        setKeyListener(numberKeyListener);

        addTextChangedListener(amountTextWatcher);

    }

    public String getCurrencySymbol() {
        return currencySymbol != null ? currencySymbol.trim() : null;
    }

    /**
     * An old symbol found in the text is replaced in place. this.currencySymbol changes before the
     * replace because the replace fires the watcher, which re-appends whatever symbol is current.
     */
    public void setCurrencySymbol(String currencySymbol) {
        if (isInEditMode()) {
            return;
        }

        // An empty argument becomes a lone space, which still counts as set, so grouping stays on.
        currencySymbol = " " + currencySymbol;

        if (currencySymbol.equals(this.currencySymbol)) {
            return;
        }

        // заменяем прежний символ валюты в тексте на новый
        if (!TextUtils.isEmpty(this.currencySymbol)) {
            String text = getText().toString();

            int currencyIndex = text.indexOf(this.currencySymbol);
            if (currencyIndex != -1) {
                String prevCurrencySymbol = this.currencySymbol;
                this.currencySymbol = currencySymbol;
                setSelectionEndBorder(currencySymbol.length());
                getText().replace(currencyIndex, currencyIndex + prevCurrencySymbol.length(), currencySymbol);
            }
        }

        this.currencySymbol = currencySymbol;
        setSelectionEndBorder(currencySymbol.length());
    }

    /**
     * Returns null, not zero, for an empty field.
     */
    public BigDecimal getValue() {
        String valueString = getTextValue();
        return !TextUtils.isEmpty(valueString) ? getBigDecimal(valueString, currencySymbol) : null;
    }

    public String getTextValue() {
        // удаляем все кроме цифр и точки
        return getText().toString().replaceAll("[^\\d|\\.]", "").trim();
    }

    /**
     *  Установить значение сумы, не меняя символ валюты
     * @param value значение
     */
    public void setValue(BigDecimal value) {
        if (value == null) {
            setTextValue("");
            return;
        }

        // BigDecimal.equals also compares scale, so 1.5 against a displayed "1.50" still rewrites
        // the text.
        if (value.equals(getValue())) {
            return;
        }

        // The watcher only groups digits once a symbol is set.
        if (currencySymbol == null) {
            setCurrencySymbol("");
        }

        // Division by one rounds half-up to the fraction limit: with a limit of 2, 1234.567 gives
        // "1234.57". In INTEGER mode, removeAfterPoint then truncates that to "1234".
        String numberString = value.divide(BigDecimal.ONE, maxFractionPartLength, RoundingMode.HALF_UP).toString();
        numberString = removeAfterPoint(numberString);

        // Once the watcher has run, the border checker pulls this cursor back before the suffix.
        if (setTextValue(numberString)) {
            setSelection(getText().length());
        }

    }

    /**
     * Установить сумму и символ валюты
     * @param value значение
     * @param currencySymbol символ валюты
     */
    public void setValue(BigDecimal value, String currencySymbol) {
        // The symbol is applied first, even when value is null or unchanged, so the watcher
        // formats the new text with it.
        setCurrencySymbol(currencySymbol);

        if (value == null) {
            setTextValue("");
            return;
        }

        if (value.equals(getValue())) {
            return;
        }

        String numberString = value.divide(BigDecimal.ONE, maxFractionPartLength, RoundingMode.HALF_UP).toString();
        numberString = removeAfterPoint(numberString);

        if (setTextValue(numberString)) {
            setSelection(getText().length());
        }
    }

    // удаление символов после разделителя, если нельзя вводить дробные части
    private String removeAfterPoint(String value) {
        if (valueMode == ValueMode.INTEGER) {
            int index = value.indexOf(',');
            if (index == -1) {
                index = value.indexOf('.');
            }

            if (index != -1) {
                value = value.substring(0, index);
            }
        }
        return value;
    }
}
