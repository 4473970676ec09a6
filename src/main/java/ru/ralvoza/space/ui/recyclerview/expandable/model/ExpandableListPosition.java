package ru.ralvoza.space.ui.recyclerview.expandable.model;

/**
 * Where a row of the flat (visible) list lies in the grouped list: its group, its child index in
 * that group (-1 for the group row itself) and the row index.
 */
public class ExpandableListPosition {

    public static final int CHILD = 1;
    public static final int GROUP = 2;

    /** CHILD or GROUP. */
    public int type;
    public int groupPos;
    public int childPos;
    public int flatListPos;

    private ExpandableListPosition() {
    }

    public static ExpandableListPosition obtain(int type, int groupPos, int childPos, int flatListPos) {
        ExpandableListPosition position = new ExpandableListPosition();
        position.type = type;
        position.groupPos = groupPos;
        position.childPos = childPos;
        position.flatListPos = flatListPos;
        return position;
    }
}
