/*
 * Single-choice question item of type MULTIPLE_ONE holding its answer rows and a selected index.
 * When it becomes a RadioDataAnswer, only the rows' selection flags are read, not selectedIndex.
 */
package ru.ralvoza.space.activities.nativepoll.viewitems;

import java.util.List;

public class MultipleOneQuestionViewItem extends QuestionViewItem {

    private List<AnswerViewItem> answers;
    /**
     * Null until setSelectedIndex is called.
     */
    private Integer selectedIndex = null;

    public MultipleOneQuestionViewItem(){
        super(PollItemType.MULTIPLE_ONE);
    }

    public List<AnswerViewItem> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswerViewItem> answers) {
        this.answers = answers;
    }

    public Integer getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(Integer selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
