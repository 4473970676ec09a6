package ru.ralvoza.space.ui.radiogroup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import ru.ralvoza.space.ui.CustomCheckableImageView;

/**
 * Radio logic shared by the radio group layouts: at most one child (found by its view id) is
 * checked. A child is the checkable view itself or holds one. A user tap checks the child and
 * reports its id to the group's listener (unless disabled while children are rebuilt) and to
 * the external RadioGroupCombiner. Children added already checked become the checked one
 * without a report.
 */
public class CustomRadioGroup {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomRadioGroup group, int checkedId);
    }

    private final ViewGroup group;
    private OnCheckedChangeListener listener;
    private RadioGroupCombiner externalListener;
    private boolean listenerEnabled = true;
    private int checkedId = View.NO_ID;

    public CustomRadioGroup(ViewGroup group) {
        this.group = group;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setExternalListener(RadioGroupCombiner combiner) {
        if (externalListener != null) externalListener.remove(this);
        externalListener = combiner;
        if (combiner != null) combiner.add(this);
    }

    public void disableListener() {
        listenerEnabled = false;
    }

    public void enableListener() {
        listenerEnabled = true;
    }

    public int getCheckedId() {
        return checkedId;
    }

    /**
     * Checks the child with this id (unchecking the others) and reports the id.
     */
    public void check(int id) {
        setCheckedSilently(id);
        if (listenerEnabled && listener != null) {
            listener.onCheckedChanged(this, id);
        }
        if (externalListener != null) {
            externalListener.onChecked(this, id);
        }
    }

    /**
     * Marks the child with this id as the checked one without any report.
     */
    void setCheckedSilently(int id) {
        checkedId = id;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Checkable checkable = findCheckable(child);
            if (checkable != null) checkable.setChecked(id != View.NO_ID && child.getId() == id);
        }
    }

    /**
     * Called by the layout for each added child: hooks taps and takes over a checked state.
     */
    void onChildAdded(View child) {
        Checkable checkable = findCheckable(child);
        if (checkable == null) return;
        if (checkable.isChecked()) {
            if (checkedId != View.NO_ID && checkedId != child.getId()) {
                setCheckedSilently(child.getId());
            }
            checkedId = child.getId();
        }
        if (checkable instanceof CustomCheckableImageView) {
            ((CustomCheckableImageView) checkable).setOnCheckedChangeListener((view, isChecked) -> onChildTapped(child));
        }
        if (!(checkable instanceof CustomCheckableImageView) || checkable != child) {
            child.setOnClickListener(v -> onChildTapped(child));
        }
    }

    private void onChildTapped(View child) {
        // A tap on the checked child keeps it checked, as radio buttons do.
        if (checkedId == child.getId()) {
            setCheckedSilently(checkedId);
            return;
        }
        check(child.getId());
    }

    private static Checkable findCheckable(View view) {
        if (view instanceof Checkable) return (Checkable) view;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                Checkable found = findCheckable(viewGroup.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
