/*
 * Static helpers that wire up Android views: watchers that show or hide a clear button as text
 * becomes empty, focus listeners that hide a hint and change input settings, recursive removal of
 * click handling, a callback that stores entered text as credentials, and setup of a support phone
 * row. Every clear-button variant funnels into getEmptyTextWatcher, which after each edit runs an
 * emptiness predicate on the text and hands the boolean to a visibility callback. The default
 * predicate is String::isEmpty, so text made only of spaces still counts as non-empty.
 */
package ru.ralvoza.space.utilities;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.network.responses.SystemParams;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.ui.edittext.WatcherAtonxEditText;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class ActivityUtils {

    /**
     * Empty means zero characters here, so a field holding only spaces still shows the button.
     */
    public static TextWatcher getClearButtonWatcher(View itemView) {
        return getClearButtonWatcher(itemView, String::isEmpty);
    }

    public static TextWatcher getClearButtonWatcherWithFocus(View itemView,
                                                             EditText editText) {
        return getClearButtonWatcherWithFocus(itemView, String::isEmpty, editText);
    }

    /**
     * The button becomes INVISIBLE rather than GONE, so it keeps its layout space and neighbouring
     * views do not shift when it toggles.
     */
    public static TextWatcher getClearButtonWatcher(View itemView,
                                                     Func1<String, Boolean> isEmpty) {
        return getEmptyTextWatcher(empty -> {
            if (empty) {
                itemView.setVisibility(View.INVISIBLE);
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
        }, isEmpty);
    }

    /**
     * With non-empty text the button shows only while the field has focus. When the field is
     * unfocused it also sets the key listener to null, so the EditText takes no key input until a
     * key listener is set again.
     */
    public static TextWatcher getClearButtonWatcherWithFocus(View itemView,
                                                             Func1<String, Boolean> isEmpty,
                                                             EditText editText) {
        return getEmptyTextWatcher(empty -> {
            if (empty) {
                itemView.setVisibility(View.INVISIBLE);
            }  else {
                if (editText.isFocused()) {
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    editText.setKeyListener(null);
                    itemView.setVisibility(View.INVISIBLE);
                }
            }
        }, isEmpty);
    }

    /**
     * Each call writes whatever text it receives to SettingsStorage as the credentials value,
     * replacing the previous one.
     */
    public static WatcherAtonxEditText.OnTextChanged getCredentialsStorageWatcher() {
        return (text) -> {
            SettingsStorage.setCredentials(text.toString());
        };
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are empty. If either argument is null
     * the watcher does nothing. The callback runs after every edit, even when emptiness did not
     * change, so it should give the same result when called repeatedly.
     */
    public static TextWatcher getEmptyTextWatcher(Action1<Boolean> onEmptyCallback,
                                                  Func1<String, Boolean> isEmpty) {
        return new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(final Editable s) {
                if (onEmptyCallback != null && isEmpty != null) {
                    onEmptyCallback.call(isEmpty.call(s.toString()));
                }
            }
        };
    }

    /**
     * Walks the view tree depth first, clearing the listener and clickability on the view and each
     * descendant. setClickable(false) comes after the listener call because setOnClickListener
     * marks a view clickable even for a null listener; in the other order the views would stay
     * clickable.
     */
    public static void removeClickListeners(View view) {
        view.setOnClickListener(null);
        view.setClickable(false);

        if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            for (int i = 0; i < container.getChildCount(); i++) {
                removeClickListeners(container.getChildAt(i));
            }
        }
    }

    /**
     * Clears the hint while the field is focused and restores it from the resource id when focus
     * leaves.
     */
    public static View.OnFocusChangeListener getOnFocusHintHider(EditText editText, int hintResId) {
        return (v, hasFocus) -> {
            if (hasFocus) {
                editText.setHint("");
            } else {
                editText.setHint(hintResId);
            }
        };
    }

    /**
     * On focus it also forces a plain-text input type with the person-name variation and no
     * suggestions, replacing any input type set elsewhere, and turns the cursor on. On blur the
     * clear button is hidden whatever the field contains.
     */
    public static View.OnFocusChangeListener getOnFocusHintHiderWithClearButton(EditText editText,
                                                                                int hintResId,
                                                                                final View clearButton) {
        return (v, hasFocus) -> {
            if (hasFocus) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME |
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                editText.setCursorVisible(true);
                editText.setHint("");
                clearButton.setVisibility(View.VISIBLE);
                Timber.d("MyTAG_ActivityUtils_getOnFocusHintHiderWithClearButton(): UN HIDED!");
            } else {
                editText.setHint(hintResId);
                clearButton.setVisibility(View.INVISIBLE);
                Timber.d("MyTAG_ActivityUtils_getOnFocusHintHiderWithClearButton(): HIDED !");
            }
        };
    }

    /**
     * Focused text aligns left and vertically centred; unfocused, both hint and text are centred
     * in both directions.
     */
    public static View.OnFocusChangeListener getOnFocusHintHiderAndAlignment(EditText editText,
                                                                             int hintResId) {
        return (v, hasFocus) -> {
            if (hasFocus) {
                editText.setHint("");
                editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                editText.setHint(hintResId);
                editText.setGravity(Gravity.CENTER);
            }
        };
    }


    /**
     * Takes the support phone from the repository's cached system parameters. The formatted number
     * is shown in the label_phone_number view inside supportView, while the raw number is what a
     * tap dials. SingleTapClickListener wraps the call handler.
     */
    public static void setupSupport(ViewGroup supportView) {
        SystemParams systemParams = RepositoryManager.getSystemParametersRepository().getCachedSystemParameters();
        String phoneToCall = systemParams.getSupportPhone();
        String phoneFormatted = PhoneUtils.formatSupportPhone(systemParams.getSupportPhone());
        Context context = supportView.getContext();
        ((TextView) supportView.findViewById(R.id.label_phone_number)).setText(phoneFormatted);
        supportView.setOnClickListener(new SingleTapClickListener(v -> IntentProcessor.startCall(context, phoneToCall)));
    }
}
