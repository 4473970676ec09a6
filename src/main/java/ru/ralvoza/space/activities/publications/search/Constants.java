package ru.ralvoza.space.activities.publications.search;

/**
 * Both values are counts of columns or topics, not sizes in pixels.
 */
public class Constants {
    /** Максимальное количество столбцов сетки */
    public static final int MAX_GRID_COLUMNS = 2;
    /** Максимальное количество тем во flex-раскладке */
    public static final int MAX_TOPICS_IN_FLEX = 10;
}
