/*
 * Callback for when the user-selection popup is shown or hidden.
 */
package ru.ralvoza.space.activities.selectuser.events;

public interface PopUpEvents {
    void onPopUpVisibleChanged(boolean visible);
}
