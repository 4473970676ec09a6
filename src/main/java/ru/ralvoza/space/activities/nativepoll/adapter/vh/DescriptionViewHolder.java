/*
 * Holds the poll description text and a separator. Because it extends MultipleQuestionViewHolder,
 * that superclass's constructor also runs its lookups against the description layout.
 */
package ru.ralvoza.space.activities.nativepoll.adapter.vh;

import android.view.View;
import android.widget.TextView;

import ru.ralvoza.space.R;

public class DescriptionViewHolder extends MultipleQuestionViewHolder {

    private TextView description;
    private View separator;

    public DescriptionViewHolder(View itemView) {
        super(itemView);
        description = itemView.findViewById(R.id.poll_invitation);
        separator = itemView.findViewById(R.id.separator);
    }

    public TextView getDescription() {
        return description;
    }

    public View getSeparator() {
        return separator;
    }
}
