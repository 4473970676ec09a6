package ru.ralvoza.space.activities.publications.adapters.events;

/**
 * Callbacks for like, comment, save and share actions, each keyed by the parent publication id.
 */
public interface BottomPanelEvents {

    void likeClick(Integer parentPublicationId, boolean like, Integer position);

    void commentClick(Integer parentPublicationId);

    void saveClick(Integer parentPublicationId, boolean Update);

    void shareClick(Integer parentPublicationId);
}
