/*
 * A SelectionDialogItem subtype that adds no members of its own and differs only as a type.
 */
package ru.ralvoza.space.activities.portfolio.extended.model.view;

import ru.ralvoza.space.activities.base.dialogselector.models.SelectionDialogItem;

public class AccountItemView extends SelectionDialogItem {
}
