package ru.ralvoza.space.activities.base.dialogselector.models;

/**
 * A title row of a selection dialog.
 */
public class DialogTitleItem extends BaseDialogItem {

    private final String title;

    public DialogTitleItem(String title) {
        super(DialogItemType.TITLE);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
