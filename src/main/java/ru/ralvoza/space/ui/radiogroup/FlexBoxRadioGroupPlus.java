/*
 * Radio behaviour is delegated to a CustomRadioGroup holding this layout, and the public methods
 * only forward to it. Every ViewGroup addView overload ends in the three-argument one, so
 * overriding it lets the group hook each child, inflated ones included.
 */
package ru.ralvoza.space.ui.radiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;

/**
 * A FlexboxLayout whose children act as radio buttons (see CustomRadioGroup).
 */
public class FlexBoxRadioGroupPlus extends FlexboxLayout {

    /**
     * The group stores this reference and uses the layout only when children are added or checked.
     */
    private final CustomRadioGroup radioGroup = new CustomRadioGroup(this);

    public FlexBoxRadioGroupPlus(Context context) {
        super(context);
    }

    public FlexBoxRadioGroupPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Runs after super so the child is already in the layout when the group scans or unchecks
        // siblings.
        radioGroup.onChildAdded(child);
    }

    public void setOnCheckedChangeListener(CustomRadioGroup.OnCheckedChangeListener listener) {
        radioGroup.setOnCheckedChangeListener(listener);
    }

    public void setExternalListener(RadioGroupCombiner combiner) {
        radioGroup.setExternalListener(combiner);
    }

    public void disableListener() {
        radioGroup.disableListener();
    }

    public void enableListener() {
        radioGroup.enableListener();
    }

    /**
     * Reports to the listener and combiner just as a tap does.
     */
    public void check(int id) {
        radioGroup.check(id);
    }

    public int getCheckedRadioButtonId() {
        return radioGroup.getCheckedId();
    }
}
