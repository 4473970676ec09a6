/*
 * Holds one publication's fields, taken either from a network Publication or set one by one. The
 * author object and authorId are kept side by side: the Publication constructor fills both from
 * the same response author. Each setter changes only its own field, so a caller who sets one of
 * the pair must keep the other in step.
 */
package ru.ralvoza.space.database.entitiy;

import ru.ralvoza.space.network.responses.Publication;

import java.util.Date;

/**
 * A publication shared in a moderation answer (publications table); author is loaded from authors by authorId.
 */
public class PublicationEntity {

    /**
     * Boxed types let a missing id, view count or privacy flag stay null rather than become 0 or
     * false; callers must check before unboxing.
     */
    private Integer id;
    private Date createdAt;
    private String messageType;
    private String authorId;
    private String title;
    private String htmlBody;
    private Integer viewCount;
    private Boolean isPrivate;
    /**
     * The author object itself; authorId alone is the link to a row in authors.
     */
    private AuthorEntity author;

    public PublicationEntity() {
    }

    /**
     * Without an author in the response, author and authorId stay null.
     */
    public PublicationEntity(Publication publication) {
        id = publication.getId();
        createdAt = publication.getCreatedAt();
        messageType = publication.getMessageType();
        title = publication.getTitle();
        htmlBody = publication.getHtmlBody();
        viewCount = publication.getViewCount();
        isPrivate = publication.getIsPrivate();
        if (publication.getAuthor() != null) {
            author = new AuthorEntity(publication.getAuthor());
            // authorId is read from the entity just built, so it always equals author's id after
            // this constructor.
            authorId = author.getId();
        }
    }

    public Integer getId() {
        return id;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getTitle() {
        return title;
    }

    public String getHtmlBody() {
        return htmlBody;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    /**
     * The getter and setter are named getPrivate and setPrivate for the field isPrivate.
     */
    public Boolean getPrivate() {
        return isPrivate;
    }

    public AuthorEntity getAuthor() {
        return author;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHtmlBody(String htmlBody) {
        this.htmlBody = htmlBody;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public void setPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    /**
     * Does not touch authorId; set both when the author changes.
     */
    public void setAuthor(AuthorEntity author) {
        this.author = author;
    }
}
