/*
 * Callbacks for a picked user's alias and for edits to the input text.
 */
package ru.ralvoza.space.activities.selectuser.events;

public interface SelectUserTextEvents {
    void onUserSelected(String alias);
    void onTextChanged(String text);
}
