/*
 * Watches for an '@' typed at the start of the text or after whitespace. After that change, it
 * asks the callback to reset and load users from the '@' position. Every change is also passed on
 * through setContent. The callback must be set before the text changes, since it is used without a
 * null check.
 */
package ru.ralvoza.space.ui.edittext;

import android.text.Editable;
import android.text.TextWatcher;

import timber.log.Timber;

public class UsersTextWatcher implements TextWatcher {

    private boolean isShowSelectUser = false;
    private int cursor;
    private int selectionSelectUser = 0;
    private IEditorCallback callback;

    public UsersTextWatcher() {
    }

    public void setCallback(IEditorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        cursor = callback.getTextSelectionStart();
        // With "hi @" and the cursor at 4, index 3 is an '@' after a space, so autocomplete starts
        // at 3; "mail@" does not trigger it.
        if (cursor == 1 && s.charAt(cursor - 1) == '@') {
            showAutocomplete();
        } else if (cursor > 1 && s.charAt(cursor - 1) == '@' && Character.isWhitespace(s.charAt(cursor - 2))) {
            showAutocomplete();
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        Timber.d("afterContentInput %s", text);

        if (isShowSelectUser) {
            isShowSelectUser = false;
            callback.resetAndLoadUsers(text, selectionSelectUser);
        }
        callback.setContent(text);
    }

    private void showAutocomplete() {
        isShowSelectUser = true;
        selectionSelectUser = cursor - 1;
    }

}
