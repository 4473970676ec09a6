/*
 * Holds one int type code, fixed by a package-private constructor.
 */
package ru.ralvoza.space.activities.base.dialogselector.models;

public class BaseDialogItem {

    private int type;

    BaseDialogItem(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
