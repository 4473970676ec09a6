/*
 * Common accessors that moderation list items expose: post id, external id and author.
 */
package ru.ralvoza.space.activities.moderating.publications.model;

import ru.ralvoza.space.network.responses.Author;

public interface IModerationItem {
    String getPostId();

    String getExternalId();

    Author getAuthor();
}
