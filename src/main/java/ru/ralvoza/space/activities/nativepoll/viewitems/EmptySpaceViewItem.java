/*
 * Poll list item of type EMPTY_SPACE with a size fixed at construction; transformDataItem makes no
 * answer for it.
 */
package ru.ralvoza.space.activities.nativepoll.viewitems;

public class EmptySpaceViewItem extends BasePollViewItem {
    private int size;

    public EmptySpaceViewItem(int size) {
        super(PollItemType.EMPTY_SPACE);
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
