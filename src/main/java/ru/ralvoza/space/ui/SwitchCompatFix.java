/*
 * A SwitchCompat with a setChecked overload that can flip the state instantly, skipping the thumb
 * and track transition when animate is false.
 */
package ru.ralvoza.space.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchCompatFix extends SwitchCompat {

    public SwitchCompatFix(Context context) {
        super(context);
    }

    public SwitchCompatFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCompatFix(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChecked(boolean checked, boolean animate) {
        super.setChecked(checked);
        // With animate true, the normal transition started by setChecked plays out.
        if (!animate) {
            // reset thumb & track drawable to disable animation
            jumpDrawablesToCurrentState();
        }
    }

}
