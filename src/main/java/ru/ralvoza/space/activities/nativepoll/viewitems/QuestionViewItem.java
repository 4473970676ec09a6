package ru.ralvoza.space.activities.nativepoll.viewitems;

/**
 * Base of the question items: the question text, whether it may stay unanswered, and its position
 * in the server's question list.
 */
public class QuestionViewItem extends BasePollViewItem {

    private String questionText;
    private boolean optional;
    private int index;

    protected QuestionViewItem(PollItemType type) {
        super(type);
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
