package ru.ralvoza.space.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image button (toolbar icons) whose drawable shows its state: it is dimmed while pressed or
 * disabled. A tint list set on the view is applied for the current state as usual.
 */
public class CustomTintStateImageView extends AppCompatImageView {

    private static final int NORMAL_ALPHA = 255;
    private static final int DIMMED_ALPHA = 128;

    public CustomTintStateImageView(Context context) {
        this(context, null);
    }

    public CustomTintStateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTintStateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setImageAlpha(isPressed() || !isEnabled() ? DIMMED_ALPHA : NORMAL_ALPHA);
    }
}
