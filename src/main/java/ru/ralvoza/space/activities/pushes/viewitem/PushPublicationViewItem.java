package ru.ralvoza.space.activities.pushes.viewitem;

import java.util.Date;

/**
 * The header of a moderated publication (or comment) in a moderation answer block; Transform sets
 * its view type. Its id is the push id.
 */
public class PushPublicationViewItem extends BaseViewItem {
    private String authorName;
    private String authorImgUrl;
    private Date publicationDate;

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

    public Date getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(Date publicationDate) {
        this.publicationDate = publicationDate;
    }
}
