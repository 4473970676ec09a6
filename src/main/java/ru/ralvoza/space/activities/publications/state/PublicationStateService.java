/*
 * Holds shared state for publications: a set of per-operation state services plus cached view and
 * comment counts keyed by publication id. Server data comes in through updateStateFromServer for
 * lists, which only refreshes ids already tracked. updateItemFromServer handles a single
 * publication, recording it and broadcasting a SERVER_UPDATE change. Enable and disable calls fan
 * out to the publication services, and the getters expose each service so receivers can read its
 * broadcast action. getService creates the instance lazily and removeService discards it.
 */
package ru.ralvoza.space.activities.publications.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.activities.publications.list.model.CommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.state.comment.CommentLikeSateService;
import ru.ralvoza.space.activities.publications.state.comment.CommentRemoveStateService;
import ru.ralvoza.space.activities.publications.state.publication.PublicationLikeStateService;
import ru.ralvoza.space.activities.publications.state.publication.PublicationRemoveSateService;
import ru.ralvoza.space.activities.publications.state.publication.PublicationSaveStateService;
import ru.ralvoza.space.activities.publications.state.publication.PublicationStatusStateService;
import ru.ralvoza.space.activities.publications.state.publication.SalesInfoStateService;
import ru.ralvoza.space.activities.publications.state.publication.ShareMessageStateService;
import ru.ralvoza.space.activities.publications.state.publication.TrustVoteStateService;
import ru.ralvoza.space.activities.publications.state.publication.VoteStateService;
import ru.ralvoza.space.utilities.stateservice.IStateService;
import ru.ralvoza.space.utilities.stateservice.SimpleBroadcastService;

public class PublicationStateService extends SimpleBroadcastService {
   private static PublicationStateService instance;
   /**
    * Maps publication id to the view count last recorded from the server; getViewsCount prefers it
    * over the value on the entity.
    */
   private Map<Integer, Integer> viewsCounter = new HashMap<>();
   /**
    * Maps publication id to the comment count, taken as the size of the publication's comment
    * list.
    */
   private Map<Integer, Integer> commentsCount = new HashMap<>();
   /**
    * The six publication services that server updates and enable/disable iterate over; the share
    * and sales services are not in it.
    */
   private List<IStateService<PublicationViewItem>> stateServices = new ArrayList<>();
   /**
    * Comment services that receive every comment of each updated publication; they are the like
    * and remove services.
    */
   private List<IStateService<CommentViewItem>> commentStateServices = new ArrayList<>();
   private PublicationSaveStateService publicationSaveStateService = new PublicationSaveStateService();
   private PublicationLikeStateService publicationLikeStateService;
   private VoteStateService voteStateService;
   private TrustVoteStateService trustVoteStateService;
   private PublicationRemoveSateService publicationRemoveSateService;
   private PublicationStatusStateService publicationStatusStateService;
   private ShareMessageStateService shareMessageStateService;
   private SalesInfoStateService salesInfoStateService;
   private CommentLikeSateService commentLikeSateService;
   private CommentRemoveStateService commentRemoveStateService;

   private PublicationStateService() {
      super(OperationError.SERVER_UPDATE);
      // Registration order sets the order in which the services see each server update.
      stateServices.add(this.publicationSaveStateService);
      publicationLikeStateService = new PublicationLikeStateService();
      stateServices.add(publicationLikeStateService);
      voteStateService = new VoteStateService();
      stateServices.add(voteStateService);
      trustVoteStateService = new TrustVoteStateService();
      stateServices.add(trustVoteStateService);
      publicationRemoveSateService = new PublicationRemoveSateService();
      stateServices.add(publicationRemoveSateService);
      publicationStatusStateService = new PublicationStatusStateService();
      stateServices.add(publicationStatusStateService);
      // The share and sales services are created but kept out of stateServices; enableAction and
      // disableAction call the share service directly.
      shareMessageStateService = new ShareMessageStateService();
      salesInfoStateService = new SalesInfoStateService();

      commentLikeSateService = new CommentLikeSateService();
      commentStateServices.add(commentLikeSateService);
      commentRemoveStateService = new CommentRemoveStateService();
      commentStateServices.add(commentRemoveStateService);
   }

   /**
    * Creates the instance on the first call and again after removeService; a new instance starts
    * with empty count maps and new services.
    */
   public static PublicationStateService getService() {
      if (instance == null) {
         instance = new PublicationStateService();
      }

      return instance;
   }

   /**
    * Drops the instance, so the next getService builds a new one without the counts and service
    * state held by this one.
    */
   public static void removeService() {
      instance = null;
   }

   public PublicationSaveStateService getPublicationSaveStateService() {
      return publicationSaveStateService;
   }

