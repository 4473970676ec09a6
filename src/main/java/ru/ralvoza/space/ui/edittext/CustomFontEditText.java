/*
 * Sets the typeface named by the first CustomFontElement attribute, using a default name when that
 * attribute is missing or empty. If loading returns null, it falls back to the default font. It
 * then adds a watcher built from the requested name.
 */
package ru.ralvoza.space.ui.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import ru.ralvoza.space.R;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.FontAssetsCacheUtils;

@Deprecated
public class CustomFontEditText extends AppCompatEditText
{
    private static final String DEFAULT_TYPE_FACE = "GothamSSm-Book";

    public CustomFontEditText(Context context) {
        super(context, null, 0);
        init(context, null);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context, attrs);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        String typeface = DEFAULT_TYPE_FACE;
        if (attrs != null) {
            TypedArray styled = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.CustomFontElement,
                    0, 0);
            // On a null TypedArray, neither a typeface nor a watcher is set.
            if (styled == null) {
                return;
            }

            typeface = styled.getString(0);
            if (typeface == null || typeface.isEmpty()) {
                typeface = DEFAULT_TYPE_FACE;
            }
            styled.recycle();
        }

        Typeface tf = FontAssetsCacheUtils.get().loadTypeface(getContext(), typeface);

        if (tf == null) {
            tf = FontAssetsCacheUtils.get().loadTypeface(getContext(), DEFAULT_TYPE_FACE);
        }

        super.setTypeface(tf);

        // Receives the requested name even when the default font was loaded instead.
        super.addTextChangedListener(AtonTextUtils.getRurFixWatcher(context, typeface));
    }

}
