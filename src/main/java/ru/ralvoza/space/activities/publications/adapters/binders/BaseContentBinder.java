/*
 * Sets a TextView's text size from the stored font setting for the given content type, makes links
 * in it tappable, then sets the text.
 */
package ru.ralvoza.space.activities.publications.adapters.binders;

import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

import ru.ralvoza.space.storages.SettingsStorage;

public class BaseContentBinder {

    protected static void drawContent(TextView textView, CharSequence text, SettingsStorage.ContentFontType fontType) {
        int fontSize;
        // COMMENT and DETAILS have their own stored sizes; every other type uses the publication
        // size.
        switch (fontType) {
            case COMMENT: {
                fontSize = SettingsStorage.getCommentFontSize();
                break;
            }
            case DETAILS: {
                fontSize = SettingsStorage.getDetailsFontSize();
                break;
            }
            default:
            {
                fontSize = SettingsStorage.getPublicationFontSize();
            }
        }
        // The size is applied in dip units, and LinkMovementMethod lets link spans in the text
        // respond to taps.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text);
    }
}
