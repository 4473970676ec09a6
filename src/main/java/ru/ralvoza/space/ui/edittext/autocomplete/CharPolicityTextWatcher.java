/*
 * A text watcher that asks an AutocompletePolicy, at each text change, whether to show, refresh or
 * dismiss a popup that subclasses supply. It works on the cursor end and a Spannable view of the
 * text. A block flag stops re-entry while policy and popup calls run, and a disabled flag turns
 * the whole watcher off.
 */
package ru.ralvoza.space.ui.edittext.autocomplete;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

public abstract class CharPolicityTextWatcher implements TextWatcher {
    private static final boolean DEBUG = false;
    private static final String TAG = "CharPolicityTextWatcher";

    private EditText source;
    private AutocompletePolicy policy;
    private boolean block;
    /**
     * Whether the popup was showing before the current change; set in beforeTextChanged.
     */
    private boolean openBefore;
    private boolean disabled;

    public CharPolicityTextWatcher(AutocompletePolicy policy, EditText source) {
        this.policy = policy;
        this.source = source;
    }

    protected abstract void showPopup(CharSequence text);

    protected abstract void dismissPopup();

    protected abstract boolean isPopupShowing();


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if(!block && !disabled){
            openBefore = isPopupShowing();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!block && !disabled) {
            // A popup that was open before this change and is closed now is left closed for this
            // change.
            if(openBefore && !isPopupShowing()){
                return;
            }
            // Re-sets the text as a SpannableString and stops here, leaving the policy check to
            // the change events raised by that setText.
            if (!(s instanceof Spannable)) {
                source.setText(new SpannableString(s));
                return;
            }

            Spannable text = (Spannable) s;
            int cursorPos = source.getSelectionEnd();

            log("onTextChanged: cursor end position is " + cursorPos);

            // An end of -1 means there is no selection, so there is no cursor to query at.
            if (cursorPos == -1) {
                dismissPopup();
                return;
            }
            int cursorStart = source.getSelectionStart();

            boolean oldBlockState = block;
            block = true;

            // An open popup is dismissed when the policy says so; otherwise it is refreshed with
            // the current query, and a closed one opens only when shouldShowPopup agrees.
            if (isPopupShowing() && policy.shouldDismissPopup(text, cursorPos)) {
                log("onTextChanged: dismissing");
                dismissPopup();
            } else if (isPopupShowing() || policy.shouldShowPopup(text, cursorPos)) {
                showPopup(policy.getQuery(text));
            }

            block = oldBlockState;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    private static void log(String s) {
        if (DEBUG) {
            Log.d(TAG, s);
        }
    }
}
