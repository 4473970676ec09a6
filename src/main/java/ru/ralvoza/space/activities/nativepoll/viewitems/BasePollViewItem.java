/*
 * Base poll list item whose PollItemType, fixed by each subclass constructor, drives dispatch.
 */
package ru.ralvoza.space.activities.nativepoll.viewitems;

public class BasePollViewItem {
    private PollItemType type;

    protected BasePollViewItem(PollItemType type) {
        this.type = type;
    }

    public PollItemType getType() {
        return type;
    }
}
