package ru.ralvoza.space.ui.recyclerview.expandable;

import ru.ralvoza.space.ui.recyclerview.expandable.listeners.ExpandCollapseListener;
import ru.ralvoza.space.ui.recyclerview.expandable.model.ExpandableListPosition;
import ru.ralvoza.space.ui.recyclerview.expandable.model.interfaces.IExpandableGroup;
import ru.ralvoza.space.ui.recyclerview.expandable.model.interfaces.IExpandableList;

/**
 * Controls the expanding and collapsing of groups.
 *
 * Based on an ExpandableListPosition the visible items list is updated to reflect new changes made to the
 * state of the group items
 * For example, if a group is expanded, all of its children are added to the list
 *
 */

public class ExpandCollapseController<T> {
    /**
     * Holds the model; only the visible list is changed here, and the listener turns those changes
     * into adapter notifications.
     */
    private IExpandableList<T> expandableList;
    private ExpandCollapseListener listener;

    public ExpandCollapseController(IExpandableList<T> expandableList, ExpandCollapseListener listener) {
        this.expandableList = expandableList;
        this.listener = listener;
    }

    /**
     * Runs only for group items. The list is changed before the listener is called, so observers
     * already see the shorter list.
     */
    private void collapseGroup(ExpandableListPosition elGroupPos) {
        // Collapse an expanded group.
        if (expandableList.isGroupItem(elGroupPos.groupPos)) {
            IExpandableGroup group = (IExpandableGroup) expandableList.getGroups().get(elGroupPos.groupPos);
            expandableList.collapse(elGroupPos, group);

            if (listener != null) {
                // Only groups before this one are counted, so the result is the same before and
                // after the collapse. Plus one is the first child's row.
                int groupIndex = expandableList.getFlattenedGroupIndex(elGroupPos);
                listener.onGroupCollapsed(groupIndex + 1, group.getItemCount());
            }
        }
    }

    /**
     * Mirrors collapseGroup. Non-group items are ignored, and the children are inserted before the
     * listener is told.
     */
    private void expandGroup(ExpandableListPosition elGroupPos) {
        if (expandableList.isGroupItem(elGroupPos.groupPos)) {
            IExpandableGroup group = (IExpandableGroup) expandableList.getGroups().get(elGroupPos.groupPos);
            expandableList.expand(elGroupPos, group);

            if (listener != null) {
                int groupIndex = expandableList.getFlattenedGroupIndex(elGroupPos);
                listener.onGroupExpanded(groupIndex + 1, group.getItemCount());
            }
        }
    }

    /**
     * @param group the unique group identifier
     * @return whether or not <code>group</code> is currently expanded.
     */
    public boolean isGroupExpanded(IExpandableGroup<T> group) {
        // The group must be in the list: indexOf gives -1 otherwise, and looking up that position
        // throws.
        int groupIndex = expandableList.getGroups().indexOf(group);
        return expandableList.isGroupExpanded(groupIndex);
    }

    /**
     * Takes a position in the visible list and resolves it to its owning group first.
     */
    public boolean isGroupExpanded(int viewGroupPosition) {
        ExpandableListPosition elGroupPos = expandableList.getUnflattenedPosition(viewGroupPosition);
        return expandableList.isGroupExpanded(elGroupPos.groupPos);
    }

    /**
     * Toggles the expanded state of the group at position <code>flatPos</code>.
     * @param flatPos The group to change.
     * @return
     *          whether or not the group was expanded before toggling.
     */
    public boolean toggleGroup(int flatPos) {
        // flatPos is a visible (flattened) position, not an index into getGroups().
        ExpandableListPosition elGroupPos = expandableList.getUnflattenedPosition(flatPos);
        boolean expand = expandableList.isGroupExpanded(elGroupPos.groupPos);
        if (expand) {
            collapseGroup(elGroupPos);
        } else {
            expandGroup(elGroupPos);
        }
        return expand;
    }

    /**
     * Toggles the expanded state of the <code>group</code>.
     * @param group the group to change.
     * @return
     *          whether or not <code>group</code> was expanded before toggling.
     */
    public boolean toggleGroup(T group) {
        // If group is not in the list, its index is -1, the summing loop never runs, and this
        // resolves to flattened position 0.
        int flatPos = expandableList.getFlattenedGroupIndex(group);
        ExpandableListPosition elGroupPos = expandableList.getUnflattenedPosition(flatPos);
        boolean expand = expandableList.isGroupExpanded(elGroupPos.groupPos);
        if (expand) {
            collapseGroup(elGroupPos);
        } else {
            expandGroup(elGroupPos);
        }
        return expand;
    }

}
