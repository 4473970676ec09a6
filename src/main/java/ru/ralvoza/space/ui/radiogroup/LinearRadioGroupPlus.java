/*
 * Radio behaviour lives in a CustomRadioGroup built on this layout; the methods here forward to
 * it. All ViewGroup addView overloads route to the three-argument form, so overriding that one
 * hooks every added child, including inflated ones.
 */
package ru.ralvoza.space.ui.radiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;

/**
 * A LinearLayout whose children act as radio buttons (see CustomRadioGroup).
 */
public class LinearRadioGroupPlus extends LinearLayout {

    /**
     * The group keeps this reference and touches the layout only when children are added or
     * checked.
     */
    private final CustomRadioGroup radioGroup = new CustomRadioGroup(this);

    public LinearRadioGroupPlus(Context context) {
        super(context);
    }

    public LinearRadioGroupPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // After super, so the new child is already present when the group unchecks its siblings.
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
     * Behaves like a user tap, notifying the listener and the combiner.
     */
    public void check(int id) {
        radioGroup.check(id);
    }

    public int getCheckedRadioButtonId() {
        return radioGroup.getCheckedId();
    }
}
