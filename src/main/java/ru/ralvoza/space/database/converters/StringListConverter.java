package ru.ralvoza.space.database.converters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores a list of strings as one comma-joined text; null stays null and an empty text gives an
 * empty list. The items must not contain commas.
 */
public class StringListConverter {

    private static final String SEPARATOR = ",";

    public static String fromStringList(List<String> list) {
        return list == null ? null : TextUtils.join(SEPARATOR, list);
    }

    public static List<String> totringList(String value) {
        if (value == null) {
            return null;
        }
        return value.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split(SEPARATOR, -1)));
    }
}
