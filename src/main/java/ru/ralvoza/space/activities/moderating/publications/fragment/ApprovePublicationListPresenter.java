/*
 * Drives the moderation list by loading pending publications from a storage registered under its
 * own source name. Approve-all, private approve and disapprove actions from the list become status
 * requests on the model. Only one status request is tracked at a time, in removeSubscription: each
 * new action cancels the previous one, and success, failure and onDestroy each release it. After a
 * single-item success that item is dropped from storage and the list is reloaded, while approving
 * everything resets and reloads the whole list. The parent presenter owns the approve button,
 * which is enabled only while the shown list has items.
 */
package ru.ralvoza.space.activities.moderating.publications.fragment;

import java.util.List;

import ru.ralvoza.space.activities.moderating.publications.activity.IApprovePublicationsModel;
import ru.ralvoza.space.activities.moderating.publications.activity.IApprovePublicationsPresenter;
import ru.ralvoza.space.activities.moderating.publications.fragment.adapter.IPublicationApproveEvents;
import ru.ralvoza.space.activities.moderating.publications.model.IModerationItem;
import ru.ralvoza.space.activities.moderating.publications.model.ModerationCommentViewItem;
import ru.ralvoza.space.activities.publications.list.model.ActionsViewItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationContentBase;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.BasePublicationListPresenter;
import ru.ralvoza.space.activities.publications.storage.publications.DisapprovalPublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IDisapprovalPublicationStorage;
import ru.ralvoza.space.utilities.CollectionUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Subscription;

public class ApprovePublicationListPresenter extends BasePublicationListPresenter<IApprovePublicationListFragmentView> implements IApprovePublicationListFragmentPresenter, IPublicationApproveEvents {

  private final IApprovePublicationsPresenter parent;
  private final IApprovePublicationsModel model;
  private Subscription removeSubscription;

  public ApprovePublicationListPresenter(IApprovePublicationsPresenter parent, IApprovePublicationsModel model) {
    super();
    // Registered before anything else so later getStorage lookups can find it; methods that still
    // get null simply return.
    StorageManager.getManager().putStorage(getSourceName(), new DisapprovalPublicationStorage());
    this.parent = parent;
    this.model = model;
  }

  @Override
  public void loadPublications() {
    // Stays disabled until showItems sees a non-empty list.
    parent.setApproveButtonEnabled(false);
    IDisapprovalPublicationStorage storage = getStorage(IDisapprovalPublicationStorage.class);
    if (storage == null) {
      return;
    }
    // Cancelling and resetting first keeps a load that is still in flight from mixing old results
    // into the new list.
    storage.cancelLoad();
    storage.resetList();
    storage.loadPublications();
  }

  @Override
  public void removePublicationAndReload(String messageId) {
    IDisapprovalPublicationStorage storage = getStorage(IDisapprovalPublicationStorage.class);
    if (storage == null) {
      return;
    }
    storage.removePublicationByMessageId(messageId);
    reloadList();
  }

  @Override
  public void onApproveAll() {
    // Drops any earlier status request so only this one can update the dialog.
    Utils.unsubscribe(removeSubscription);
    IDisapprovalPublicationStorage storage = getStorage(IDisapprovalPublicationStorage.class);
    if (storage == null) {
      return;
    }
    List<String> ids = storage.getMessageIds();
    // With no pending ids, no request is sent and no loading dialog appears.
    if (ids.isEmpty()) {
      return;
    }
    removeSubscription = model.setPublicationStatus(true, ids, false)
        .doOnSubscribe(() -> {
          view.hideAllErrors();
          view.showLoadingDialog(false, null);
        })
        .subscribe(response -> {
              Utils.unsubscribe(removeSubscription);
              view.hideLoadingDialog();
              if (response.isOk()) {
                // Every pending item was handled, so the list is reloaded from scratch instead of
                // item by item.
                view.showPlaceHolder();
                loadPublications();
              } else {
                view.showUnknownError(null);
              }
            },
            processDisapproveError());
  }

