/*
 * Search result row model for a publication match, holding author, date, text, attached files and
 * a link. Through IPublicationPartView it exposes the publication id, comment id and author, so
 * code written against that interface can act on this row.
 */
package ru.ralvoza.space.activities.publications.search.adapter.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.AttachFileViewItem;
import ru.ralvoza.space.activities.publications.list.model.AttachedLinkViewItem;
import ru.ralvoza.space.activities.publications.list.model.IPublicationPartView;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.network.responses.Author;

public class PublicationItem extends BaseSearchResultsItem implements IPublicationPartView {

    public Integer id;
    public Integer commentId;
    public Author author;
    public Date publicationDate;

    public CharSequence userName;
    public CharSequence body;


    public List<AttachFileViewItem> attachedFiles;
    public AttachedLinkViewItem link;

    public String postType;
    /**
     * These are boxed flags, so they are null until filled in, and unboxing a null one throws.
     */
    public Boolean hasLink;
    public Boolean hasAttach;


    public PublicationItem() {
        super();

        setType(ViewType.PUBLICATION);
        // Starts with an empty list so callers can add files without a null check, while link
        // stays null until set.
        attachedFiles = new ArrayList<>();
    }


    @Override
    public Integer getParentPublicationId() {
        return id;
    }


    @Override
    public Integer getParentCommentId() {
        return commentId;
    }


    @Override
    public Author getPublicationAuthor() {
        return author;
    }
}
