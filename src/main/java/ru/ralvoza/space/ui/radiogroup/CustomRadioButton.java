package ru.ralvoza.space.ui.radiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import ru.ralvoza.space.ui.CheckableFrameLayout;

/**
 * A radio button made of a layout (e.g. a text in a frame): checkable, and its children follow
 * its checked and pressed state, so their colour selectors show it.
 */
public class CustomRadioButton extends CheckableFrameLayout {

    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setDuplicateParentStateEnabled(true);
        if (child instanceof ViewGroup) {
            ((ViewGroup) child).setAddStatesFromChildren(false);
        }
    }
}
