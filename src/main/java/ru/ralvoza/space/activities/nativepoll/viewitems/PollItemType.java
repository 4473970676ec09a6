/*
 * Kinds of poll list item; each view item class passes one to its base constructor.
 */
package ru.ralvoza.space.activities.nativepoll.viewitems;

public enum PollItemType {
    POLAR,
    MULTIPLE,
    MULTIPLE_ONE,
    EMPTY_SPACE,
    DESCRIPTION
}
