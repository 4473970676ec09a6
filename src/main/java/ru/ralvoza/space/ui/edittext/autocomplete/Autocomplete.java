/*
 * The constructor wires everything at once by registering a click handler with the presenter and
 * adding itself as a text watcher on the field, so a built instance is live immediately. The
 * superclass decides when to call showPopup and dismissPopup. These methods keep the popup view,
 * presenter and callback notified together, once per visibility change, with isPopupShowing as the
 * shared guard.
 */
package ru.ralvoza.space.ui.edittext.autocomplete;

import android.text.Editable;
import android.text.Spannable;
import android.widget.EditText;

/**
 * Joins an input field, a policy, a popup view, a presenter (the popup's content) and a callback:
 * typing that the policy accepts shows the popup and passes the query to the presenter; an item
 * picked in the presenter goes to the callback, which edits the text; a handled pick closes the
 * popup. Built with Autocomplete.on(editText).with(...).build().
 */
public class Autocomplete<T> extends CharPolicityTextWatcher {

    private final EditText source;
    private final AutocompletePolicy policy;
    private final AutocompletePopupView popupView;
    private final AutoCompletePresenter<T> presenter;
    private final AutocompleteCallback<T> callback;

    private Autocomplete(EditText source, AutocompletePolicy policy, AutocompletePopupView popupView,
                         AutoCompletePresenter<T> presenter, AutocompleteCallback<T> callback) {
        super(policy, source);
        this.source = source;
        this.policy = policy;
        this.popupView = popupView;
        this.presenter = presenter;
        this.callback = callback;
        if (presenter != null) {
            // A picked item closes the popup only when a callback exists and returns true; without
            // a callback the popup stays open and the text is untouched.
            presenter.registerClickProvider(item -> {
                Editable text = source.getText();
                if (callback != null && callback.onPopupItemClicked(text, item)) {
                    dismissPopup();
                }
            });
        }
        // Registered after all fields are set; nothing in this class removes the watcher again.
        source.addTextChangedListener(this);
    }

    public static Builder on(EditText source) {
        return new Builder(source);
    }

    @Override
    protected void showPopup(CharSequence query) {
        // Show notifications fire only on the first query while hidden; later keystrokes just pass
        // the new query on.
        if (!isPopupShowing()) {
            popupView.show();
            if (presenter != null) presenter.onShowView();
            if (callback != null) callback.onPopupVisibilityChanged(true);
        }
        if (presenter != null) presenter.onQuery(query);
    }

    @Override
    protected void dismissPopup() {
        // Makes a repeated dismiss a no-op, so hide notifications and the policy's cleanup run
        // once.
        if (!isPopupShowing()) return;
        popupView.dismiss();
        if (presenter != null) presenter.onHideView();
        if (callback != null) callback.onPopupVisibilityChanged(false);
        // Editable extends Spannable, so the cast always holds for the field's text.
        if (source.getText() != null) policy.onDismiss((Spannable) source.getText());
    }

    @Override
    public boolean isPopupShowing() {
        return popupView != null && popupView.isShowing();
    }

    /**
     * Each with() overload stores one part; calling the same overload again replaces the earlier
     * value.
     */
    public static class Builder {
        private final EditText source;
        private AutocompletePolicy policy;
        private AutocompletePopupView popupView;
        private AutoCompletePresenter<?> presenter;
        private AutocompleteCallback<?> callback;

        private Builder(EditText source) {
            this.source = source;
        }

        public Builder with(AutocompletePolicy policy) {
            this.policy = policy;
            return this;
        }

        public Builder with(AutocompletePopupView popupView) {
            this.popupView = popupView;
            return this;
        }

        public Builder with(AutoCompletePresenter<?> presenter) {
            this.presenter = presenter;
            return this;
        }

        public Builder with(AutocompleteCallback<?> callback) {
            this.callback = callback;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> Autocomplete<T> build() {
            // Without a policy the default is '@' with white space required before it. Presenter
            // and callback may stay null, and the unchecked casts are not checked at runtime, so
            // both must agree on T.
            return new Autocomplete<>(source, policy != null ? policy : new CharPolicy('@', true), popupView,
                    (AutoCompletePresenter<T>) presenter, (AutocompleteCallback<T>) callback);
        }
    }
}
