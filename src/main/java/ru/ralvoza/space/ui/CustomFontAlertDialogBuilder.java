/*
 * An AlertDialog.Builder whose button labels and shown dialog use the app font. Each button setter
 * overrides the base one. It passes the label, given as a resource id or as text, through
 * AtonTextUtils.typefacingString with null as its last argument, hands the result to the base
 * builder and returns this builder. show builds and shows the dialog, then sets the default font
 * from CustomFontSpan.loadFont on the title and message views. Because every builder call returns
 * the same object, a chain ending in show still reaches this override.
 */
package ru.ralvoza.space.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.TextView;

import ru.ralvoza.space.utilities.AtonTextUtils;

/**
 * Расширение AlertDialog.Builder, применяющее шрифт приложения
 * к кнопкам, заголовку и сообщению диалога
 */
public class CustomFontAlertDialogBuilder extends AlertDialog.Builder {

    public CustomFontAlertDialogBuilder(Context context) {
        super(context);
    }

    public CustomFontAlertDialogBuilder(Context context, int themeId) {
        super(context, themeId);
    }

    public AlertDialog.Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
        super.setPositiveButton(AtonTextUtils.typefacingString(getContext(), textId, null), listener);
        return this;
    }

    public AlertDialog.Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        super.setPositiveButton(AtonTextUtils.typefacingString(getContext(), text, null), listener);
        return this;
    }

    public AlertDialog.Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
        super.setNegativeButton(AtonTextUtils.typefacingString(getContext(), textId, null), listener);
        return this;
    }

    public AlertDialog.Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        super.setNegativeButton(AtonTextUtils.typefacingString(getContext(), text, null), listener);
        return this;
    }

    public AlertDialog.Builder setNeutralButton(int textId, final DialogInterface.OnClickListener listener) {
        super.setNeutralButton(AtonTextUtils.typefacingString(getContext(), textId, null), listener);
        return this;
    }

    public AlertDialog.Builder setNeutralButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        super.setNeutralButton(AtonTextUtils.typefacingString(getContext(), text, null), listener);
        return this;
    }

    public AlertDialog show() {
        // The dialog is shown before the lookups so its content views are in place when
        // findViewById runs.
        final AlertDialog dialog = create();
        dialog.show();

        // Title and message are found by their framework id names in the android package; if a
        // view is not found, the null checks below leave it alone.
        final int alertTitleId = dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android");
        final int messageId = dialog.getContext().getResources().getIdentifier("message", "id", "android");

        final TextView alertTitle = (TextView) dialog.findViewById(alertTitleId);
        if (alertTitle != null) {
            // A null name makes loadFont fall back to the default font.
            Typeface customFont = CustomFontSpan.loadFont(getContext(), null);
            alertTitle.setTypeface(customFont);
        }
        final TextView message = (TextView) dialog.findViewById(messageId);
        if (message != null) {
            Typeface customFont = CustomFontSpan.loadFont(getContext(), null);
            message.setTypeface(customFont);
        }
        return dialog;
    }
}
