/*
 * Models one entry of a moderation list as parsed by Gson: its ids, author, text, a comment flag,
 * an answer with its respondent, shared publications and a linked publication. Each field has a
 * getter and a setter that only read or write it.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class ModerationMessage {

    @SerializedName("id")
    String id;

    @SerializedName("author")
    Author author;

    @SerializedName("external_id")
    String externalId;

    /**
     * The text key fills message, and the message key below fills publication. The Java names do
     * not match the JSON keys, so go by the annotations when mapping.
     */
    @SerializedName("text")
    String message;

    /**
     * Boxed, so a missing message_id stays null instead of becoming 0.
     */
    @SerializedName("message_id")
    Integer messageId;

    /**
     * A primitive boolean, so an absent comment key reads as false.
     */
    @SerializedName("comment")
    boolean isComment;

    @SerializedName("answer")
    String answer;

    @SerializedName("respondent")
    Author respondent;

    /**
     * The shared publications arrive wrapped in a BaseList, not a plain List.
     */
    @SerializedName("shared_messages")
    private BaseList<Publication> sharedMessages;

    @SerializedName("message")
    Publication publication;

    public void setId(String id) {
        this.id = id;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public void setComment(boolean comment) {
        isComment = comment;
    }

    public void setPublication(Publication publication) {
        this.publication = publication;
    }

    public String getId() {
        return id;
    }

    public Author getAuthor() {
        return author;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getMessage() {
        return message;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public boolean isComment() {
        return isComment;
    }

    public Publication getPublication() {
        return publication;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Author getRespondent() {
        return respondent;
    }

    public void setRespondent(Author respondent) {
        this.respondent = respondent;
    }

    public BaseList<Publication> getSharedMessages() {
        return sharedMessages;
    }

    public void setSharedMessages(BaseList<Publication> sharedMessages) {
        this.sharedMessages = sharedMessages;
    }
}
