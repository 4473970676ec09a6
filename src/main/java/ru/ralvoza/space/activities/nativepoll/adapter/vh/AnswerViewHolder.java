/*
 * Holds one answer row's text and checkable image, looked up once by id. QuestionsAdapter creates
 * one of these directly for every checkbox or radio answer it builds, outside RecyclerView's own
 * holder creation.
 */
package ru.ralvoza.space.activities.nativepoll.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomCheckableImageView;

public class AnswerViewHolder extends RecyclerView.ViewHolder {

    private CustomCheckableImageView checkableImageView;
    private TextView description;

    public AnswerViewHolder(View itemView) {
        super(itemView);
        description = itemView.findViewById(R.id.item_description);
        checkableImageView = itemView.findViewById(R.id.item_checkbox);
    }

    public TextView getDescription() {
        return description;
    }

    public CustomCheckableImageView getCheckableImageView() {
        return checkableImageView;
    }
}
