package ru.ralvoza.space.utilities;

import android.text.TextUtils;

import ru.tinkoff.decoro.slots.PredefinedSlots;
import ru.tinkoff.decoro.slots.Slot;

/**
 * Russian phone numbers: the input mask, normalising masked input and formatting for display.
 */
public class PhoneUtils {

    /**
     * "+7 (___) ___-__-__": the first three slots are "+", "7" and " ".
     */
    public static final Slot[] RUS_PHONE_NUMBER = PredefinedSlots.RUS_PHONE_NUMBER;

    /**
     * Removes white space (including non-breaking spaces) that the mask puts into the number.
     */
    public static String preparePhoneNumber(String numberWithMask) {
        if (numberWithMask == null) return "";
        return numberWithMask.replaceAll("[\\s\\u00A0]", "");
    }

    /**
     * Drops the mask's "+", brackets and dashes; spaces stay. "+7 (912) 345-67-89" gives
     * "7 912 345 67 89".
     */
    public static String filterPhoneSpecSymbols(String phone) {
        if (phone == null) return "";
        return phone.replaceAll("[+()\\-]", "");
    }

    /**
     * A ten-digit number gets the prefix ("9123456789" with "7" gives "79123456789"); any other
     * value is returned unchanged (null as empty).
     */
    public static String get11digits(String phone, String prefix) {
        if (phone == null) return "";
        String digits = phone.replaceAll("\\D", "");
        if (digits.length() == 10) return prefix + digits;
        return phone;
    }

    /**
     * "9123456789" (or with a leading 7 or 8) gives "+7 (912) 345-67-89". Other values are
     * returned unchanged.
     */
    public static String formatPhone(String phone) {
        if (TextUtils.isEmpty(phone)) return phone;
        String digits = phone.replaceAll("\\D", "");
        if (digits.length() == 11 && (digits.startsWith("7") || digits.startsWith("8"))) {
            digits = digits.substring(1);
        }
        if (digits.length() != 10) return phone;
        return "+7 (" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-"
                + digits.substring(6, 8) + "-" + digits.substring(8, 10);
    }

    /**
     * The support line "88001234567" shows as "8 800 123-45-67"; a "+7…" number as in formatPhone.
     * Other values are returned unchanged.
     */
    public static String formatSupportPhone(String phone) {
        if (TextUtils.isEmpty(phone)) return phone;
        String digits = phone.replaceAll("\\D", "");
        if (digits.length() == 11 && digits.startsWith("8")) {
            return "8 " + digits.substring(1, 4) + " " + digits.substring(4, 7) + "-"
                    + digits.substring(7, 9) + "-" + digits.substring(9, 11);
        }
        return formatPhone(phone);
    }
}
