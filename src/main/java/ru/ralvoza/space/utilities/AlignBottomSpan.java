package ru.ralvoza.space.utilities;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Used with a RelativeSizeSpan of the same proportion: shifts the smaller text down so its
 * bottom lines up with the full-size text instead of floating at the baseline's top part.
 */
public class AlignBottomSpan extends MetricAffectingSpan {

    private final float proportion;

    public AlignBottomSpan(float proportion) {
        this.proportion = proportion;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        shift(tp);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        shift(tp);
    }

    private void shift(TextPaint tp) {
        // The paint is already scaled; the full size descent is descent / proportion.
        float descent = tp.descent();
        tp.baselineShift += (int) (descent / proportion - descent);
    }
}
