/*
 * Hooks UsersTextWatcher calls for cursor position, user loading and text updates.
 */
package ru.ralvoza.space.ui.edittext;

public interface IEditorCallback {

    void resetAndLoadUsers(String text, int startPosition);

    void setContent(final String text);

    int getTextSelectionStart();
}
