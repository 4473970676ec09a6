/*
 * Holds a checkbox question's text and a LinearLayout for its answers, both looked up once by id.
 * On every bind, QuestionsAdapter empties and refills the layout with checkbox rows.
 * DescriptionViewHolder extends this class.
 */
package ru.ralvoza.space.activities.nativepoll.adapter.vh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ralvoza.space.R;

public class MultipleQuestionViewHolder extends RecyclerView.ViewHolder {

    private TextView question;
    private LinearLayout checkboxHolder;

    public MultipleQuestionViewHolder(View itemView) {
        super(itemView);
        question = itemView.findViewById(R.id.poll_multiple_question);
        checkboxHolder = itemView.findViewById(R.id.answers_holder);
    }

    public TextView getQuestion() {
        return question;
    }

    public LinearLayout getCheckboxHolder() {
        return checkboxHolder;
    }
}
