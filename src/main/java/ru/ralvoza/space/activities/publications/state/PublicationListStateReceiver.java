/*
 * Listens to the broadcast actions of the publication state services and turns each update into
 * calls on the PublicationListStateReceiverCallback methods that a concrete subclass supplies.
 * Errors are logged and passed through unchanged. Updates first work out which publication they
 * concern, sending comment broadcasts to their parent publication. Each operation then refreshes
 * chosen parts of the row, or removes a publication or comment when the removal succeeded.
 */
package ru.ralvoza.space.activities.publications.state;

import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.WhatChangeNotify;
import ru.ralvoza.space.activities.publications.state.comment.CommentBaseStateService;
import ru.ralvoza.space.activities.publications.state.comment.CommentRemoveStateService;
import ru.ralvoza.space.activities.publications.state.publication.PublicationRemoveSateService;
import ru.ralvoza.space.utilities.stateservice.AbstractBroadcastStateReceiver;
import ru.ralvoza.space.utilities.stateservice.SimpleBroadcastService;

import timber.log.Timber;

public abstract class PublicationListStateReceiver extends AbstractBroadcastStateReceiver implements PublicationListStateReceiverCallback {
   /**
    * Built once when the class loads, which also creates the PublicationStateService singleton if
    * none exists yet; every instance subscribes to these same actions.
    */
   private static List<String> actions = Arrays.asList(
           PublicationStateService.getService().getServiceAction(),
           PublicationStateService.getService().getPublicationLikeStateService().getServiceAction(),
           PublicationStateService.getService().getPublicationSaveStateService().getServiceAction(),
           PublicationStateService.getService().getShareMessageStateService().getServiceAction(),
           PublicationStateService.getService().getVoteStateService().getServiceAction(),
           PublicationStateService.getService().getTrustVoteStateService().getServiceAction(),
           PublicationStateService.getService().getPublicationRemoveSateService().getServiceAction(),
           PublicationStateService.getService().getPublicationStatusStateService().getServiceAction(),
           PublicationStateService.getService().getCommentRemoveStateService().getServiceAction(),
           PublicationStateService.getService().getSalesInfoStateService().getServiceAction()
   );

   public PublicationListStateReceiver() {
      super(actions);
   }

   @Override
   protected void processErrorPublicationState(OperationError operation, Intent intent) {
      Timber.d("processErrorPublicationState %s", operation);
      onErrorPublicationListState(operation, intent);
   }

   @Override
   protected void processUpdatePublicationState(OperationError operation, Intent intent) {
      Timber.d("processUpdatePublicationState %s", operation);
      // Comment broadcasts carry a parent publication id. In that case the broadcast id is the
      // comment id and the publication becomes the entity. Example: comment 77 under publication
      // 12 gives commentId 77 and entityId 12, and a publication broadcast leaves commentId null.
      Integer entityId = (Integer) SimpleBroadcastService.getItemId(intent);
      Integer publicationId = CommentBaseStateService.getParentPublicationId(intent);
      Integer commentId = null;
      if(publicationId != null) {
         commentId = entityId;
         entityId = publicationId;
      }
      // An id of -1 goes to onPublicationIdIsError instead of to any refresh.
      if(entityId == -1) {
         onPublicationIdIsError(operation, intent);
         return;
      }
      // Operations with no case here, SALES_UPDATE and COMMENT_LIKE_REQUEST, produce no callback
      // after the log line.
      switch (operation) {
         case SERVER_UPDATE:
            this.updateViewItem(entityId);
            break;
         case VOTE_REQUEST:
            updateItem(entityId, WhatChangeNotify.ACTIONS_PANEL, WhatChangeNotify.TRUST_VOTE_HOLDER,
                    WhatChangeNotify.LIKES_COUNT);
            break;
         case LIKE_REQUEST:
            updateItem(entityId, WhatChangeNotify.ACTIONS_PANEL, WhatChangeNotify.LIKES_COUNT);
            break;
         case SAVE_REQUEST:
            updateItem(entityId, WhatChangeNotify.FAVOURITE_BUTTON);
            break;
         case SHARE_ACTION:
            // onShareAction runs before the action panel refresh.
            onShareAction();
            updateItem(entityId, WhatChangeNotify.ACTIONS_PANEL);
            break;
         case TRUST_VOTE_REQUEST:
            updateItem(entityId, WhatChangeNotify.TRUST_VOTE_HOLDER);
            break;
         case REMOVE_PUBLICATION_REQUEST:
            // A failed removal refreshes the item with no change flags instead of removing it.
            boolean removeSuccess = PublicationRemoveSateService.getIsRemoved(intent);
            if (removeSuccess) {
               processMessageRemove(entityId);
            } else {
               updateItem(entityId);
            }
            break;
         case COMMENT_REMOVE_REQUEST:
            // A successful comment removal passes both the publication and comment ids; a failure
            // refreshes the parent publication instead.
            boolean commentRemoveSuccess = CommentRemoveStateService.getIsRemoved(intent);
            if (commentRemoveSuccess) {
               processCommentRemove(entityId, commentId);
            } else {
               updateItem(entityId);
            }
            break;
         case CHANGE_STATUS_ACTION:
            updateItem(entityId, WhatChangeNotify.MODERATOR_ACTIONS);
            break;
      }
   }
}
