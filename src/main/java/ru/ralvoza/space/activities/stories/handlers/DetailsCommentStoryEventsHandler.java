/*
 * Comment actions on the story details screen. A like or unlike is tracked with comment properties
 * and sent to the comment-like state service. An answer is tracked and then starts a reply through
 * commentWithAuthor, prefixed with the author's alias unless users are answering their own
 * comment.
 */
package ru.ralvoza.space.activities.stories.handlers;

import ru.ralvoza.space.activities.base.common.IAppEventsTrackers;
import ru.ralvoza.space.activities.publications.handlers.DetailsCommentEventsHandler;
import ru.ralvoza.space.activities.publications.state.PublicationStateService;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.network.responses.Author;
import ru.ralvoza.space.repositories.RepositoryManager;

public abstract class DetailsCommentStoryEventsHandler extends DetailsCommentEventsHandler {

    public DetailsCommentStoryEventsHandler(IAppEventsTrackers eventTracker, String eventSource) {
        super(eventTracker, eventSource);
    }

    @Override
    public void likeClick(Integer messageId, Integer commentId, boolean liked, Integer likesCount) {
        // liked picks the event name and is passed unchanged with likesCount to the comment-like
        // request.
        String eventName = liked ? "TapLikeCommentFromStoryDetails" : "TapRemoveLikeCommentFromStoryDetails";
        eventTracker.getMixpanelEventProducer()
                .trackMap(eventName, prepareCommentProperties(messageId, commentId));
        PublicationStateService.getService().getCommentLikeSateService().startLikeStateRequest(messageId, commentId, liked, likesCount);
    }

    @Override
    public void answerClick(Integer messageId, Integer commentId, Author author) {
        eventTracker.getMixpanelEventProducer()
                .trackMap("TapAnswerCommentFromStoryDetails", prepareCommentProperties(messageId, commentId));
        UserEntity authorizedUser = RepositoryManager.getCurrentUserRepository().getCachedUser();
        // A prefix is added only when a cached user exists and its id differs from the author's.
        // An author alias "reader" gives "reader ", and with no cached user the text is empty.
        boolean withPrefix = authorizedUser != null && !authorizedUser.getId().equals(author.getId());
        commentWithAuthor(withPrefix ? author.getMainAlias() + " " : "");
    }
}
