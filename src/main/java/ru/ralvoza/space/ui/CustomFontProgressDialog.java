/*
 * Static wrappers around each ProgressDialog.show overload that pass the shown dialog through
 * fixFonts before returning it. fixFonts sets the progress style, finds the title and message
 * views by their framework id names and gives them the default app font from
 * CustomFontSpan.loadFont. The platform call has already shown the dialog by then, so the font
 * change applies to views that already exist.
 */
package ru.ralvoza.space.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * ProgressDialog with the app's font applied to the title and message
 */
public class CustomFontProgressDialog {

    public static ProgressDialog show(Context context, CharSequence title, CharSequence message) {
        return fixFonts(ProgressDialog.show(context, title, message));
    }

    public static ProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        return fixFonts(ProgressDialog.show(context, title, message, indeterminate));
    }

    public static ProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        return fixFonts(ProgressDialog.show(context, title, message, indeterminate, cancelable));
    }

    public static ProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return fixFonts(ProgressDialog.show(context, title, message, indeterminate, cancelable, cancelListener));
    }

    private static ProgressDialog fixFonts(ProgressDialog dialog) {
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Each id is resolved by name in the android package; a view that is not found is skipped
        // by the null checks below.
        final int alertTitleId = dialog.getContext().getResources()
                .getIdentifier("alertTitle", "id", "android");
        final int messageId = dialog.getContext().getResources().getIdentifier("message", "id",
                "android");

        final TextView alertTitle = (TextView) dialog.findViewById(alertTitleId);
        if (alertTitle != null) {
            // The font is loaded with the dialog's own context and a null name, which loadFont
            // turns into the default font.
            Typeface tf = CustomFontSpan.loadFont(dialog.getContext(), null);
            alertTitle.setTypeface(tf);
        }
        final TextView message = (TextView) dialog.findViewById(messageId);
        if (message != null) {
            Typeface tf = CustomFontSpan.loadFont(dialog.getContext(), null);
            message.setTypeface(tf);
        }
        return dialog;
    }
}
