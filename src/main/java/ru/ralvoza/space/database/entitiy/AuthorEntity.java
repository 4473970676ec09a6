/*
 * Holds one author's six string fields, filled either column by column by AuthorDao_Impl through
 * the setters or field by field from a network Author. No value is checked or defaulted, so any
 * field may be null.
 */
package ru.ralvoza.space.database.entitiy;

import ru.ralvoza.space.network.responses.Author;

/**
 * Author of a stored publication (authors table).
 */
public class AuthorEntity {

    private String id;
    private String fullName;
    private String title;
    private String urlPhoto;
    private String urlPhotoX2;
    private String mainAlias;

    /**
     * Empty constructor for AuthorDao_Impl, which creates the object and then sets each column
     * value.
     */
    public AuthorEntity() {
    }

    /**
     * author must not be null; each value is copied as is, so nulls in the response stay null
     * here.
     */
    public AuthorEntity(Author author) {
        id = author.getId();
        fullName = author.getFullName();
        title = author.getTitle();
        urlPhoto = author.getUrlPhoto();
        urlPhotoX2 = author.getUrlPhotoX2();
        mainAlias = author.getMainAlias();
    }

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlPhoto() {
        return urlPhoto;
    }

    public String getUrlPhotoX2() {
        return urlPhotoX2;
    }

    public String getMainAlias() {
        return mainAlias;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlPhoto(String urlPhoto) {
        this.urlPhoto = urlPhoto;
    }

    public void setUrlPhotoX2(String urlPhotoX2) {
        this.urlPhotoX2 = urlPhotoX2;
    }

    public void setMainAlias(String mainAlias) {
        this.mainAlias = mainAlias;
    }
}
