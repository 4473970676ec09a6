/*
 * Multiple-choice answer tagged as CHECK; its flags are stored under "answers" and sent as the
 * whole list.
 */
package ru.ralvoza.space.activities.nativepoll.dataitems;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.ralvoza.space.network.responses.QuestionType;

/**
 * Multiple-choice answer: one flag per option, in the question's order.
 */
public class CheckDataAnswer extends BaseDataAnswer {

    @SerializedName("answers")
    private List<Boolean> answers;

    public CheckDataAnswer() {
        super(QuestionType.CHECK);
    }

    public List<Boolean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Boolean> answers) {
        this.answers = answers;
    }

    @Override
    public Object getAnswer() {
        return answers;
    }
}
