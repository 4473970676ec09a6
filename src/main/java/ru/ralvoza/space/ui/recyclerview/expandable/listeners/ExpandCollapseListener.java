/*
 * Reports expand or collapse as first-child flat index and child count.
 */
package ru.ralvoza.space.ui.recyclerview.expandable.listeners;

public interface ExpandCollapseListener {

    void onGroupExpanded(int visibleIndex, int groupSize);

    void onGroupCollapsed(int visibleIndex, int groupSize);

}
