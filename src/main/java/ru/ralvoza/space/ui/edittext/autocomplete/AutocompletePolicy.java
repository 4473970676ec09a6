package ru.ralvoza.space.ui.edittext.autocomplete;

import android.text.Spannable;

/**
 * The interface Autocomplete policy should provide information
 * when show or dismiss autocomplte popup window
 */
public interface AutocompletePolicy {
    /**
     * Should show popup boolean.
     *
     * @param s the s
     * @param cursorPos the cursor position
     * @return the boolean
     */
    boolean shouldShowPopup(Spannable s, int cursorPos);

    /**
     * Should dismiss popup boolean.
     *
     * @param s the s
     * @param cursorPos the cursor position
     * @return the boolean
     */
    boolean shouldDismissPopup(Spannable s, int cursorPos);

    /**
     * On dismiss.
     *
     * @param text the text
     */
    void onDismiss(Spannable text);

    /**
     * Gets query.
     *
     * @param s the s
     * @return the query
     */
    CharSequence getQuery(Spannable s);

}
