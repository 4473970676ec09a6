package ru.ralvoza.space.activities.base.dialogselector.models;

/**
 * An empty gap of the given height (px) between rows of a selection dialog.
 */
public class DialogEmptySpaceItem extends BaseDialogItem {

    private final int size;

    public DialogEmptySpaceItem(int size) {
        super(DialogItemType.EMPTY);
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
