/*
 * Contract used by ExpandCollapseController: group indices index getGroups(), flattened positions
 * count visible rows, and expand or collapse changes both a group's flag and its child rows in the
 * visible list.
 */
package ru.ralvoza.space.ui.recyclerview.expandable.model.interfaces;

import java.util.List;

import ru.ralvoza.space.ui.recyclerview.expandable.model.ExpandableListPosition;

public interface IExpandableList<T> {

    boolean isGroupItem(int groupPos);

    boolean isGroupItem(T item);

    List<T> getGroups();

    int getFlattenedGroupIndex(ExpandableListPosition groupPos);

    int getFlattenedGroupIndex(T group);

    ExpandableListPosition getUnflattenedPosition(int flPos);

    boolean isGroupExpanded(int groupPos);

    boolean isGroupExpanded(T group);

    public void expand(ExpandableListPosition groupPos, IExpandableGroup<T> group);

    public void collapse(ExpandableListPosition groupPos, IExpandableGroup<T> group);


}
