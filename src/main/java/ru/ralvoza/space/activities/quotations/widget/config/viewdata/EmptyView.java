/*
 * A spacer row model; its size is handed to the holder's setEmptySize when bound.
 */
package ru.ralvoza.space.activities.quotations.widget.config.viewdata;

public class EmptyView extends BaseViewItem {

    private int size;

    public EmptyView(int size) {
        super(ItemTypes.EMPTY_VIEW);
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
