/*
 * Lists the row kinds; the adapter uses each constant's ordinal as the RecyclerView view-type int,
 * so inserting or reordering constants changes those ints.
 */
package ru.ralvoza.space.activities.pushes.viewitem;

public enum ViewType {
    EMPTY_SPACE,
    SIMPLE_PUSH,
    PUBLICATION_PLACEHOLDER,
    MODERATION_PUBLICATION,
    MODERATION_COMMENT,
    MODERATION_ANSWER,
    SHARED_MESSAGE,
    TEXT_CONTENT,
    BOTTOM_SHADOW, NOTIFICATION_SETTINGS;
}
