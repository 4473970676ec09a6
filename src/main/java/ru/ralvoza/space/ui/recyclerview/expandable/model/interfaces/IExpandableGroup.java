/*
 * Group with children and an expanded flag; getItemCount should match getChildItems' size.
 */
package ru.ralvoza.space.ui.recyclerview.expandable.model.interfaces;

import java.util.List;

public interface IExpandableGroup<T> {

    int getItemCount();

    List<T> getChildItems();

    void setExpanded(boolean expanded);

    boolean isExpanded();

}
