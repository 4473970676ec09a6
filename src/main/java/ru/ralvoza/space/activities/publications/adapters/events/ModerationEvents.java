package ru.ralvoza.space.activities.publications.adapters.events;

/**
 * Callbacks to remove a publication or a comment by id and to change a publication's privacy.
 */
public interface ModerationEvents {

    void removePublicationById(Integer publicationId);
    void removeCommentById(Integer commentId, Integer position);
    void changePublicationPrivacy(Integer publicationId, Boolean isPrivate);

}
