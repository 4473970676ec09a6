/*
 * Base RecyclerView adapter whose rows are BaseViewItem objects typed by an enum. Each row's enum
 * ordinal serves as the RecyclerView view type and is mapped back to the constant before the
 * abstract create method runs, while binding gets the row's type directly. Subclasses supply the
 * backing list through initList, which runs in the constructor and again in setItems.
 */
package ru.ralvoza.space.ui.recyclerview.typableadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import ru.ralvoza.space.ui.recyclerview.typableadapter.model.BaseViewItem;

public abstract class BaseTypableRecyclerView<T extends Enum> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BaseViewItem<T>> items;

    /**
     * initList runs before subclass constructors and field initializers, so it cannot rely on
     * subclass state set there.
     */
    protected BaseTypableRecyclerView(List<? extends BaseViewItem<T>> items) {
        this.items = initList(items);
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    public List<? extends BaseViewItem<T>> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        return getItems().get(position).getType().ordinal();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, getViewType(viewType));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, getViewTypeByPosition(position), position);
    }

    /**
     * The argument is a view type ordinal from getItemViewType, not a row position; e.g. ordinal 2
     * returns the third declared constant.
     */
    protected T getViewType(int position) {
        return getTypesEnumClass().getEnumConstants()[position];
    }

    protected T getViewTypeByPosition(int position) {
        return getItems().get(position).getType();
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, T viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, T type, int position);

    protected abstract List<BaseViewItem<T>> initList(List<? extends BaseViewItem<T>> list);

    protected abstract Class<T> getTypesEnumClass();

    public void setItems(List<? extends BaseViewItem<T>> items) {
        this.items = initList(items);
        notifyDataSetChanged();
    }

    public void addItem(BaseViewItem<T> item) {
        items.add(item);
        notifyItemInserted(getItems().size() - 1);
    }

    public void appendItems(List<? extends BaseViewItem<T>> data) {
        int oldDataSize = getItems().size();
        items.addAll(data);
        notifyItemRangeInserted(oldDataSize, getItems().size() - oldDataSize);
    }

    /**
     * i tracks the index among remaining rows, which matches what notifyItemRemoved expects after
     * each removal.
     */
    public void removeItemsByType(T... types) {
        List<T> typesList = Arrays.asList(types);
        Iterator<BaseViewItem<T>> it = items.iterator();
        for (int i = 0; it.hasNext();) {
            BaseViewItem<T> item = it.next();
            if (typesList.contains(item.getType())) {
                it.remove();
                notifyItemRemoved(i);
            } else {
                ++i;
            }
        }
    }

    public final void notifyItemChanged(BaseViewItem item) {
        notifyItemChanged(getItems().indexOf(item));
    }

    /**
     * Callers must keep position - 1 and position + 1 inside the list; the first row has no
     * previous and the last has no next.
     */
    protected boolean isPreviousElementIs(int position, T type) {
        return getViewTypeByPosition(position - 1).equals(type);
    }

    protected boolean isNextElementIs(int position, T type) {
        return getViewTypeByPosition(position + 1).equals(type);
    }

    protected boolean isElementIs(int position, T type) {
        return getViewTypeByPosition(position).equals(type);
    }

    /**
     * True when no row before position has this type, regardless of the row at position itself.
     */
    protected boolean isFirstElementInList(int position, T type) {
        for (int i = 0; i < position; i++) {
            if (isElementIs(i, type)) {
                return false;
            }
        }

        return true;

    }
}
