/*
 * Formats input through a decoro mask. setMask builds one terminated mask for an installed
 * MaskFormatWatcher and a second from the same slots for reading, so parsing refills its own copy.
 * Around each formatting pass, the listener removes input filters and, unless the caller turned
 * callbacks off, suspends the parent's text-changed callback.
 */
package ru.ralvoza.space.ui.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import ru.tinkoff.decoro.FormattedTextChangeListener;
import ru.tinkoff.decoro.MaskImpl;
import ru.tinkoff.decoro.slots.Slot;
import ru.tinkoff.decoro.watchers.FormatWatcher;
import ru.tinkoff.decoro.watchers.MaskFormatWatcher;

public class MaskedEditText extends WatcherEditText {
    private final String TAG = MaskedEditText.class.getSimpleName();

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {

        }
    }

    /**
     * Cleared and refilled on every call, so each result reflects only the text passed in.
     */
    private MaskImpl unFormatMask;
    private Slot[] maskSlot;

    public Slot[] getMask() {
        return maskSlot;
    }

    public void setMask(Slot[] maskSlot) {
        this.maskSlot = maskSlot;

        // With a null mask nothing is installed; getUnformattedValue then returns the raw text and
        // isValid returns true.
        if (maskSlot != null) {
            MaskImpl mask = MaskImpl.createTerminated(maskSlot);

            unFormatMask = MaskImpl.createTerminated(this.maskSlot);

            // Subclasses see the formatting mask before its watcher is installed.
            onMaskCreated(mask);
            FormatWatcher formatTextWatcher = new MaskFormatWatcher(mask);
            formatTextWatcher.setCallback(formattedTextChangeListener);
            formatTextWatcher.installOn(this);
        }
    }

    private InputFilter[] filters;

    /**
     * Saves the current filters so enableFilters can restore them; during formatting the view has
     * none.
     */
    private void disableFilters() {
        filters = getFilters();
        setFilters(new InputFilter[] {});
    }

    private void enableFilters() {
        setFilters(filters);
    }

    public String getUnformattedValue() {
        if (unFormatMask != null) {
            unFormatMask.clear();
            unFormatMask.insertFront(getText());
            return unFormatMask.toUnformattedString();
        }
        return getText().toString();
    }

    /**
     * Records the caller's choice and is flipped only by the overrides below. The formatting
     * listener calls the parent's methods directly, so its temporary suspension leaves this flag
     * alone.
     */
    private boolean textChangedCallbackEnabled = true;

    private FormattedTextChangeListener formattedTextChangeListener = new FormattedTextChangeListener() {
        private String oldValue;

        @Override
        public boolean beforeFormatting(String oldValue, String newValue) {
            Log.d(TAG, "beforeFormatting called");

            // Filters stay off while the mask rewrites the text, so the rewrite is not passed
            // through them.
            disableFilters();
            if (textChangedCallbackEnabled) {
                MaskedEditText.super.disableTextChangedCallBack();
            }
            this.oldValue = oldValue;
            return false;
        }

        @Override
        public void onTextFormatted(FormatWatcher watcher, String formattedValue) {
            Log.d(TAG, "onTextFormatted called");

            enableFilters();

            // The parent's callback is turned back on only if formatting changed the text and the
            // caller has not disabled callbacks.
            if (!oldValue.equals(formattedValue) && textChangedCallbackEnabled) {
                MaskedEditText.super.enableTextChangedCallBack();
            }
        }
    };

    @Override
    public void disableTextChangedCallBack() {
        Log.d(TAG, "disableTextChangedCallBack called");
        this.textChangedCallbackEnabled = false;
        super.disableTextChangedCallBack();
    }

    @Override
    public void enableTextChangedCallBack() {
        Log.d(TAG, "enableTextChangedCallBack called");
        this.textChangedCallbackEnabled = true;
        super.enableTextChangedCallBack();
    }

    @Override
    public boolean setTextValue(CharSequence text) {
        // - установка значения для непустых значений
        // отсекаем значения отформатированные и неотформатированные
        if (text != null) {
            // Passing the current value in either its displayed or its unformatted form is a no-op
            // that returns false; null clears text that is not empty.
            if (!text.toString().equals(getUnformattedValue()) && !text.toString().equals(getText().toString())) {
                setText(text);
                Log.d(TAG, "setTextValue text updated");
                return true;
            } else {
                Log.d(TAG, "setTextValue text equals");
                return false;
            }
        } else if (!TextUtils.isEmpty(getText().toString())) {
            setText("");
            return true;
        }
        return false;
    }

    /**
     * Feeds the string into the parsing mask and returns the mask's filled() result.
     */
    public boolean isValid(CharSequence string) {
        if (unFormatMask != null) {
            unFormatMask.clear();
            unFormatMask.insertFront(string);
            return unFormatMask.filled();
        } else {
            return true;
        }
    }

    protected void onMaskCreated(MaskImpl mask) {
    }
}