   public PublicationLikeStateService getPublicationLikeStateService() {
      return publicationLikeStateService;
   }

   public VoteStateService getVoteStateService() {
      return voteStateService;
   }

   public TrustVoteStateService getTrustVoteStateService() {
      return trustVoteStateService;
   }

   public ShareMessageStateService getShareMessageStateService() {
      return this.shareMessageStateService;
   }

   public CommentLikeSateService getCommentLikeSateService() {
      return commentLikeSateService;
   }

   public CommentRemoveStateService getCommentRemoveStateService() {
      return commentRemoveStateService;
   }

   public PublicationRemoveSateService getPublicationRemoveSateService() {
      return this.publicationRemoveSateService;
   }

   public PublicationStatusStateService getPublicationStatusStateService() {
      return this.publicationStatusStateService;
   }

   public SalesInfoStateService getSalesInfoStateService() {
      return this.salesInfoStateService;
   }

   public List<IStateService<PublicationViewItem>> getStateServices() {
      return this.stateServices;
   }

   /**
    * For each publication, services whose isExecute reports true for its id are skipped, and the
    * others apply the server copy only if they already track it. Every comment goes to every
    * comment service, and counts change only for ids already cached. No broadcast is sent.
    */
   public void updateStateFromServer(List<PublicationViewItem> entityList) {
      for (PublicationViewItem item : entityList) {
         for (IStateService<PublicationViewItem> service : stateServices) {
            if (!service.isExecute(item.getId())) {
               service.updateFromServerIfExists(item);
            }
         }

         this.updateCommentsState(item.getComments());
         this.updateFromSeverIfExist(item);
      }
   }

   private void updateCommentsState(List<CommentViewItem> comments) {
      if (comments != null && !comments.isEmpty()) {
         for (CommentViewItem comment : comments) {
            for (IStateService<CommentViewItem> commentService : this.commentStateServices) {
               commentService.updateFromServer(comment);
            }
         }
      }
   }

   /**
    * Unlike the list version, this applies the server copy unconditionally, still skipping
    * services for which isExecute is true. It records both counts and broadcasts SERVER_UPDATE for
    * the id so that receivers refresh it.
    */
   public void updateItemFromServer(PublicationViewItem entity) {
      for (IStateService<PublicationViewItem> service : stateServices) {
         if (!service.isExecute(entity.getId())) {
            service.updateFromServer(entity);
         }
      }

      this.updateCommentsState(entity.getComments());
      this.updateFromSever(entity);

      this.onStateChanged(entity.getId(), OperationError.SERVER_UPDATE);
   }

   /**
    * Fans out to every registered publication service plus the share service; the sales service is
    * not called.
    */
   public void enableAction(Integer entityId) {
      for (IStateService<PublicationViewItem> service : stateServices) {
         service.enableAction(entityId);
      }
      this.shareMessageStateService.enableAction(entityId);
   }

   public void disableAction(Integer entityId) {
      for (IStateService<PublicationViewItem> service : stateServices) {
         service.disableAction(entityId);
      }
      this.shareMessageStateService.disableAction(entityId);
   }

   /**
    * Example: a cached 10 and an entity reporting 7 gives 10, while an id never recorded returns
    * the entity's own count.
    */
   public Integer getViewsCount(PublicationViewItem entity) {
      if (viewsCounter.containsKey(entity.getId())) {
         return viewsCounter.get(entity.getId());
      }

      return entity.getViewCount();
   }

   /**
    * Falls back to the size of the entity's comment list, or 0 when that list is null.
    */
   public Integer getCommentCount(PublicationViewItem entity) {
      if (commentsCount.containsKey(entity.getId())) {
         return commentsCount.get(entity.getId());
      }

      return entity.getComments() == null ? 0 : entity.getComments().size();
   }

   private void updateFromSever(PublicationViewItem publicationViewItem) {
      viewsCounter.put(publicationViewItem.getId(), publicationViewItem.getViewCount());
      commentsCount.put(publicationViewItem.getId(), publicationViewItem.getComments() == null
              ? 0 : publicationViewItem.getComments().size());
   }

   /**
    * Only overwrites counts already recorded, so loading a list does not add an entry for every
    * publication in it.
    */
   private void updateFromSeverIfExist(PublicationViewItem publicationViewItem) {
      if(viewsCounter.containsKey(publicationViewItem.getId())) {
         viewsCounter.put(publicationViewItem.getId(), publicationViewItem.getViewCount());
      }

      if (commentsCount.containsKey(publicationViewItem.getId())) {
         commentsCount.put(publicationViewItem.getId(), publicationViewItem.getComments() == null
                 ? 0 : publicationViewItem.getComments().size());
      }

   }
}
