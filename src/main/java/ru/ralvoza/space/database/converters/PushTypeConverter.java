package ru.ralvoza.space.database.converters;

import ru.ralvoza.space.database.entitiy.PushTypes;

/**
 * Stores PushTypes by its constant name; null stays null.
 */
public class PushTypeConverter {

    public static String fromPushTypes(PushTypes value) {
        return value == null ? null : value.name();
    }

    public static PushTypes toPushTypes(String value) {
        return value == null ? null : PushTypes.valueOf(value);
    }
}
