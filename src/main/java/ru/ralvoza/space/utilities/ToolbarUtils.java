/*
 * Walks a view tree depth-first and tints only its leaves: image views get an SRC_IN colour
 * filter, text views a single text colour. The reverse walk clears the filter and restores each
 * text view's saved colour list. The two walks share state through the R.id.text1 tag on each text
 * view, and because the colours are saved only once, colourising twice still restores the
 * original, untinted colours.
 */
package ru.ralvoza.space.utilities;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ralvoza.space.R;

/**
 * Tints toolbar button groups (icons and texts) and removes the tint again.
 */
public class ToolbarUtils {

    /**
     * A ViewGroup is only recursed into, never tinted itself. ImageView is tested before TextView,
     * and any other kind of view is left unchanged.
     */
    public static void colorizeGroup(View view, int color) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                colorizeGroup(group.getChildAt(i), color);
            }
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The original colours are kept in the tag so unColorizeGroup can restore them.
            if (textView.getTag(R.id.text1) == null) {
                textView.setTag(R.id.text1, textView.getTextColors());
            }
            textView.setTextColor(color);
        }
    }

    public static void unColorizeGroup(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unColorizeGroup(group.getChildAt(i));
            }
        } else if (view instanceof ImageView) {
            ((ImageView) view).clearColorFilter();
        } else if (view instanceof TextView) {
            Object colors = view.getTag(R.id.text1);
            // A text view that was never colourised has no saved list and keeps its current
            // colour. Clearing the tag afterwards lets the next colorizeGroup save the colours
            // afresh.
            if (colors instanceof android.content.res.ColorStateList) {
                ((TextView) view).setTextColor((android.content.res.ColorStateList) colors);
                view.setTag(R.id.text1, null);
            }
        }
    }
}
