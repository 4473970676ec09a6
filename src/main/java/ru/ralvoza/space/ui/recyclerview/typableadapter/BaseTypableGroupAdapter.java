/*
 * Adds group expand and collapse to the typed adapter by keeping its rows in an ExpandableList.
 * initList builds that list and a controller, then returns the list's visible rows, so the base
 * adapter's items and the visible list are one object that toggles, adds and removals all change.
 * The controller reports each toggle through onGroupExpanded and onGroupCollapsed, which become
 * RecyclerView range notifications and the optional group callback.
 */
package ru.ralvoza.space.ui.recyclerview.typableadapter;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import ru.ralvoza.space.ui.recyclerview.expandable.ExpandCollapseController;
import ru.ralvoza.space.ui.recyclerview.expandable.listeners.ExpandCollapseListener;
import ru.ralvoza.space.ui.recyclerview.expandable.listeners.GroupExpandCollapseListener;
import ru.ralvoza.space.ui.recyclerview.expandable.model.ExpandableList;
import ru.ralvoza.space.ui.recyclerview.expandable.model.interfaces.IExpandableGroup;
import ru.ralvoza.space.ui.recyclerview.typableadapter.model.BaseViewItem;

/**
 * Базовый адаптер для группирования элементов списка
 *
 * Расширяет {@link BaseTypableRecyclerView}, добавляя сворачивание и разворачивание групп.
 */
public abstract class BaseTypableGroupAdapter<T extends Enum> extends BaseTypableRecyclerView<T>
        implements ExpandCollapseListener {

    /**
     * These fields are set inside initList, which the superclass constructor calls before this
     * class's field initializers run, so giving them an initializer would overwrite those values
     * after construction.
     */
    private ExpandCollapseController<BaseViewItem<T>> expandCollapseController;
    private GroupExpandCollapseListener expandCollapseListener;
    private ExpandableList<BaseViewItem<T>> expandableList;

    public BaseTypableGroupAdapter(List<? extends BaseViewItem<T>> items) {
        super(items);
    }

    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener listener) {
        expandCollapseListener = listener;
    }

    /**
     * Returns the state before the toggle; the item is located by its index in the grouped list.
     */
    public boolean toggleGroup(BaseViewItem<T> group) {
        return expandCollapseController.toggleGroup(group);
    }

    public boolean toggleGroup(int flatPos) {
        return expandCollapseController.toggleGroup(flatPos);
    }

    /**
     * A child row resolves to its parent group, so it reports the parent's state.
     */
    public boolean isGroupExpanded(int flatPos) {
        return expandCollapseController.isGroupExpanded(flatPos);
    }

    public boolean isGroupExpanded(IExpandableGroup<BaseViewItem<T>> group) {
        return expandCollapseController.isGroupExpanded(group);
    }

    /**
     * The first call comes from the superclass constructor while expandableList is still null, so
     * mergeData runs only on later calls from setItems.
     */
    @Override
    protected List<BaseViewItem<T>> initList(List<? extends BaseViewItem<T>> items) {
        if (expandableList != null) {
            mergeData(expandableList.getVisibleItemsList(), items);
        }
        expandableList = new ExpandableList<>(items);
        expandCollapseController = new ExpandCollapseController<>(expandableList, this);
        return expandableList.getVisibleItemsList();
    }

    /**
     * visibleIndex is the first child row, so the header is one above it; e.g. a collapsed group
     * at row 0, then a group with 3 children at row 1, expands as range (2, 3) and callback
     * position 1.
     */
    @Override
    public void onGroupExpanded(int visibleIndex, int groupSize) {
        if (groupSize > 0) {
            notifyItemRangeInserted(visibleIndex, groupSize);
            if (expandCollapseListener != null) {
                expandCollapseListener.onGroupExpanded((IExpandableGroup) getItems().get(visibleIndex - 1), visibleIndex - 1);
            }
        }
    }

    @Override
    public void onGroupCollapsed(int visibleIndex, int groupSize) {
        if (groupSize > 0) {
            notifyItemRangeRemoved(visibleIndex, groupSize);
            if (expandCollapseListener != null) {
                expandCollapseListener.onGroupCollapsed((IExpandableGroup) getItems().get(visibleIndex - 1), visibleIndex - 1);
            }
        }
    }

    /**
     * Hook given the current visible rows and the incoming items before they are replaced; it does
     * nothing here.
     */
    protected void mergeData(List<BaseViewItem<T>> oldItems, List<? extends BaseViewItem<T>> newItems) {
        // NOP
    }

    @Override
    public void addItem(BaseViewItem<T> item) {
        // Goes through expandableList so the grouped list stays in step; every row added with the
        // item, children of an expanded group included, is reported.
        int oldDataSize = getItems().size();
        expandableList.add(item);
        // e.g. 5 rows plus an expanded group of 3 children notifies range (5, 4).
        notifyItemRangeInserted(oldDataSize, getItems().size() - oldDataSize);
    }

    @Override
    public void appendItems(List<? extends BaseViewItem<T>> data) {
        int oldDataSize = getItems().size();
        // The cast is unchecked; ExpandableList.addAll only reads the list.
        expandableList.addAll((List<BaseViewItem<T>>) data);
        notifyItemRangeInserted(oldDataSize, getItems().size() - oldDataSize);
    }

    /**
     * i counts only kept rows, so it equals each removed row's current index: for rows X, Y, X,
     * removing X notifies 0, then 1.
     */
    @Override
    public void removeItemsByType(T... types) {
        List<T> typesList = Arrays.asList(types);
        Iterator<? extends BaseViewItem<T>> it = getItems().iterator();
        for (int i = 0; it.hasNext();) {
            BaseViewItem<T> item = it.next();
            if (typesList.contains(item.getType())) {
                it.remove();
                expandableList.onRemoved(item);
                notifyItemRemoved(i);
            } else {
                ++i;
            }
        }
    }
}
