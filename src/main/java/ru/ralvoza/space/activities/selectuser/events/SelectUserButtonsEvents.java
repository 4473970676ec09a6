/*
 * Callbacks for the send button, which passes the typed text, and for the clear button.
 */
package ru.ralvoza.space.activities.selectuser.events;

public interface SelectUserButtonsEvents {
    void onSendClick(String text);
    void onClearClick();
}
