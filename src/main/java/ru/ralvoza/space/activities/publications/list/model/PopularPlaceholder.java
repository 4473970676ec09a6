package ru.ralvoza.space.activities.publications.list.model;

/**
 * Holds no data of its own; it only carries the POPULAR_PLACEHOLDER view type.
 */
public class PopularPlaceholder extends ViewItem {
    public PopularPlaceholder() {
        setType(ViewType.POPULAR_PLACEHOLDER);
    }
}
