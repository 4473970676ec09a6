/*
 * Measures widget text by wrapping it in a StaticLayout of a given pixel width. Each factory
 * builds a fresh left-aligned TextPaint sized in dp and converted with the application context:
 * 14dp for sums and 10dp for profit sum and percent. The returned layout has spacing multiplier 0,
 * extra spacing 1 and no padding. Callers check getLineCount, where 1 means the text fits on one
 * line at that width.
 */
package ru.ralvoza.space.activities.quotations.widget.providers.adapter;

import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.utilities.Utils;

/**
 * Factory class to get StaticLayouts of elements
 */
public class WidgetStaticLayouts {

    public static StaticLayout getSumStaticLayout(CharSequence source, int width) {
        final TextPaint textPaintSum = new TextPaint();
        textPaintSum.setTextSize(Utils.convertDpToPixel(14, AtonApplication.getApp()));
        textPaintSum.setTextAlign(Paint.Align.LEFT);
        return new StaticLayout(
                source, textPaintSum,
                width, Layout.Alignment.ALIGN_NORMAL, 0, 1, false);
    }

    public static StaticLayout getProfitSummStaticLayout(CharSequence source, int width) {
        final TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(Utils.convertDpToPixel(10, AtonApplication.getApp()));
        textPaint.setTextAlign(Paint.Align.LEFT);
        return new StaticLayout(
                source, textPaint,
                width, Layout.Alignment.ALIGN_NORMAL, 0, 1, false);
    }

    public static StaticLayout getProfitPercentStaticLayout(CharSequence source, int width) {
        final TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(Utils.convertDpToPixel(10, AtonApplication.getApp()));
        textPaint.setTextAlign(Paint.Align.LEFT);
        return new StaticLayout(
                source, textPaint,
                width, Layout.Alignment.ALIGN_NORMAL, 0, 1, false);
    }
}
