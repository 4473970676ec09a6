/*
 * Text helpers built on Android spans. They rewrite link spans (removing them, shortening their
 * text, swapping them for CustomUrlSpan, or appending an invisible separator U+2063 after the
 * link), measure text with StaticLayout to count, split or shrink lines, parse HTML, apply custom
 * fonts, and format numbers and masks. Each link rewriter copies the input into a
 * SpannableStringBuilder and loops over its URLSpans, reading each span's start and end fresh from
 * the builder. As a result, spans later in the text already reflect the length changes made for
 * earlier ones. fromHtml ends by passing its result through setCustomLinkSpan, so parsed links
 * become CustomUrlSpan with a trailing separator.
 */
package ru.ralvoza.space.utilities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomFontSpan;
import ru.ralvoza.space.utilities.html.CustomTagHandlers;
import ru.ralvoza.space.utilities.html.CustomUrlSpan;
import ru.tinkoff.decoro.MaskImpl;
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser;
import ru.tinkoff.decoro.slots.PredefinedSlots;
import ru.tinkoff.decoro.slots.Slot;

import rx.functions.Action1;

import timber.log.Timber;

public class AtonTextUtils {

    /**
     * A number's string length picks its unit: more than 6 and up to 9 characters is shown in
     * millions, 10 to 12 in billions, anything else in full.
     */
    private final static int MIN_MILLIONS_CHARS_COUNT = 6;
    private final static int MAX_MILLIONS_CHARS_COUNT = 9;
    private final static int MAX_BILLIONS_CHARS_COUNT = 12;
    private final static int DIVIDER_TO_ENTIRE_MILLIONS = 1000000;
    private final static long DIVIDER_TO_ENTIRE_BILLIONS = 1000000000L;
    /**
     * Longest link text kept by shortenLinks before an ellipsis is added.
     */
    private static final int MAX_LINK_LENGTH = 20;

    /**
     * The builder is a copy, so the link text stays and only the URLSpan objects are dropped from
     * the returned sequence.
     */
    public static CharSequence removeLinkSpans(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        URLSpan[] spans = builder.getSpans(0, builder.length(), URLSpan.class);
        for (URLSpan span : spans) {
            builder.removeSpan(span);
        }
        return builder;
    }

    /**
     * A null or empty input is returned as is. Each pass removes at most one character from each
     * end, and the loop repeats while either end is a space or control character. For example, "
     * a " loses a character at each end on the first pass, becoming " a", then the leading space
     * on the second, giving "a". An all-space input returns through the inner empty checks.
     */
    public static CharSequence trim(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }

        while (isCharForTrim(s.charAt(0)) || isCharForTrim(s.charAt(s.length() - 1))) {
            if (isCharForTrim(s.charAt(0))) {
                s = s.subSequence(1, s.length());
            }
            if(TextUtils.isEmpty(s)){
                return s;
            }
            if (isCharForTrim(s.charAt(s.length() - 1))) {
                s = s.subSequence(0, s.length() - 1);
            }
            if(TextUtils.isEmpty(s)){
                return s;
            }
        }

