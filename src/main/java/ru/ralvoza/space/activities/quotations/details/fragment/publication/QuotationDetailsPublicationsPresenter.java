/*
 * Loads publications tagged with a quotation label into the publications page and reports failures
 * to it. The constructor normalises the label and registers a topic storage under this presenter's
 * source name. loadPublications then fetches through a storage by that label, while the base class
 * calls the remove and error hooks, which forward to the view. The error hooks build error models
 * whose retry action reruns either the full load or the next-page load.
 */
package ru.ralvoza.space.activities.quotations.details.fragment.publication;

import android.text.TextUtils;

import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.BasePublicationListPresenter;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.activities.publications.storage.publications.TopicPublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IPublicationByTopicStorage;
import ru.ralvoza.space.network.error.APIError;

public class QuotationDetailsPublicationsPresenter extends BasePublicationListPresenter<IQuotationDetailsPublicationsPageView> implements IQuotationDetailsPublicationsPresenter {

  private String searchLabel;

  /**
   * Every slash is stripped, so a label "USD/RUB" is searched as "USDRUB"; a null label leaves
   * searchLabel null, which loadPublications treats like an empty one.
   */
  public QuotationDetailsPublicationsPresenter(String label) {
    if (label != null) {
      this.searchLabel = label.replace("/", "");
    }
    StorageManager.getManager().putStorage(getSourceName(), new TopicPublicationStorage());
  }

  @Override
  public void loadPublications() {
    if (TextUtils.isEmpty(searchLabel)) {
      if (view != null) {
        view.hidePlaceHolders();
        view.showEmptyView();
      }
    } else {
      view.showPublicationsLoadPlaceHolder();
      IPublicationByTopicStorage storage = getStorage(IPublicationByTopicStorage.class);
      if (storage == null) {
        return;
      }
      storage.cancelLoad();
      storage.loadPublications(searchLabel);
    }
  }

  @Override
  protected void removePublicationFromView(int[] types, Integer id) {
    view.removePublicationById(id);
  }

  @Override
  protected void removeCommentFromView(int[] types, Integer comment_id, Integer id) {
    view.removeCommentById(comment_id, id);
  }

  @Override
  protected void showLoadAllError(APIError apiError) {
    view.hidePlaceHolders();
    view.removePullToRefreshLoader();
    // Only an INTERNET error maps to the NETWORK error model, and every other type becomes
    // UNKNOWN; the retry action reruns the whole load.
    boolean isNetworkError = apiError.getErrorType().equals(APIError.ErrorType.INTERNET);
    ErrorViewModel errorViewModel = ErrorViewModel.build(isNetworkError ? ErrorViewModel.ErrorType.NETWORK : ErrorViewModel.ErrorType.UNKNOWN)
        .setVisible(true).setSingleError(false).setAction0(this::loadPublications).build();
    view.addErrorView(errorViewModel);
  }

  @Override
  protected void showLoadMoreError(APIError apiError) {
    // Unlike a full-load failure, only the bottom loader is removed, and the retry action requests
    // the next page instead of reloading everything.
    view.removeLoader();
    boolean isNetworkError = apiError.getErrorType().equals(APIError.ErrorType.INTERNET);
    ErrorViewModel errorViewModel = ErrorViewModel.build(isNetworkError ? ErrorViewModel.ErrorType.NETWORK : ErrorViewModel.ErrorType.UNKNOWN)
        .setVisible(true).setSingleError(false).setAction0(this::loadMore).build();
    view.addErrorView(errorViewModel);
  }
}
