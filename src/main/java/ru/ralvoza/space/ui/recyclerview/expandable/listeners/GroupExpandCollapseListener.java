/*
 * Group-level toggle callback; BaseTypableGroupAdapter passes the group and its header row's
 * flattened index.
 */
package ru.ralvoza.space.ui.recyclerview.expandable.listeners;

import ru.ralvoza.space.ui.recyclerview.expandable.model.interfaces.IExpandableGroup;

public interface GroupExpandCollapseListener {
    void onGroupExpanded(IExpandableGroup group, int position);
    void onGroupCollapsed(IExpandableGroup group, int position);
}
