/*
 * Filter entry type for the selection dialog, created already enabled.
 */
package ru.ralvoza.space.activities.publications.filter.models.view;

import ru.ralvoza.space.activities.base.dialogselector.models.SelectionDialogItem;

public class FilterItemView extends SelectionDialogItem {
    public FilterItemView() {
        setEnabled(true);
    }
}
