package ru.ralvoza.space.activities.nativepoll.dataitems;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.ralvoza.space.network.responses.QuestionType;

/**
 * Single-choice answer: one flag per option (at most one true) and the chosen option's position,
 * null until one is chosen. The position is what is sent.
 */
public class RadioDataAnswer extends BaseDataAnswer {

    @SerializedName("answers")
    private List<Boolean> answers;

    @SerializedName("selected_index")
    private Integer selectedIndex;

    public RadioDataAnswer() {
        super(QuestionType.RADIO);
    }

    public List<Boolean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Boolean> answers) {
        this.answers = answers;
    }

    public Integer getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(Integer selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public Object getAnswer() {
        return selectedIndex;
    }
}
