/*
 * Base for handling like and reply taps on comments in publication details. Both taps send an
 * analytics event whose properties include the post and, when present, the comment id. A like also
 * starts a comment like request in PublicationStateService. A reply works out a mention prefix for
 * the comment author and passes it to commentWithAuthor, which each subclass implements.
 */
package ru.ralvoza.space.activities.publications.handlers;

import java.util.Map;

import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;
import ru.ralvoza.space.activities.publications.details.adapter.events.DetailsCommentEvents;
import ru.ralvoza.space.activities.publications.handlers.base.BaseEventsHandler;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.network.responses.Author;
import ru.ralvoza.space.repositories.RepositoryManager;

public abstract class DetailsCommentEventsHandler extends BaseEventsHandler implements DetailsCommentEvents {

    public DetailsCommentEventsHandler(IAppEventsTrackers eventTracker, String eventsSource) {
        super(eventTracker, eventsSource);
    }

    @Override
    public void likeClick(Integer publicationId, Integer commentId, boolean like, Integer likeCount) {
        // Unlike the post handlers, comment event names are fixed and do not depend on the events
        // source.
        String event = like ? "TapLikeComment" : "TapRemoveLikeComment";
        eventTracker.getMixpanelEventProducer().trackMap(event, prepareCommentProperties(publicationId, commentId));
        // The post id, comment id, new state and current count all go to the comment like service.
        PublicationStateService.getService().getCommentLikeSateService().startLikeStateRequest(publicationId, commentId, like, likeCount);
    }

    @Override
    public void answerClick(Integer publicationId, Integer commentId, Author author) {
        eventTracker.getMixpanelEventProducer().trackMap("TapAnswerComment", prepareCommentProperties(publicationId, commentId));

        // The current user comes from the cached repository and may be absent.
        UserEntity currentUser = RepositoryManager.getCurrentUserRepository().getCachedUser();

        // address the comment author unless it is the current user
        String alias = "";
        // The prefix stays empty when there is no cached user or when replying to oneself.
        // Otherwise it is the author's main alias plus a space, so an alias "anna" gives "anna ".
        if (currentUser != null && !currentUser.getId().equals(author.getId()))
            alias = author.getMainAlias() + " ";

        commentWithAuthor(alias);
    }

    /**
     * Subclasses receive the prefix, possibly empty, and decide how to start the reply.
     */
    protected abstract void commentWithAuthor(String author);

    protected Map<String, Object> prepareCommentProperties(Integer publicationId, Integer commentId) {
        Map<String, Object> properties = eventTracker.getMixpanelEventProducer().preparePostProperties(publicationId);
        // A null comment id leaves the map with only the post properties; otherwise it is added
        // under "commentId".
        if (commentId != null) {
            properties.put("commentId", commentId);
        }
        return properties;
    }
}
