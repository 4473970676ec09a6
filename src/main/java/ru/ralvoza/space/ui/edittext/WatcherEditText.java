/*
 * An EditText that keeps its own list of added TextWatchers so they can all be detached and
 * reattached together, and that wraps two optional change callbacks in one internal watcher. The
 * internal watcher is kept last in both the widget's watcher order and the list, so it sees a
 * change after every outside watcher. setTextValue writes text only when it differs, so a value
 * that is already shown raises no change events. A flag gates the two callbacks without touching
 * the other watchers.
 */
package ru.ralvoza.space.ui.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Версия с сохранением введенных внешних TextWatcher-ов.
 *
 * Позволяет программно устанавливать текстовое значение {@link #setTextValue(CharSequence)}:
 * если пришедшее значение такое же как и в виджете,
 * то нет необходимости переустанавливать значение, если же
 * значение отличается, то переустановить значение.
 * {@link #disableTextChangedCallBack()} используется для того чтобы
 * не вызывались {@link OnTextChanged} и {@link OnTextChanged2}.
 *
 * Так же добавлена возможность подключения многочисленных
 * TextWatcher-ов {@link WatcherEditText#addTextChangedListener(TextWatcher)}
 *
 * Так же можно временно отключить и возобновить все подключенные
 * TextWatcher-ы: {@link #disableTextWatchers()}, {@link #enableTextWatchers()}
 */
@Deprecated
public class WatcherEditText extends CustomFontEditText {

    public interface OnTextChanged {
        void onTextChanged(CharSequence c);
    }

    public interface OnTextChanged2 {
        void onTextChanged(WatcherEditText target, CharSequence c);
    }

    private final String TAG = WatcherEditText.class.getSimpleName();

    /**
     * Gates only the two OnTextChanged callbacks; the internal watcher still runs and compares
     * text while this is false.
     */
    private boolean textChangedCallbackEnabled = true;

    /**
     * Skips changes that leave the text equal to what it was before, so the callbacks fire only on
     * a real difference.
     */
    private TextWatcher interfaceWatcher = new TextWatcher() {

        private String oldText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot taken before the edit; afterTextChanged compares the final text against it.
            this.oldText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().equals(oldText)) return;

            Log.d(TAG, "internal text watcher is called");
            if (onTextChanged != null && textChangedCallbackEnabled) onTextChanged.onTextChanged(s);
            if (onTextChanged2 != null && textChangedCallbackEnabled)
                onTextChanged2.onTextChanged(WatcherEditText.this, s);
        }
    };
    private OnTextChanged onTextChanged;
    private OnTextChanged2 onTextChanged2;
    /**
     * Mirrors the order in which watchers are registered with the widget; disableTextWatchers and
     * enableTextWatchers walk it.
     */
    private List<TextWatcher> textWatchers;

    public WatcherEditText(Context context) {
        this(context, null);
    }

    public WatcherEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs after the superclass constructor, so the list exists before the internal watcher is
     * registered through the override below.
     */
    private void init() {
        textWatchers = new ArrayList<>();
        addTextChangedListener(interfaceWatcher);
    }

    public OnTextChanged getOnTextChanged() {
        return onTextChanged;
    }

    public void setOnTextChanged(OnTextChanged onTextChanged) {
        this.onTextChanged = onTextChanged;
    }

    public void setOnTextChanged2(OnTextChanged2 onTextChanged2) {
        this.onTextChanged2 = onTextChanged2;
    }

    /**
     * Each new watcher is added to both the widget and the list, then the internal watcher is
     * moved to the end, e.g. [internal] plus W gives [W, internal].
     */
    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
        textWatchers.add(watcher);
        // Also true on the first call from init, where the internal watcher is removed and
        // re-added in place.
        if (textWatchers.contains(interfaceWatcher)) {//Сохраняем порядок, сохраняя декоратор в конце
            removeTextChangedListener(interfaceWatcher);
            super.addTextChangedListener(interfaceWatcher);
            textWatchers.add(interfaceWatcher);
        }
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        super.removeTextChangedListener(watcher);
        textWatchers.remove(watcher);
    }

    /**
     * Returns true only when the text was replaced; null counts as empty, so null on a field
     * showing "abc" clears it, and null on an empty field does nothing.
     */
    public boolean setTextValue(CharSequence text) {
        if (text != null) {
            if (!text.toString().equals(getText().toString())) {
                setText(text);
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(getText().toString())) {
                setText("");
                return true;
            }
        }
        return false;
    }

    public void disableTextChangedCallBack() {
        textChangedCallbackEnabled = false;
    }

    public void enableTextChangedCallBack() {
        textChangedCallbackEnabled = true;
    }

    /**
     * The internal watcher is in the list too, so this also stops the two callbacks until watchers
     * are enabled again.
     */
    public void disableTextWatchers() {
        for (TextWatcher tw : textWatchers) {
            super.removeTextChangedListener(tw);
        }
    }

    /**
     * Re-registers in list order, so the internal watcher again runs last.
     */
    public void enableTextWatchers() {
        for (TextWatcher tw : textWatchers) {
            super.addTextChangedListener(tw);
        }
    }
}
