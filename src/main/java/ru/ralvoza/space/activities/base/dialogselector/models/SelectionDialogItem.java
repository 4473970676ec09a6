/*
 * Mutable row model for a selection dialog, tagged with DialogItemType.SELECTION so it can be told
 * apart from title and empty-space rows; it is filled through setters after construction.
 */
package ru.ralvoza.space.activities.base.dialogselector.models;

/**
 * A selectable row of a selection dialog: an id, the shown title, and the selected and enabled
 * states.
 */
public class SelectionDialogItem extends BaseDialogItem {

    private String id;
    private CharSequence title;
    /**
     * Both flags start false, so a new row is neither selected nor enabled until the setters are
     * called; id and title start null.
     */
    private boolean selected;
    private boolean enabled;

    public SelectionDialogItem() {
        super(DialogItemType.SELECTION);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
