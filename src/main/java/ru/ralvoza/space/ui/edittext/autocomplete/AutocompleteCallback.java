package ru.ralvoza.space.ui.edittext.autocomplete;

import android.text.Editable;

/**
 * Calls on different view's status
 * on its interactions.
 *
 * @param <T> type of result
 */
public interface AutocompleteCallback<T>{

    /**
     * Called when the view's state changes
     * @param show if the view should show after happened event
     */
    void onPopupVisibilityChanged(boolean show);


    /**
     * Ask user what to do when he is clicked on pop-up item.
     *
     * @param editable is current editable where
     *                 query has been replaced (if pop up item successfully passed policy test)
     * @return true if user has handle such click event.
     */
    boolean onPopupItemClicked(Editable editable, T modelObject);
}
