/*
 * Holds a single-choice question's text and a LinearRadioGroupPlus for its answers. It looks up
 * the same ids as MultipleQuestionViewHolder, but types the answers holder as the radio group,
 * whose checked ids QuestionsAdapter treats as answer indexes.
 */
package ru.ralvoza.space.activities.nativepoll.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.radiogroup.LinearRadioGroupPlus;

public class MultipleOneQuestionViewHolder extends RecyclerView.ViewHolder {

    private TextView question;
    private LinearRadioGroupPlus checkboxHolder;

    public MultipleOneQuestionViewHolder(View itemView) {
        super(itemView);
        question = itemView.findViewById(R.id.poll_multiple_question);
        checkboxHolder = itemView.findViewById(R.id.answers_holder);
    }

    public TextView getQuestion() {
        return question;
    }

    public LinearRadioGroupPlus getCheckboxHolder() {
        return checkboxHolder;
    }
}
