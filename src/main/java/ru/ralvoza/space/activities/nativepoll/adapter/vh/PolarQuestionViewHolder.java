/*
 * Holds a yes/no question's text and its two checkable buttons. On every bind, QuestionsAdapter
 * sets the buttons' checked states from the item's nullable result and replaces their click
 * listeners, so both buttons can be unchecked when no answer has been given.
 */
package ru.ralvoza.space.activities.nativepoll.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CheckableFrameLayout;

public class PolarQuestionViewHolder extends RecyclerView.ViewHolder {

    private TextView question;
    private CheckableFrameLayout yesButton;
    private CheckableFrameLayout noButton;

    public PolarQuestionViewHolder(View itemView) {
        super(itemView);
        question = itemView.findViewById(R.id.poll_polar_question);
        yesButton = itemView.findViewById(R.id.yes_button);
        noButton = itemView.findViewById(R.id.no_button);
    }

    public TextView getQuestion() {
        return question;
    }

    public CheckableFrameLayout getYesButton() {
        return yesButton;
    }

    public CheckableFrameLayout getNoButton() {
        return noButton;
    }
}
