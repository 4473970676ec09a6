package ru.ralvoza.space.activities.pushes.viewitem;

/**
 * A text fragment of a moderated message (question) or of the moderator's answer.
 */
public class TextContentViewItem extends BaseViewItem {
    private CharSequence text;
    private boolean isAnswer;

    public TextContentViewItem() {
        setViewType(ViewType.TEXT_CONTENT);
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }
}