  @Override
  public void onDisapproveClick(String messageId) {
    Utils.unsubscribe(removeSubscription);
    // Same request shape as approve-all but for a single id and with the first flag false; on
    // success only that item is removed locally.
    removeSubscription = model.setPublicationStatus(false, messageId, false)
        .doOnSubscribe(() -> {
          view.hideAllErrors();
          view.showLoadingDialog(false, null);
        })
        .subscribe(response -> {
              Utils.unsubscribe(removeSubscription);
              view.hideLoadingDialog();
              if (response.isOk()) {
                removePublicationAndReload(messageId);
              } else {
                view.showUnknownError(null);
              }
            },
            processDisapproveError());
  }

  @Override
  public void onPrivateApproveClick(String messageId) {
    Utils.unsubscribe(removeSubscription);
    // Differs from onDisapproveClick only in the two flags passed to the model.
    removeSubscription = model.setPublicationStatus(true, messageId, true)
        .doOnSubscribe(() -> {
          view.hideAllErrors();
          view.showLoadingDialog(false, null);
        })
        .subscribe(response -> {
              Utils.unsubscribe(removeSubscription);
              view.hideLoadingDialog();
              if (response.isOk()) {
                removePublicationAndReload(messageId);
              } else {
                view.showUnknownError(null);
              }
            },
            processDisapproveError());
  }

  @Override
  public void onModerationClick(IModerationItem item) {
    parent.onModerationClick(item);
  }

  @Override
  public void showPublicationDetails(Integer id) {
    IDisapprovalPublicationStorage storage = getStorage(IDisapprovalPublicationStorage.class);
    if (storage == null) {
      return;
    }
    // id must not be null because equals is called on it; the match is searched among the
    // publications currently in storage.
    PublicationViewItem publication = CollectionUtils.findItemBy(storage.getPublications(), p -> id.equals(p.getId()));
    parent.showPublicationDetails(publication);
  }

  @Override
  protected void showItems() {
    super.showItems();
    // Re-enables approving only when items are shown, undoing the disabling done in
    // loadPublications.
    parent.setApproveButtonEnabled(!items.isEmpty());
  }

  @Override
  protected void onLoadingAll() {
    super.onLoadingAll();
  }

  @Override
  protected void processPublicationViewItem(List<ViewItem> publicationBody, PublicationViewItem publication) {
    // Moderation comments are shown with their body and the approve/disapprove actions
    if (publication.getLastComment() instanceof ModerationCommentViewItem) {
      // Items are added in this order: the comment item, then its body items, then one actions row
      // for the publication.
      publicationBody.add(publication.getLastComment());
      publicationBody.addAll(publication.getLastComment().getBody());
      publicationBody.add(new ActionsViewItem(publication));
    } else {
      super.processPublicationViewItem(publicationBody, publication);
    }
  }

  /**
   * Returns the body unchanged, with no processing.
   */
  protected List<PublicationContentBase> processPublicationBody(List<PublicationContentBase> rawPublication) {
    return rawPublication;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels a pending status request so its callbacks do not reach the view after destruction.
    Utils.unsubscribe(removeSubscription);
  }

  @Override
  public void setView(IApprovePublicationListFragmentView view) {
    super.setView(view);
    // Registers this presenter as the approve callback so row actions in the adapter reach it.
    view.setApproveEvents(this);
  }

  /**
   * Shared error handler for all three status requests: one action releases the subscription and
   * hides the dialog, and the other two show an internet error or an unknown error depending on
   * the kind of throwable.
   */
  private NetworkErrorSplitter processDisapproveError() {
    return new NetworkErrorSplitter(() -> {
      Utils.unsubscribe(removeSubscription);
      view.hideLoadingDialog();
    },
        throwable -> view.showInternetError(null),
        throwable -> view.showUnknownError(null));
  }
}
