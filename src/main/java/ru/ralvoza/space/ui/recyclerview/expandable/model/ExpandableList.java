package ru.ralvoza.space.ui.recyclerview.expandable.model;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import ru.ralvoza.space.ui.recyclerview.expandable.model.interfaces.IExpandableGroup;
import ru.ralvoza.space.ui.recyclerview.expandable.model.interfaces.IExpandableList;

/**
 * Represents a grouped list of items together with the list of currently visible items.
 */
public class ExpandableList<T> implements IExpandableList<T> {

    /**
     * A grouped listing of groups and children
     */
    private List<T> groupedList;

    /**
     * A listing of the visible items on the screen
     */
    private List<T> visibleItemsList;

    /**
     * LinkedList makes indexed get() a linear walk; the flatten helpers call it in loops.
     */
    public ExpandableList() {
        groupedList = new LinkedList<>();
        visibleItemsList = new LinkedList<>();
    }

    /**
     * Each group keeps its own expanded state, so an already expanded group adds its children
     * straight away.
     */
    public ExpandableList(Collection<? extends T> groups) {
        this();
        for (T group : groups) {
            addToGroupList(group);
        }
    }

    public List<T> getVisibleItemsList() {
        return visibleItemsList;
    }

    /**
     * @param groupPos The group to check.
     * @return whether the group at <code>groupPos</code> is a grouped object
     */
    public boolean isGroupItem(int groupPos) {
        // groupPos indexes the grouped list, not the visible rows.
        return groupedList.get(groupPos) instanceof IExpandableGroup;
    }

    @Override
    public boolean isGroupItem(T item) {
        return item instanceof IExpandableGroup;
    }

    /**
     * @return the list of groups.
     */
    public List<T> getGroups() {
        return groupedList;
    }

    /**
     * @param groupPos the group to get a flattened location for.
     * @return the flattened position of the group at <code>groupPos</code>.
     */
    public int getFlattenedGroupIndex(ExpandableListPosition groupPos) {
        int flattenedPos = 0;

        for (int i = 0; i < groupPos.groupPos; i++) {
            flattenedPos += numberOfVisibleItemsInGroup(i);
        }
        return flattenedPos;
    }

    public int getFlattenedGroupIndex(T group) {
        int groupPos = groupedList.indexOf(group);
        int flattenedPos = 0;

        for (int i = 0; i < groupPos; i++) {
            flattenedPos += numberOfVisibleItemsInGroup(i);
        }
        return flattenedPos;
    }

    /**
     * Walks the groups and subtracts each group's visible row count. Example: A is expanded with 2
     * children and B is collapsed. Row 0 is group A, rows 1 and 2 are A's children 0 and 1, and
     * row 3 leaves 0 at i=1, so it is group B. A row past the end throws.
     */
    public ExpandableListPosition getUnflattenedPosition(int flPos) {
        int leftExpandedItems = flPos;
        for (int i = 0; i < groupedList.size(); i++) {
            int numberOfItems = numberOfVisibleItemsInGroup(i);
            if (leftExpandedItems == 0) {
                // type 2: group item
                return ExpandableListPosition.obtain(2, i, -1, flPos);
            } else if (leftExpandedItems < numberOfItems) {
                // type 1: child item
                return ExpandableListPosition.obtain(1, i, leftExpandedItems - 1, flPos);
            } else {
                // The row lies after this group, so skip its header and any visible children.
                leftExpandedItems -= numberOfItems;
            }
        }

        throw new RuntimeException("Unknown state");
    }

    /**
     * @param groupPos
     * @return is group at position expanded.
     */
    public boolean isGroupExpanded(int groupPos) {
        return isGroupExpanded(groupedList.get(groupPos));
    }

    @Override
    public boolean isGroupExpanded(T item) {
        if (item instanceof IExpandableGroup) {
            IExpandableGroup group = (IExpandableGroup) item;
            return group.isExpanded();
        }
        return false;
    }

    /**
     * Expand a group item.
     * @param groupPos the position of the group.
     * @param group the group to expand.
     */
    public void expand(ExpandableListPosition groupPos, IExpandableGroup<T> group) {
        // Inserts the children directly after the header row. Calling this on a group that is
        // already expanded would add them twice.
        group.setExpanded(true);
        visibleItemsList.addAll(groupPos.flatListPos + 1, group.getChildItems());
    }

    /**
     * Collapse a group item.
     * @param groupPos the position of the group.
     * @param group the group to collapse.
     */
    public void collapse(ExpandableListPosition groupPos, IExpandableGroup<T> group) {
        group.setExpanded(false);
        // Removes getItemCount() rows after the header through a subList view, which clears them
        // from the backing list. This relies on getItemCount() matching the child list size.
        visibleItemsList.subList(groupPos.flatListPos + 1, groupPos.flatListPos + group.getItemCount() + 1).clear();
    }

    /**
     * Helper method for determining the number of visible child items. Returns 1 if the group is
     * not expanded.
     * @param groupPos The group to retrieve the visible count for.
     * @return The number of expanded child items + 1 (for the group item itself)
     */
    private int numberOfVisibleItemsInGroup(int groupPos) {
        T item = groupedList.get(groupPos);
        if (isGroupItem(item)) {
            IExpandableGroup group = (IExpandableGroup) item;
            // The +1 counts the header row; a collapsed group or a plain item takes one row.
            return group.isExpanded() ? group.getItemCount() + 1 : 1;
        }
        return 1;
    }

    /**
     * Removes the item from the grouped list.
     *
     * @param list The item to remove.
     */
    public void onRemoved(T list) {
        // Only the grouped list is touched, and only the first equal element. The caller must
        // remove the row from the visible list itself.
        this.groupedList.remove(list);
    }

    /**
     * Adds items to the grouped and visible lists.
     *
     * @param list The items to add.
     */
    public void addAll(List<T> list) {
        for (T item : list) {
            addToGroupList(item);
        }
    }

    /**
     * Adds an item to the grouped and visible lists.
     *
     * @param item The item to add.
     */
    public void add(T item) {
        addToGroupList(item);
    }

    private void addToGroupList(T item) {
        groupedList.add(item);
        visibleItemsList.add(item);

        // isGroupExpanded is false for non-groups, so this cast only sees IExpandableGroup.
        // Children follow their header so both lists stay in the same order.
        if (isGroupExpanded(item)) {
            IExpandableGroup group = (IExpandableGroup) item;
            visibleItemsList.addAll(visibleItemsList.size(), group.getChildItems());
        }
    }
}
