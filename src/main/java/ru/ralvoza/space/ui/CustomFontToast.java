/*
 * Builds a standard Toast, then sets the default typeface from FontAssetsCacheUtils on its message
 * text.
 */
package ru.ralvoza.space.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ru.ralvoza.space.utilities.FontAssetsCacheUtils;

/**
 * Toast whose text uses the app's default font.
 */
public class CustomFontToast {

    private static final String DEFAULT_TYPE_FACE = "GothamSSm-Book";

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        View view = toast.getView();
        // getView can return null, since text toasts on newer Android versions have no custom
        // view. The message view may also be missing, and in either case the toast is returned
        // with the system font.
        TextView message = view == null ? null : view.findViewById(android.R.id.message);
        if (message != null) {
            Typeface tf = FontAssetsCacheUtils.get().loadTypeface(context, DEFAULT_TYPE_FACE);
            // If the typeface cannot be loaded, the message keeps the system font.
            if (tf != null) {
                message.setTypeface(tf);
            }
        }
        return toast;
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getText(resId), duration);
    }
}
