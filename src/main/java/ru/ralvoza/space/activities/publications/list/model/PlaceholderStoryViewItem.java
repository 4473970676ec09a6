/*
 * Story item with no data of its own, tagged PLACEHOLDER through setItemType.
 */
package ru.ralvoza.space.activities.publications.list.model;

public class PlaceholderStoryViewItem extends BaseStoryViewItem {
    public PlaceholderStoryViewItem() {
        setItemType(StoryItemType.PLACEHOLDER);
    }

    /**
     * Prints a fixed label because the item has no fields to show.
     */
    @Override
    public String toString() {
        return "PlaceholderStoryViewItem{}";
    }
}
