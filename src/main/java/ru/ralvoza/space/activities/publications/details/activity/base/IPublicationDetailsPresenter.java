/*
 * Presenter contract for the publication details screens: it sends and prefills comment text,
 * starts replies addressed to an author and hides the comment input. It also exposes the current
 * publication id, its author and its source provider.
 */
package ru.ralvoza.space.activities.publications.details.activity.base;

import ru.ralvoza.space.activities.publications.handlers.base.IPublicationSourceProvider;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.network.responses.Author;

public interface IPublicationDetailsPresenter {
    void hideCommentView();

    IPublicationSourceProvider getPublicationSourceProvider();

    void sendComment(String comment);

    void commentWithAuthor(String authorName);

    Integer getCurrentPublicationId();

    Integer getCurrentPublicationIdByPosition(int position);

    void setComment(String comment);

    void updatePublication(PublicationViewItem publicationViewItem);

    Author getPublicationAuthor();
}
