/*
 * Common base for every row item: an int id, plus the ViewType that picks the adapter's holder,
 * which stays SIMPLE_PUSH unless a subclass or Transform changes it.
 */
package ru.ralvoza.space.activities.pushes.viewitem;

public class BaseViewItem {
    private int id;
    private ViewType viewType = ViewType.SIMPLE_PUSH;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Protected, so only subclasses and classes in this package can change the type.
     */
    protected void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public ViewType getViewType() {
        return viewType;
    }
}