        return s;
    }

    private static boolean isCharForTrim(final char c) {
        return Character.isISOControl(c) || Character.isSpaceChar(c);
    }

    public static CharSequence shortenLinks(CharSequence text) {
        return shortenLinks(text, false);
    }

    /**
     * Заменяет URLSpan на CustomUrlSpan, не добавляя невидимый символ
     */
    public static CharSequence createFromParcelWithCustomUrlSpan(Parcel in) {
        // Reads a CharSequence with its spans from the parcel.
        CharSequence rawWithUrlSpan = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(rawWithUrlSpan);
        final int length = spannableStringBuilder.length();
        URLSpan[] spans = spannableStringBuilder.getSpans(0, length, URLSpan.class);

        for (URLSpan span : spans) {
            int spanStart = spannableStringBuilder.getSpanStart(span);
            int spanEnd = spannableStringBuilder.getSpanEnd(span);
            int spanFlags = spannableStringBuilder.getSpanFlags(span);

            CharSequence subSequence = spannableStringBuilder.subSequence(spanStart, spanEnd);
            // The range is replaced with its own text, so the length stays the same; unlike
            // setCustomLinkSpan, no separator is inserted.
            spannableStringBuilder.replace(spanStart, spanEnd, subSequence);

            spannableStringBuilder.setSpan(new CustomUrlSpan(span), spanStart, spanEnd, spanFlags);
            spannableStringBuilder.removeSpan(span);
        }
        return spannableStringBuilder;
    }

    /**
     * Добавляем невидимый символ в конце ссылки
     */
    private static CharSequence setCustomLinkSpan(CharSequence rawWithUrlSpan) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(rawWithUrlSpan);
        URLSpan[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int spanStart = spannableStringBuilder.getSpanStart(span);
            int spanEnd = spannableStringBuilder.getSpanEnd(span);
            int spanFlags = spannableStringBuilder.getSpanFlags(span);

            CharSequence subSequence = spannableStringBuilder.subSequence(spanStart, spanEnd);
            // Добавляем невидимый символ в конце ссылки
            subSequence = TextUtils.concat(subSequence, "\u2063");

            // The inserted text is one character longer, but the new span still ends at the old
            // spanEnd. That leaves the invisible separator outside the link, so tapping just past
            // the link does not hit it.
            spannableStringBuilder.replace(spanStart, spanEnd, subSequence);
            spannableStringBuilder.setSpan(new CustomUrlSpan(span), spanStart, spanEnd, spanFlags);
            spannableStringBuilder.removeSpan(span);
        }
        return spannableStringBuilder;
    }

    public static SpannableString addCustomLinkSpan(String text) {
        SpannableString spannableString = new SpannableString(text);
        // The whole text is both the visible label and the URL passed to CustomUrlSpan.
        spannableString.setSpan(new CustomUrlSpan(text), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString makeUnderlinedColoredSpan(final int color, final String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ColoredUnderlineSpan(color), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static CharSequence shortenLinks(CharSequence text, boolean rightEdge) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        URLSpan[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int spanStart = spannableStringBuilder.getSpanStart(span);
            int spanEnd = spannableStringBuilder.getSpanEnd(span);
            int spanFlags = spannableStringBuilder.getSpanFlags(span);

            CharSequence subSequence = spannableStringBuilder.subSequence(spanStart, spanEnd);

            boolean isGoodUrl = isGoodURL(subSequence);

            // Сокращаем до 20 символов
            if (isGoodUrl && subSequence.length() > MAX_LINK_LENGTH) {
                if (subSequence.toString().toLowerCase().startsWith("https://")) {
                    subSequence = subSequence.subSequence(8, subSequence.length());
                } else if (subSequence.toString().toLowerCase().startsWith("http://")) {
                    subSequence = subSequence.subSequence(7, subSequence.length());
                }
                if (subSequence.toString().toLowerCase().startsWith("www.")) {
                    subSequence = subSequence.subSequence(4, subSequence.length());
                }
                if (subSequence.length() > MAX_LINK_LENGTH) {
                    // Concatenating with + yields a plain String, so any spans inside the
                    // shortened text are dropped.
                    subSequence = subSequence.subSequence(0, MAX_LINK_LENGTH) + "\u2026";
                }
            }

            if (isGoodUrl || rightEdge) {
                // The length is taken before the separator is appended, so the restored span
                // covers only the visible link text.
                int newLength = subSequence.length();
                if (isGoodUrl) {
                    // Добавляем невидимый символ в конце ссылки
                    subSequence = TextUtils.concat(subSequence, "\u2063");
                }
                spannableStringBuilder.replace(spanStart, spanEnd, subSequence);
                spannableStringBuilder.removeSpan(span);
                if (isGoodUrl) {
                    spannableStringBuilder.setSpan(span, spanStart, spanStart + newLength, spanFlags);
                }
            }

        }
        return spannableStringBuilder;
    }

    /**
     * Общая, не зависящая от длины строк, фиксилка для правильного выделения ссылки
     */
    public static CharSequence fixLinkClickabeleEnd(CharSequence rawWithUrlSpan) {
        // Works like shortenLinks on good links, but for every URLSpan and without shortening:
        // each link keeps its text and span, and gets U+2063 just outside the span end.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(rawWithUrlSpan);
        URLSpan[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int spanStart = spannableStringBuilder.getSpanStart(span);
            int spanEnd = spannableStringBuilder.getSpanEnd(span);
            int spanFlags = spannableStringBuilder.getSpanFlags(span);

            CharSequence subSequence = spannableStringBuilder.subSequence(spanStart, spanEnd);
            int newLength = subSequence.length();

            // Добавляем невидимый символ в конце ссылки
            subSequence = TextUtils.concat(subSequence, "\u2063");

            spannableStringBuilder.replace(spanStart, spanEnd, subSequence);
            spannableStringBuilder.removeSpan(span);
            spannableStringBuilder.setSpan(span, spanStart, spanStart + newLength, spanFlags);
        }
        return spannableStringBuilder;
    }

    /**
     * Общий метод проверки ссылки на дополнительное сокращение для беспрепятственного выделения
     *
     * @param subSequence CharSequence
     * @return true, если ссылка удовлетворяет условиям
     */
    private static boolean isGoodURL(CharSequence subSequence) {
        // The test is a case-insensitive prefix check only, so any text beginning with "http" or
        // "www" passes.
        return subSequence.toString().toLowerCase().startsWith("http") || subSequence.toString().toLowerCase().startsWith("www");
    }

    /**
     * Lays out the view's current text at the given width with the view's paint, alignment and
     * line-spacing multiplier. Extra spacing is fixed at 1.0 and font padding is off, instead of
     * taken from the view.
     */
    public static int getTextLinesCount(TextView textView, int width) {
        StaticLayout staticLayout = new StaticLayout(
                textView.getText(),
                textView.getPaint(),
                width,
                toLayoutAlignment(textView.getTextAlignment()),
                textView.getLineSpacingMultiplier(),
                1.0f,
                false
        );

        return staticLayout.getLineCount();
    }

    /**
     * Centre maps to ALIGN_CENTER, and both end alignments map to ALIGN_OPPOSITE. Every other
     * value, including start and gravity, falls back to ALIGN_NORMAL.
     */
    private static Layout.Alignment toLayoutAlignment(int textAlignment) {
        switch (textAlignment) {
            case View.TEXT_ALIGNMENT_CENTER:
                return Layout.Alignment.ALIGN_CENTER;
            case View.TEXT_ALIGNMENT_TEXT_END:
            case View.TEXT_ALIGNMENT_VIEW_END:
                return Layout.Alignment.ALIGN_OPPOSITE;
            default:
                return Layout.Alignment.ALIGN_NORMAL;
        }
    }

    public static List<CharSequence> getTextViewLines(CharSequence text, TextView textView, String fontUrl, int width) {
        TextPaint textPaint = textView.getPaint();
        // This sets the typeface on the TextView's own paint, so the view itself draws with
        // fontUrl from then on.
        textPaint.setTypeface(CustomFontSpan.loadFont(textView.getContext(), fontUrl));
        StaticLayout staticLayout = new StaticLayout(
                text,
                textPaint,
                width,
                toLayoutAlignment(textView.getTextAlignment()),
                textView.getLineSpacingMultiplier(),
                1.0f,
                false
        );

        int lines = staticLayout.getLineCount();
        int lastStartPosition = 0;

        List<CharSequence> textViewLines = new ArrayList<>();

        // Each line runs from the previous line's end to this line's end, so trailing spaces and
        // newlines stay with the line they end. Empty text yields a list with one empty line.
        for (int i = 0; i < lines; i++) {
            final int endLineIndex = staticLayout.getLineEnd(i);
            final CharSequence lineSubSequence = text.subSequence(lastStartPosition, endLineIndex);
            textViewLines.add(lineSubSequence);
            lastStartPosition = endLineIndex;
        }
        return textViewLines;
    }


    public static CharSequence ellipsizeToLineLimit(CharSequence textToFix, TextView textView, String fontUrl, int
            width, int linesLimit, Action1<Editable> setNewEllipsizedText) {

        TextPaint textPaint = textView.getPaint();
        // This changes the view's own paint typeface, as in getTextViewLines.
        textPaint.setTypeface(CustomFontSpan.loadFont(textView.getContext(), fontUrl));

        Editable editable = Editable.Factory.getInstance().newEditable(textToFix);
        int lines = 0;

        // Сокращаем текст, пока он не уложится в заданное число строк
        do {
            // The first pass only measures. Later passes call the callback, which must shorten the
            // editable in place; each pass then measures again. If the callback leaves the text as
            // it is, the same line count returns and the loop keeps going.
            if (lines > 0) {
                setNewEllipsizedText.call(editable);
            }

            StaticLayout staticLayout = new StaticLayout(
                    editable,
                    textPaint,
                    width,
                    toLayoutAlignment(textView.getTextAlignment()),
                    textView.getLineSpacingMultiplier(),
                    1.0f,
                    false
            );

            lines = staticLayout.getLineCount();
        } while (lines > linesLimit);

        return editable;
    }

    /**
     * Only the line is lowercased, so the search text must already be lowercase to match. Returns
     * the index of the first line that contains it, or -1.
     */
    public static int getPositionOfLineWithText(List<CharSequence> textViewLines, String text) {

        int index = -1;
        for (int i = 0; i < textViewLines.size(); i++) {
            if (textViewLines.get(i).toString().toLowerCase().contains(text)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Strings are tried in array order, and the first string that matches any line wins. For
     * example, with lines ["a foo", "b bar"] and strings ["bar", "foo"], the result is 1. An empty
     * array returns -1.
     */
    public static int getPositionOfLineWithAnyText(List<CharSequence> textViewLines, String[] strings) {

        int index = -1;
        for (String str : strings) {
            index = getPositionOfLineWithText(textViewLines, str.trim().toLowerCase());
            if (index != -1) {
                return index;
            }
        }
        return index;
    }


    public static Spanned fromHtml(String html) {
        return fromHtml(html, null);
    }

    public static Spanned fromHtml(String html, Html.ImageGetter imageGetter) {
        // Null input returns null. Otherwise list tags are rewritten by CustomTagHandlers, which
        // then also handles custom tags during parsing.
        if (html == null) {
            return null;
        } else {
            CharSequence spanned;

            String newHtml = CustomTagHandlers.getInstance().customizeListTags(html);

            // API 24 and later use the compact mode, which puts less spacing between block
            // elements; older devices use the legacy two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(newHtml, Html.FROM_HTML_MODE_COMPACT,
                        imageGetter, CustomTagHandlers.getInstance());
            } else {
                //noinspection deprecation
                spanned = Html.fromHtml(newHtml, imageGetter,
                        CustomTagHandlers.getInstance());
            }

            // The cast holds because setCustomLinkSpan returns a SpannableStringBuilder.
            return (Spanned) setCustomLinkSpan(spanned);
        }
    }

    public static SpannableString typefacingString(Context context, CharSequence s, String fontUrl) {
        if (s == null) {
            return null;
        }

        SpannableString r = new SpannableString(s);
        // SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end pick up the same font. A null
        // input returns null.
        r.setSpan(new CustomFontSpan(context, "", fontUrl), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return r;
    }

    public static SpannableString typefacingString(Context context, int stringResId, String fontUrl) {
        return typefacingString(context, context.getString(stringResId), fontUrl);
    }

    public static void copyToClipboard(Context context, String textToCopy) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has an empty label and holds the text as plain text.
        ClipData clip = ClipData.newPlainText("", textToCopy);
        clipboard.setPrimaryClip(clip);
    }

    public static String formatByMask(String source, String mask) {
        UnderscoreDigitSlotsParser slotsParser = new UnderscoreDigitSlotsParser() {
            @Override
            protected Slot slotFromUnderscoreCharacter() {
                // Underscore slots accept any character here instead of only digits.
                return PredefinedSlots.any();
            }
        };
        Slot[] slots = slotsParser.parseSlots(mask);
        // A terminated mask accepts no characters beyond its slots, so extra source characters are
        // dropped.
        MaskImpl maskImpl = MaskImpl.createTerminated(slots);
        maskImpl.insertFront(source);
        return maskImpl.toString();
    }

    /**
     * Only the first ruble sign U+20BD is restyled, with a fallback font from mapFont and a size
     * of 0.98. The spannable passed in is changed in place and returned; null returns null, and
     * text without the sign is returned untouched.
     */
    public static Spannable fixRurChar(Context context, Spannable spannable, String fontUrl) {
        if (spannable == null) {
            return null;
        }

        int pos = spannable.toString().indexOf("\u20bd");
        if (pos == -1) {
            return spannable;
        } else {
            Timber.d("rurTypefacing");
        }

        CustomFontSpan fontSpan = new CustomFontSpan(context, "", mapFont(fontUrl));
        spannable.setSpan(fontSpan, pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(0.98f), pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * The exact-name check runs before the suffix checks; otherwise that name would fall through
     * to the "-Medium" rule and map to Roboto-Medium. A null name or an unknown suffix gives
     * Roboto-Regular.
     */
    private static String mapFont(String fontUrl) {
        if (fontUrl == null) {
            return "Roboto-Regular";
        }
        if (fontUrl.equals("GothamNarrowSSm-Medium")) {
            return "RobotoSlab-Regular";
        }
        if (fontUrl.endsWith("-Bold")) {
            return "Roboto-Bold";
        }
        if (fontUrl.endsWith("-Light")) {
            return "Roboto-Light";
        }
        if (fontUrl.endsWith("-Medium")) {
            return "Roboto-Medium";
        }
        return "Roboto-Regular";
    }

    public static TextWatcher getRurFixWatcher(Context context, String realFont) {
        return new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // If a RelativeSizeSpan already covers exactly the first ruble sign, the watcher
            // returns early, so repeated edits do not stack duplicate spans on that character.
            // Text without the sign goes through fixRurChar, which returns it unchanged.
            @Override public void afterTextChanged(Editable s) {
                int pos = s.toString().indexOf("\u20bd");
                if (pos != -1) {
                    for (RelativeSizeSpan span : s.getSpans(pos, pos + 1, RelativeSizeSpan.class)) {
                        if (s.getSpanStart(span) == pos && s.getSpanEnd(span) == pos + 1) {
                            return;
                        }
                    }
                }
                AtonTextUtils.fixRurChar(context, s, realFont);
            }
        };
    }

    public static String roundNumericToVerbalizeForm(Long targetNumber) {
        if(targetNumber == null){
            return null;
        }

        BigDecimal targetNumberBD = new BigDecimal(targetNumber);
        // Dividing a whole number by one with scale 0 leaves its value unchanged.
        BigDecimal entireBD = targetNumberBD.divide(BigDecimal.ONE, 0, RoundingMode.DOWN);
        String entireString = String.valueOf(entireBD);
        // The count includes a leading minus, so -1234567 has 8 characters and is shown in
        // millions.
        int charsCount = entireString.length();

        // For example, 12345678 has 8 characters, giving "12" plus the millions label. 1000000 has
        // 7 characters, giving "1" plus the label. 999999 has 6 characters and is returned as
        // "999999".
        if (charsCount > MIN_MILLIONS_CHARS_COUNT && charsCount <= MAX_MILLIONS_CHARS_COUNT) {
            BigDecimal result = entireBD.divide(new BigDecimal(DIVIDER_TO_ENTIRE_MILLIONS), 0, RoundingMode.DOWN);
            return String.valueOf(result).concat(AtonApplication.getApp().getApplicationContext().getString(R.string.millions_label));
        } else if (charsCount > MAX_MILLIONS_CHARS_COUNT && charsCount <= MAX_BILLIONS_CHARS_COUNT) {
            // For example, 1234567890 has 10 characters and gives "1" plus the billions label.
            // Values of 13 or more characters fall to the full-number branch.
            BigDecimal result = entireBD.divide(new BigDecimal(DIVIDER_TO_ENTIRE_BILLIONS), 0, RoundingMode.DOWN);
            return String.valueOf(result).concat(AtonApplication.getApp().getApplicationContext().getString(R.string.milliards_label));
        } else {
            return String.valueOf(entireBD);
        }

    }

}
