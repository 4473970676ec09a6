/*
 * Carries the answering author's name and photo URL for the answer header row. The adapter binds
 * it into a comment holder, and Transform gives it the push id and puts it ahead of the answer
 * body.
 */
package ru.ralvoza.space.activities.pushes.viewitem;

public class AnswerViewItem extends BaseViewItem {
    private String answerAuthorName;
    private String answerAuthorImgUrl;

    public AnswerViewItem() {
        setViewType(ViewType.MODERATION_ANSWER);
    }

    public String getAnswerAuthorName() {
        return answerAuthorName;
    }

    public void setAnswerAuthorName(String answerAuthorName) {
        this.answerAuthorName = answerAuthorName;
    }

    public String getAnswerAuthorImgUrl() {
        return answerAuthorImgUrl;
    }

    public void setAnswerAuthorImgUrl(String answerAuthorImgUrl) {
        this.answerAuthorImgUrl = answerAuthorImgUrl;
    }
}
