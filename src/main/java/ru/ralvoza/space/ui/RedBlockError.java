/*
 * A vertical LinearLayout that builds its two children in code: an error text and a reload hint,
 * both white and centred on a red background. Each constructor calls init, so the children exist
 * however the view is created. setErrorText then changes the error text and shows or hides the
 * hint in one call.
 */
package ru.ralvoza.space.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.ralvoza.space.R;

/**
 * Red error block shown at the top of a screen. A tap on the block is handled by the listener the
 * screen sets with setOnClickListener; the reload hint is shown only when the screen has a retry.
 */
public class RedBlockError extends LinearLayout {

    private TextView errorText;
    private TextView reloadText;

    public RedBlockError(Context context) {
        super(context);
        init(context);
    }

    public RedBlockError(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedBlockError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(ContextCompat.getColor(context, R.color.red));
        // Converts 12 dp to pixels for the current screen; at a density of 2.0, for example, this
        // gives 24 px of padding on every side. The int cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        errorText = new CustomFontTextView(context);
        errorText.setTextColor(Color.WHITE);
        errorText.setGravity(Gravity.CENTER);
        addView(errorText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        reloadText = new CustomFontTextView(context);
        reloadText.setTextColor(Color.WHITE);
        reloadText.setGravity(Gravity.CENTER);
        reloadText.setText(R.string.red_block_error_reload);
        addView(reloadText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The hint starts GONE, so it takes no space until setErrorText asks for it.
        reloadText.setVisibility(GONE);
    }

    public CharSequence getErrorText() {
        return errorText.getText();
    }

    public void setErrorText(String text, boolean withReload) {
        errorText.setText(text);
        // GONE rather than INVISIBLE removes the hint's space, so without a retry the block
        // shrinks to the error text alone.
        reloadText.setVisibility(withReload ? View.VISIBLE : View.GONE);
    }
}
