/*
 * Tracks every text watcher added through it, so subclasses can detach and reattach them as a
 * group with disableTextWatchers and enableTextWatchers. An internal watcher, kept last, compares
 * the text before and after each change. It forwards real changes to the OnTextChanged and
 * OnTextChanged2 listeners unless callbacks are disabled. Because it runs last, it reports the
 * text after other watchers have reformatted it.
 */
package ru.ralvoza.space.ui.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

public class WatcherAtonxEditText extends AppCompatEditText {
    private final String TAG = WatcherAtonxEditText.class.getSimpleName();

    private OnTextChanged onTextChanged;
    private OnTextChanged2 onTextChanged2;

    private boolean textChangedCallbackEnabled = true;

    /**
     * Registered watchers in the order added; the list keeps them while they are detached from the
     * view.
     */
    private List<TextWatcher> textWatchers;

    private TextWatcher interfaceWatcher = new TextWatcher() {
        private String oldText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            oldText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // текст не изменился
            if (s.toString().equals(oldText)) {
                // Also taken when watchers undo an edit, such as an insertion removed again for
                // breaking a limit.
                return;
            }

            Log.d(TAG, "internal text watcher is called");

            if (onTextChanged != null && textChangedCallbackEnabled) {
                onTextChanged.onTextChanged(s);
            }

            if (onTextChanged2 != null && textChangedCallbackEnabled) {
                onTextChanged2.onTextChanged(WatcherAtonxEditText.this, s);
            }
        }
    };

    public interface OnTextChanged {
        void onTextChanged(CharSequence s);
    }

    public interface OnTextChanged2 {
        void onTextChanged(WatcherAtonxEditText editText, CharSequence text);
    }

    public WatcherAtonxEditText(Context context) {
        this(context, null);
    }

    public WatcherAtonxEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textWatchers = new ArrayList<>();
        // Goes through the override, which also puts it in the list.
        addTextChangedListener(interfaceWatcher);
    }

    public OnTextChanged getOnTextChanged() {
        return onTextChanged;
    }

    public void setOnTextChanged(OnTextChanged onTextChanged) {
        this.onTextChanged = onTextChanged;
    }

    public void setOnTextChanged2(OnTextChanged2 onTextChanged) {
        this.onTextChanged2 = onTextChanged;
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
        textWatchers.add(watcher);

        // перемещаем наш watcher в конец
        if (textWatchers.contains(interfaceWatcher)) {
            // The override drops its existing list entry, and re-adding puts it at the end of both
            // the view's watchers and the list.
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

    // возвращает true, если значение изменилось
    public boolean setTextValue(CharSequence text) {
        // Equal text is not set again, so watchers do not fire; null clears text that is not
        // empty.
        if (text != null) {
            if (!text.toString().equals(getText().toString())) {
                setText(text);
                return true;
            } else {
                return false;
            }
        } else if (!TextUtils.isEmpty(getText().toString())) {
            setText("");
            return true;
        }
        return false;
    }

    /**
     * Mutes only the two listener interfaces; text watchers still run.
     */
    public void disableTextChangedCallBack() {
        this.textChangedCallbackEnabled = false;
    }

    public void enableTextChangedCallBack() {
        this.textChangedCallbackEnabled = true;
    }

    /**
     * The list is kept, so enableTextWatchers can re-add the same watchers.
     */
    public void disableTextWatchers() {
        for (TextWatcher watcher : textWatchers) {
            super.removeTextChangedListener(watcher);
        }
    }

    /**
     * Re-adds in list order, so the internal watcher ends up last again.
     */
    public void enableTextWatchers() {
        for (TextWatcher watcher : textWatchers) {
            super.addTextChangedListener(watcher);
        }
    }
}
