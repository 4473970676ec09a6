/*
 * Caches the views of a custom group row: a title, one value text, a background image, a click
 * target and a "new" marker, each resolved once in newInstance. Unlike the showcase item holders,
 * it does not implement IShowcaseFieldsHolder, and it keeps the row root typed as a ViewGroup.
 */
package ru.ralvoza.space.activities.showcase.list.adapter.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class CustomGroupItemViewHolder extends RecyclerView.ViewHolder {
    private TextView title;
    private TextView field1Value;
    private ViewGroup parent;
    private ImageView backgroundView;
    private View clickView;
    private View newStick;

    public CustomGroupItemViewHolder(@NonNull View itemView) {
        super(itemView);

    }

    public static CustomGroupItemViewHolder newInstance(View view) {
        CustomGroupItemViewHolder vh = new CustomGroupItemViewHolder(view);
        vh.title = view.findViewById(R.id.title);
        vh.backgroundView = view.findViewById(R.id.background_view);
        vh.field1Value = view.findViewById(R.id.field1_value);
        vh.clickView = view.findViewById(R.id.click_view);
        vh.newStick = view.findViewById(R.id.new_stick);

        // The cast requires the inflated row root to be a ViewGroup. Any other View type throws
        // ClassCastException while the holder is being created.
        vh.parent = (ViewGroup)view;

        return vh;
    }
    public TextView getTitle() {
        return title;
    }

    /**
     * Each setter only replaces the cached reference; the layout itself is left unchanged.
     * newStick has no setter and always keeps the view found in newInstance.
     */
    public void setTitle(TextView title) {
        this.title = title;
    }

    public TextView getField1Value() { return field1Value; }

    public void setField1Value(TextView field1Value) { this.field1Value = field1Value; }

    public ViewGroup getParent() {
        return parent;
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    public ImageView getBackgroundView() {
        return backgroundView;
    }

    public void setBackgroundView(ImageView backgroundView) {
        this.backgroundView = backgroundView;
    }

    public View getClickView() {
        return clickView;
    }

    public void setClickView(View clickView) {
        this.clickView = clickView;
    }

    public View getNewStick() {
        return newStick;
    }
}
