/*
 * Holds a moderation message in flat form, either filled field by field through setters after the
 * empty constructor or copied from a network ModerationMessage. The copying constructor takes the
 * author's and respondent's full name and photo URL, the message text, the comment flag and the
 * answer. It also turns each shared Publication into a PublicationEntity. It never sets id, pushId
 * or publicationDate, so those stay 0 until their setters run.
 */
package ru.ralvoza.space.database.entitiy;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.network.responses.ModerationMessage;
import ru.ralvoza.space.network.responses.Publication;

public class ModerationMessageEntity {

    private int id;
    private int pushId;

    private String authorName;
    private String authorImgUrl;
    private long publicationDate;
    private String message;
    private boolean isComment;
    private String answerAuthorName;
    private String answerAuthorImgUrl;
    private String answerMessage;

    /**
     * Null when the source had no shared messages; otherwise a fresh list that this object owns.
     */
    private List<PublicationEntity> sharedMessages;

    public ModerationMessageEntity() {
    }

    /**
     * getAuthor() and getRespondent() are dereferenced directly, so the source must carry both or
     * construction throws a NullPointerException.
     */
    public ModerationMessageEntity(ModerationMessage message) {
        authorName = message.getAuthor().getFullName();
        authorImgUrl = message.getAuthor().getUrlPhoto();
        this.message = message.getMessage();
        isComment = message.isComment();
        answerAuthorName = message.getRespondent().getFullName();
        answerAuthorImgUrl = message.getRespondent().getUrlPhoto();
        answerMessage = message.getAnswer();
        // A missing wrapper leaves sharedMessages null. A wrapper whose data is null also ends as
        // null through transformSharedMessages.
        if (message.getSharedMessages() != null) {
            setSharedMessages(transformSharedMessages(message.getSharedMessages().getData()));
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPushId() {
        return pushId;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorImgUrl() {
        return authorImgUrl;
    }

    public void setAuthorImgUrl(String authorImgUrl) {
        this.authorImgUrl = authorImgUrl;
    }

    public long getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(long publicationDate) {
        this.publicationDate = publicationDate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isComment() {
        return isComment;
    }

    public void setComment(boolean comment) {
        isComment = comment;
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

    public String getAnswerMessage() {
        return answerMessage;
    }

    public void setAnswerMessage(String answerMessage) {
        this.answerMessage = answerMessage;
    }

    public List<PublicationEntity> getSharedMessages() {
        return sharedMessages;
    }

    public void setSharedMessages(List<PublicationEntity> sharedMessages) {
        this.sharedMessages = sharedMessages;
    }

    /**
     * Builds one PublicationEntity per Publication, in source order. Null input gives null and an
     * empty list gives a new empty list, so callers must tell "no shared messages" apart from
     * "none present".
     */
    private List<PublicationEntity> transformSharedMessages(List<Publication> publications) {
        if (publications == null) {
            return null;
        }
        List<PublicationEntity> entities = new ArrayList<>();
        for (Publication publication:publications){
            entities.add(new PublicationEntity(publication));
        }
        return entities;
    }
}
