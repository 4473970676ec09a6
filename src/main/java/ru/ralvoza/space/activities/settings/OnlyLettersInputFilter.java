package ru.ralvoza.space.activities.settings;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class OnlyLettersInputFilter implements InputFilter {
    /**
     * Returning null keeps the inserted text as typed. Otherwise only its letters, hyphens and
     * spaces are kept.
     */
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        Pattern ps = Pattern.compile("[a-zA-ZА-Яа-яёЁ\\- ]");
        StringBuilder letters = new StringBuilder();

        for (int i=start; i<end; i++) {
            if (ps.matcher(String.valueOf(source.charAt(i))).matches()) {
                letters.append(source.charAt(i));
            }
        }
        return letters.length() == end - start ? null : letters.toString();
    }
}
