package ru.ralvoza.space.database.entitiy;

/**
 * Three widget variants; their declaration order fixes ordinal() values 0 to 2.
 */
public enum WidgetType {
    Q_WIDGET_BIG,
    Q_WIDGET_SMALL,
    Q_WIDGET_MINI
}
