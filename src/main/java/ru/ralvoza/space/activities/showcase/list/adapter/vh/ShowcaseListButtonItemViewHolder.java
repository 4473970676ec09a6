/*
 * Caches the views of a button-style list row: title and value texts, a notification flag beside
 * each, a click target and the row root.
 */
package ru.ralvoza.space.activities.showcase.list.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class ShowcaseListButtonItemViewHolder extends RecyclerView.ViewHolder {
    private TextView title;
    private TextView value;
    private View root;
    private View titleNotify;
    private View valueNotify;
    private View clickView;

    /**
     * The constructor is private, so holders can only come from newInstance, which fills every
     * field before returning.
     */
    private ShowcaseListButtonItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static ShowcaseListButtonItemViewHolder newInstance(View root) {
        ShowcaseListButtonItemViewHolder vh = new ShowcaseListButtonItemViewHolder(root);
        vh.title = root.findViewById(R.id.showcase_more_button_title);
        vh.value = root.findViewById(R.id.showcase_more_button_value);
        vh.clickView = root.findViewById(R.id.click_view);
        vh.titleNotify = root.findViewById(R.id.new_notify_flag_title);
        vh.valueNotify = root.findViewById(R.id.new_notify_flag_value);

        // root is the same View object passed to the superclass constructor, which RecyclerView
        // also exposes as itemView. It is kept here as a plain View for getRoot.
        vh.root = root;
        return vh;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getValue() {
        return value;
    }

    public View getRoot() {
        return root;
    }

    public View getTitleNotify() {
        return titleNotify;
    }

    public View getValueNotify() {
        return valueNotify;
    }

    public View getClickView() {
        return clickView;
    }
}
