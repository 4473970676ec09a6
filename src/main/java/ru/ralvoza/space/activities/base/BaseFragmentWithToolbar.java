/*
 * Fragment counterpart of the activity toolbar base. It fulfils IToolbarView with two button
 * holders bound from the fragment's layout, either of which may be null when the layout lacks it.
 * Adding skips views already in the holder and calls an overridable hook first; removing calls a
 * hook afterwards. The getters return new lists of the holders' current children.
 */
package ru.ralvoza.space.activities.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.fragment.BaseUIFragment;

public class BaseFragmentWithToolbar extends BaseUIFragment implements IToolbarView {

    /**
     * Set by the view binding; null when the layout lacks the id, and reset to null on unbind.
     */
    @BindView(R.id.toolbar_right_buttons_holder)
    ViewGroup rightButtonsHolder;
    @BindView(R.id.toolbar_left_buttons_holder)
    ViewGroup leftButtonsHolder;

    @Override
    public void addViewToRightHolder(@NonNull View view) {
        if (rightButtonsHolder == null) return;
        // Skips a view that is already a child, so repeated calls add it once; the before-add hook
        // runs only when an add follows.
        if (view.getParent() == rightButtonsHolder) return;
        processRightViewBeforeAdd(view);
        rightButtonsHolder.addView(view);
    }

    @Override
    public void removeViewFromRightHolder(@NonNull View view) {
        if (rightButtonsHolder == null) return;
        // The after-remove hook runs even when the view was not in the holder.
        rightButtonsHolder.removeView(view);
        processRightViewAfterRemove(view);
    }

    @Override
    public List<View> getRightHolderViews() {
        // New list each call, in child order; empty if the holder is missing.
        List<View> childs = new ArrayList<>();
        if (rightButtonsHolder != null) {
            for (int i = 0; i < rightButtonsHolder.getChildCount(); i++) {
                childs.add(rightButtonsHolder.getChildAt(i));
            }
        }
        return childs;
    }

    @Override
    public void addViewToLeftHolder(@NonNull View view) {
        // Mirrors the right-holder rules for the left holder.
        if (leftButtonsHolder == null) return;
        if (view.getParent() == leftButtonsHolder) return;
        processLeftViewBeforeAdd(view);
        leftButtonsHolder.addView(view);
    }

    @Override
    public void removeViewFromLeftHolder(@NonNull View view) {
        if (leftButtonsHolder == null) return;
        leftButtonsHolder.removeView(view);
        processLeftViewAfterRemove(view);
    }

    @Override
    public List<View> getLeftHolderViews() {
        List<View> childs = new ArrayList<>();
        if (leftButtonsHolder != null) {
            for (int i = 0; i < leftButtonsHolder.getChildCount(); i++) {
                childs.add(leftButtonsHolder.getChildAt(i));
            }
        }
        return childs;
    }

    /**
     * Empty hooks that subclasses override to adjust views around holder changes.
     */
    protected void processRightViewBeforeAdd(View view) {

    }

    protected void processRightViewAfterRemove(View view) {

    }

    protected void processLeftViewBeforeAdd(View view) {

    }

    protected void processLeftViewAfterRemove(View view) {

    }
}
