/*
 * Three distinct int codes, 0 through 2, as named constants.
 */
package ru.ralvoza.space.activities.base.dialogselector.models;

public class DialogItemType {

    public static final int TITLE = 0;
    public static final int EMPTY = 1;
    public static final int SELECTION = 2;

}
