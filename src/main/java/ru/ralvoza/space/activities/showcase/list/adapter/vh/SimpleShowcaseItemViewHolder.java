/*
 * Caches the views of a simple showcase row that has four numbered field groups, a title, a
 * background image, a click target and a "new" marker. It exposes them through
 * IShowcaseFieldsHolder, so the same binding code can serve both this row and the chart row.
 * newInstance looks up each view once, and the getters return the stored references. Only groups
 * three and four have subtitle views; groups one and two answer their subtitle accessors with
 * null, so callers must handle null for those slots.
 */
package ru.ralvoza.space.activities.showcase.list.adapter.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class SimpleShowcaseItemViewHolder extends RecyclerView.ViewHolder implements IShowcaseFieldsHolder {
    private TextView title;
    private ViewGroup field1;
    private TextView field1Title;
    private TextView field1Value;
    private ViewGroup field2;
    private TextView field2Title;
    private TextView field2Value;
    private ViewGroup field3;
    private TextView field3Title;
    private TextView field3Value;
    private TextView field3Subtitle;
    private ViewGroup field4;
    private TextView field4Title;
    private TextView field4Value;
    private TextView field4Subtitle;
    private ViewGroup parent;
    private ImageView backgroundView;
    private View clickView;
    private View newStick;

    /**
     * Performs no lookups. A holder made here instead of through newInstance returns null from
     * every getter.
     */
    public SimpleShowcaseItemViewHolder(@NonNull View itemView) { super(itemView); }

    /**
     * Each of the eighteen findViewById calls yields null if the layout lacks that ID. A row
     * layout without field4, for example, simply makes getField4 and its three text getters return
     * null.
     */
    public static SimpleShowcaseItemViewHolder newInstance(View view) {
        SimpleShowcaseItemViewHolder vh = new SimpleShowcaseItemViewHolder(view);
        vh.title = view.findViewById(R.id.title);
        vh.backgroundView = view.findViewById(R.id.background_view);

        vh.field1 = view.findViewById(R.id.field1);
        vh.field1Title = view.findViewById(R.id.field1_title);
        vh.field1Value = view.findViewById(R.id.field1_value);

        vh.field2 = view.findViewById(R.id.field2);
        vh.field2Title = view.findViewById(R.id.field2_title);
        vh.field2Value = view.findViewById(R.id.field2_value);

        vh.field3 = view.findViewById(R.id.field3);
        vh.field3Title = view.findViewById(R.id.field3_title);
        vh.field3Value = view.findViewById(R.id.field3_value);
        vh.field3Subtitle = view.findViewById(R.id.field3_subtitle);

        vh.field4 = view.findViewById(R.id.field4);
        vh.field4Title = view.findViewById(R.id.field4_title);
        vh.field4Value = view.findViewById(R.id.field4_value);
        vh.field4Subtitle = view.findViewById(R.id.field4_subtitle);

        vh.clickView = view.findViewById(R.id.click_view);
        vh.newStick = view.findViewById(R.id.new_stick);

        // The row root must be a ViewGroup; otherwise this cast throws ClassCastException during
        // holder creation.
        vh.parent = (ViewGroup)view;

        return vh;
    }

    public TextView getTitle() {
        return title;
    }

    public ViewGroup getField1() {
        return field1;
    }

    public TextView getField1Title() {
        return field1Title;
    }

    public TextView getField1Value() {
        return field1Value;
    }

    public ViewGroup getField2() {
        return field2;
    }

    public TextView getField2Title() {
        return field2Title;
    }

    public TextView getField2Value() {
        return field2Value;
    }

    public ViewGroup getField3() {
        return field3;
    }

    public TextView getField3Title() { return field3Title; }

    public TextView getField3Value() {
        return field3Value;
    }

    public TextView getField3Subtitle() {
        return field3Subtitle;
    }

    public ViewGroup getField4() {
        return field4;
    }

    public TextView getField4Title() {
        return field4Title;
    }

    public TextView getField4Value() {
        return field4Value;
    }

    public TextView getField4Subtitle() {
        return field4Subtitle;
    }

    public ViewGroup getParent() {
        return parent;
    }

    public ImageView getBackgroundView() {
        return backgroundView;
    }

    /**
     * Groups one and two have no subtitle field in this holder, so both of these accessors return
     * null whatever the layout contains.
     */
    public TextView getField1Subtitle() {
        return null;
    }

    public TextView getField2Subtitle() {
        return null;
    }

    public View getClickView() {
        return clickView;
    }

    public View getNewStick() {
        return newStick;
    }
}
