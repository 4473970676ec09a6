/*
 * Spacer item whose size the adapter passes to EmptySpaceItemViewHolder.setEmptySize.
 */
package ru.ralvoza.space.activities.pushes.viewitem;

public class EmptyViewItem extends BaseViewItem {
    private int size;

    public EmptyViewItem(int res) {
        setViewType(ViewType.EMPTY_SPACE);
        size = res;
    }

    public int getSize() {
        return size;
    }


}
