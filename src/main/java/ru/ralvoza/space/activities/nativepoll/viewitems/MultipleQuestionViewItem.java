/*
 * Multi-choice question item of type MULTIPLE; each answer row's selection flag becomes one entry
 * of a CheckDataAnswer's Boolean list.
 */
package ru.ralvoza.space.activities.nativepoll.viewitems;

import java.util.List;

public class MultipleQuestionViewItem extends QuestionViewItem {

    private List<AnswerViewItem> answers;

    public MultipleQuestionViewItem(){
        super(PollItemType.MULTIPLE);
    }

    public List<AnswerViewItem> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswerViewItem> answers) {
        this.answers = answers;
    }
}
