/*
 * A popup surface that can be shown, dismissed and queried, and reports when it closes.
 */
package ru.ralvoza.space.ui.edittext.autocomplete;

import android.widget.PopupWindow;

public interface AutocompletePopupView{
    void show();

    void dismiss();

    boolean isShowing();

    void setOnDismissListener(PopupWindow.OnDismissListener listener);
}
