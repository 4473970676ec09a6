/*
 * Checks user-entered email, phone and name strings against precompiled patterns, and collapses
 * repeated dots in an email. Each check returns false for null or empty input.
 */
package ru.ralvoza.space.utilities;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

public final class Validators {
    public static final Pattern VALID_ENG_EMAIL_ADDRESS_REGEX = Pattern.compile("^[A-Z0-9._%+-]{2,}@[A-Z0-9.-]{2,}\\.[A-Z]{2,}$", Pattern.CASE_INSENSITIVE);
    /**
     * Cyrillic counterpart of the pattern above. UNICODE_CASE is needed for case-insensitive
     * matching outside ASCII.
     */
    public static final Pattern VALID_RUS_EMAIL_ADDRESS_REGEX = Pattern.compile("^[А-Я0-9._%+-]{2,}@[А-Я0-9.-]{2,}\\.[А-Я]{2,}$", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    /**
     * The first character is any non-whitespace character, followed by at least two letters,
     * spaces or hyphens, so the shortest accepted name has three characters.
     */
    public final static Pattern NAME_VALIDATOR = Pattern.compile("^[^\\s][A-Za-zА-Яа-яёЁ\\s-]{2,}");

    public static boolean isValidEmail(@Nullable CharSequence emailString) {
        if (TextUtils.isEmpty(emailString)) {
            return false;
        }
        return VALID_ENG_EMAIL_ADDRESS_REGEX.matcher(emailString).matches() || VALID_RUS_EMAIL_ADDRESS_REGEX.matcher(emailString).matches();
    }

    /**
     * Автозамена нескольких точек на одну в е-майле.
     * Пример: user@mail..example превратится в user@mail.example
     */
    public static String autoReplaceEmail(@Nullable CharSequence emailString) {
        if (TextUtils.isEmpty(emailString)) {
            // Null stays null and an empty sequence comes back as "".
            return emailString == null ? null : emailString.toString();
        }
        return emailString.toString().replaceAll("\\.{2,}", ".");
    }

    public static boolean isValidPhoneNumber(@Nullable CharSequence phoneString) {
        if (TextUtils.isEmpty(phoneString)) {
            return false;
        }
        // Strips plus signs and whitespace, then requires exactly 11 digits. So "+7 999 123 45 67"
        // passes and a 10-digit number fails.
        String validNumber = phoneString.toString().replaceAll("\\+", "").replaceAll("\\s", "");
        boolean validNumeric = TextUtils.isDigitsOnly(validNumber);
        if (!validNumeric) {
            return false;
        }
        return validNumber.length() == 11;
    }

    /**
     * Валидация имени пользователя при  в приложении
     *
     * @return true если имя соответствует условиям валидации
     * false в остальных случаях
     */
    public static boolean isValidUserName(@Nullable CharSequence nameString) {
        if (TextUtils.isEmpty(nameString)) {
            return false;
        }
        return NAME_VALIDATOR.matcher(nameString).matches();
    }
}
