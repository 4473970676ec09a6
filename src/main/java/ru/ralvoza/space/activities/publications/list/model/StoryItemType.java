/*
 * Kinds of entry in a stories row; ShowAllStoryViewItem uses SHOW_ALL_ITEM.
 */
package ru.ralvoza.space.activities.publications.list.model;

public enum StoryItemType {
    PLACEHOLDER,
    STORY,
    CLOSED_STORY,
    SHOW_ALL_ITEM
}
