/*
 * Yes/no question item of type POLAR; result is a nullable Boolean, null until setResult is
 * called.
 */
package ru.ralvoza.space.activities.nativepoll.viewitems;

public class PolarQuestionViewItem extends QuestionViewItem {
    private Boolean result;

    public PolarQuestionViewItem(){
        super(PollItemType.POLAR);
    }

    public Boolean isResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
