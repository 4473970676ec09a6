package ru.ralvoza.space.utilities;

import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser;
import ru.tinkoff.decoro.slots.Slot;

/**
 * INN (taxpayer number) of a person: input mask, formatting and the check digit rule.
 */
public class InnUtils {

    private static final String INN_PATTERN = "____ ______ __";

    public static final Slot[] INN_NUM_MASK = new UnderscoreDigitSlotsParser().parseSlots(INN_PATTERN);

    private static final int[] WEIGHTS_10 = {2, 4, 10, 3, 5, 9, 4, 6, 8};
    private static final int[] WEIGHTS_11 = {7, 2, 4, 10, 3, 5, 9, 4, 6, 8};
    private static final int[] WEIGHTS_12 = {3, 7, 2, 4, 10, 3, 5, 9, 4, 6, 8};

    /**
     * Only the digits: "7707 083893 12" gives "770708389312"; null gives "".
     */
    public static String unFormatInn(String inn) {
        return inn == null ? "" : inn.replaceAll("\\D", "");
    }

    /**
     * Puts the digits into the mask's groups: "770708389312" gives "7707 083893 12". Extra
     * digits are dropped.
     */
    public static String FormatInn(String inn) {
        String digits = unFormatInn(inn);
        StringBuilder sb = new StringBuilder();
        int d = 0;
        for (int i = 0; i < INN_PATTERN.length() && d < digits.length(); i++) {
            char c = INN_PATTERN.charAt(i);
            sb.append(c == '_' ? digits.charAt(d++) : c);
        }
        return sb.toString();
    }

    /**
     * A 12-digit (person) or 10-digit (company) INN whose control digits match.
     */
    public static boolean isInnValid(String inn) {
        String digits = unFormatInn(inn);
        if (inn == null || !digits.equals(inn.replaceAll("\\s", ""))) return false;
        if (digits.length() == 10) {
            return checkDigit(digits, WEIGHTS_10) == digits.charAt(9) - '0';
        }
        if (digits.length() == 12) {
            return checkDigit(digits, WEIGHTS_11) == digits.charAt(10) - '0'
                    && checkDigit(digits, WEIGHTS_12) == digits.charAt(11) - '0';
        }
        return false;
    }

    private static int checkDigit(String digits, int[] weights) {
        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            sum += (digits.charAt(i) - '0') * weights[i];
        }
        return sum % 11 % 10;
    }
}
