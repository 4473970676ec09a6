package ru.ralvoza.space.activities.settings;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnlyLettersInputFilter implements InputFilter {
    /**
     * Returning null keeps the inserted text as typed. Returning an empty string discards it.
     */
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        Pattern ps = Pattern.compile("[a-zA-ZА-Яа-яёЁ\\- ]");
        Matcher ms = ps.matcher(source);

        for (int i=start; i<end; i++) {
            if (ms.find()) {
                return null;
            }
        }
        return "";
    }
}
