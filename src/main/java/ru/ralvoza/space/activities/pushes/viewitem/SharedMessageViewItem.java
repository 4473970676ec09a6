/*
 * Holds a reposted publication for display: its prepared body text, its author, and whether it
 * sits in an answer body or a question body.
 */
package ru.ralvoza.space.activities.pushes.viewitem;

import ru.ralvoza.space.database.entitiy.AuthorEntity;

public class SharedMessageViewItem  extends BaseViewItem {
    /**
     * Text that Transform has already prepared and that may carry spans.
     */
    private CharSequence htmlBody;
    private AuthorEntity authorEntity;

    /**
     * True for items in an answer body; it picks a white background over white_yellow.
     */
    private boolean isAnswer;

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }

    public SharedMessageViewItem() {
        setViewType(ViewType.SHARED_MESSAGE);
    }

    public CharSequence getHtmlBody() {
        return htmlBody;
    }

    public AuthorEntity getAuthor() {
        return authorEntity;
    }

    public void setHtmlBody(CharSequence htmlBody) {
        this.htmlBody = htmlBody;
    }

    public void setAuthorEntity(AuthorEntity authorEntity) {
        this.authorEntity = authorEntity;
    }
}
