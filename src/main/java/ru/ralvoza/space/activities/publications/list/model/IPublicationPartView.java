/*
 * Lets list parts report their parent publication, parent comment and publication author.
 */
package ru.ralvoza.space.activities.publications.list.model;

import ru.ralvoza.space.network.responses.Author;

public interface IPublicationPartView {
    Integer getParentPublicationId();

    Integer getParentCommentId();

    Author getPublicationAuthor();
}
