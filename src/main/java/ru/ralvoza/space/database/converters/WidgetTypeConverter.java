package ru.ralvoza.space.database.converters;

import ru.ralvoza.space.database.entitiy.WidgetType;

/**
 * Stores WidgetType by its constant name; null stays null.
 */
public class WidgetTypeConverter {

    public static String fromWidgetType(WidgetType value) {
        return value == null ? null : value.name();
    }

    public static WidgetType toWidgetType(String value) {
        return value == null ? null : WidgetType.valueOf(value);
    }
}
