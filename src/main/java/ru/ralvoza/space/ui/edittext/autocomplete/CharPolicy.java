package ru.ralvoza.space.ui.edittext.autocomplete;

import android.text.Selection;
import android.text.Spannable;

/**
 * Shows the popup while the cursor is in a word that starts with the trigger character (e.g.
 * "@jo"), optionally only when that character starts the text or follows white space. The
 * query is the part between the character and the cursor.
 */
public class CharPolicy implements AutocompletePolicy {

    private static final char DEFAULT_CHAR = '@';

    private final char triggerChar;
    private final boolean needSpaceBefore;

    public CharPolicy(char triggerChar, boolean needSpaceBefore) {
        this.triggerChar = triggerChar;
        this.needSpaceBefore = needSpaceBefore;
    }

    @Override
    public boolean shouldShowPopup(Spannable s, int cursorPos) {
        return getRange(s, cursorPos, triggerChar, needSpaceBefore) != null;
    }

    @Override
    public boolean shouldDismissPopup(Spannable s, int cursorPos) {
        return getRange(s, cursorPos, triggerChar, needSpaceBefore) == null;
    }

    @Override
    public void onDismiss(Spannable text) {
    }

    @Override
    public CharSequence getQuery(Spannable s) {
        int cursor = Selection.getSelectionEnd(s);
        if (cursor < 0) cursor = s.length();
        int[] range = getRange(s, cursor, triggerChar, needSpaceBefore);
        if (range == null) return "";
        return s.subSequence(range[0] + 1, cursor);
    }

    /**
     * The token around the cursor that starts with '@' after white space (or at the start):
     * {start of '@', end of the word}, or null when the cursor is not in such a token.
     * "hi @jo" with the cursor at 6 gives {3, 6}.
     */
    public static int[] getRangeByLoop(CharSequence text, int cursorPos) {
        return getRange(text, cursorPos, DEFAULT_CHAR, true);
    }

    private static int[] getRange(CharSequence text, int cursorPos, char trigger, boolean needSpaceBefore) {
        if (text == null || cursorPos < 0 || cursorPos > text.length()) return null;
        for (int i = cursorPos - 1; i >= 0; i--) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) return null;
            if (c == trigger) {
                if (needSpaceBefore && i > 0 && !Character.isWhitespace(text.charAt(i - 1))) return null;
                int end = cursorPos;
                while (end < text.length() && !Character.isWhitespace(text.charAt(end))) end++;
                return new int[]{i, end};
            }
        }
        return null;
    }
}
