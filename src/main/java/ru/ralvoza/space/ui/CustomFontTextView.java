/*
 * An AppCompatTextView that loads its font by name from XML, falls back to a default font and adds
 * a text watcher built for that font name. It also reports each finished layout pass to an
 * optional OnLayoutListener and ignores every scrollTo call. The one-argument constructor passes
 * null attributes, so it always gets the default font.
 */
package ru.ralvoza.space.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.FontAssetsCacheUtils;

public class CustomFontTextView extends AppCompatTextView {

    private static final String DEFAULT_TYPE_FACE = "GothamSSm-Book";
    private OnLayoutListener mOnLayoutListener;

    public CustomFontTextView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        String fontName = DEFAULT_TYPE_FACE;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.CustomFontElement, 0, 0);

            // If the styled attributes are unavailable, init returns before any font or watcher is
            // applied.
            if (a == null) {
                return;
            }
            // Index 0 of CustomFontElement is the font name; a missing or empty value falls back
            // to the default name.
            fontName = a.getString(0);
            if(fontName == null || fontName.isEmpty()) fontName = DEFAULT_TYPE_FACE;
            a.recycle();
        }

        // If the named font cannot be loaded, the default typeface is loaded instead.
        Typeface tf = FontAssetsCacheUtils.get().loadTypeface(getContext(), fontName);
        if(tf == null) {
            tf = FontAssetsCacheUtils.get().loadTypeface(getContext(), DEFAULT_TYPE_FACE);
        }

        super.setTypeface(tf);

        // The watcher is built from fontName as read, which stays the requested name even when the
        // default typeface was substituted above.
        addTextChangedListener(
                AtonTextUtils.getRurFixWatcher(context, fontName)
        );
    }

    public void setOnLayoutListener(OnLayoutListener mOnLayoutListener) {
        this.mOnLayoutListener = mOnLayoutListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Called after super.onLayout, so the listener sees this view's completed layout.
        if (mOnLayoutListener != null) {
            mOnLayoutListener.onLayoutFinished(this);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrolling is disabled
    }
}
