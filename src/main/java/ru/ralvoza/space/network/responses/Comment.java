/*
 * Gson model of a comment: id, creation time, author, HTML body, two flags, and BaseList
 * collections of likes, attached files and shared publications, each with a plain getter and
 * setter.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Comment {

    /**
     * Integer rather than int, so a missing id stays null instead of 0.
     */
    @SerializedName("id")
    private Integer id;

    /**
     * Parsed into java.util.Date by the Gson instance in use; the accepted format is set where
     * that Gson is built, not in this class.
     */
    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("author")
    private Author author;

    /**
     * Holds the markup as delivered; nothing here strips or escapes it.
     */
    @SerializedName("body_html")
    private String htmlBody;

    /**
     * The field names start with "is", but Gson binds by the SerializedName keys, so accessor
     * names do not affect parsing.
     */
    @SerializedName("is_manual")
    private boolean isManual;

    @SerializedName("is_helpful")
    private boolean isHelpful;

    /**
     * A list missing from the JSON stays null rather than empty.
     */
    @SerializedName("likes")
    private BaseList<Author> likes;

    @SerializedName("attached_files")
    private BaseList<AttachFile> attachedFiles;

    @SerializedName("shared_messages")
    private BaseList<Publication> sharedMessages;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public String getHtmlBody() {
        return htmlBody;
    }

    public void setHtmlBody(String htmlBody) {
        this.htmlBody = htmlBody;
    }

    public boolean isManual() {
        return isManual;
    }

    public void setManual(boolean manual) {
        isManual = manual;
    }

    public boolean isHelpful() {
        return isHelpful;
    }

    public void setHelpful(boolean helpful) {
        isHelpful = helpful;
    }

    public BaseList<Author> getLikes() {
        return likes;
    }

    public void setLikes(BaseList<Author> likes) {
        this.likes = likes;
    }

    public BaseList<AttachFile> getAttachedFiles() {
        return attachedFiles;
    }

    public void setAttachedFiles(BaseList<AttachFile> attachedFiles) {
        this.attachedFiles = attachedFiles;
    }

    public BaseList<Publication> getSharedMessages() {
        return sharedMessages;
    }

    public void setSharedMessages(BaseList<Publication> sharedMessages) {
        this.sharedMessages = sharedMessages;
    }
}
