/*
 * Coordinates the moderation screen. It owns the model and builds the list presenter with itself
 * and that same model. It forwards lifecycle, approve-all and status actions to the list
 * presenter, and view actions to the activity. Only answerToMessage calls the model directly, and
 * it keeps that request in answerSubscription, so a new answer or onDestroy cancels the earlier
 * one. After a successful answer, the panel closes and the list presenter removes that publication
 * and reloads.
 */
package ru.ralvoza.space.activities.moderating.publications.activity;

import ru.ralvoza.space.activities.moderating.publications.fragment.ApprovePublicationListPresenter;
import ru.ralvoza.space.activities.moderating.publications.fragment.IApprovePublicationListFragmentPresenter;
import ru.ralvoza.space.activities.moderating.publications.fragment.IApprovePublicationListFragmentView;
import ru.ralvoza.space.activities.moderating.publications.model.IModerationItem;
import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Subscription;

public class ApprovePublicationsPresenter implements IApprovePublicationsPresenter {
	private IApprovePublicationListFragmentPresenter postsResultsPresenter;
	private IApprovePublicationsView                 view;
	/**
	 * Shared with the list presenter built in the constructor, so both work through one model.
	 */
	private IApprovePublicationsModel model         = new ApprovePublicationsModel();
	private Subscription              answerSubscription;

	public ApprovePublicationsPresenter() {
		// Field initialisers run before the constructor body, so model is already set here.
		this.postsResultsPresenter = new ApprovePublicationListPresenter(this, model);
	}

	@Override
	public void init() {
		postsResultsPresenter.loadPublications();
	}

	@Override
	public void setView(IApprovePublicationsView view) {
		this.view = view;
	}

	@Override
	public void setPostsView(IApprovePublicationListFragmentView view) {
		postsResultsPresenter.setView(view);
	}

	@Override
	public void onResume() {
		postsResultsPresenter.onResume();
	}

	@Override
	public void onDestroy() {
		Utils.unsubscribe(answerSubscription);
		postsResultsPresenter.onDestroy();
	}

	@Override
	public void onApproveAll() {
		postsResultsPresenter.onApproveAll();
	}

	@Override
	public void onModerationClick(IModerationItem item) {
		view.startPublicationAnswer(item);
	}

	@Override
	public void onDisapproveClick(IModerationItem item) {
		// The panel closes before the status change is requested.
		view.hideAnswer();
		postsResultsPresenter.onDisapproveClick(item.getPostId());
	}

	@Override
	public void onPrivateApproveClick(IModerationItem item) {
		view.hideAnswer();
		postsResultsPresenter.onPrivateApproveClick(item.getPostId());
	}

	@Override
	public void setApproveButtonEnabled(boolean enabled) {
		view.setApproveButtonEnabled(enabled);
	}

	@Override
	public void answerToMessage(String text, IModerationItem moderationItem) {
		Utils.unsubscribe(answerSubscription);
		// The model delivers the response on the main thread, so the view can be updated directly.
		answerSubscription = model.answerToPublication(moderationItem.getPostId(), text)
		                          .doOnSubscribe(() -> {
			                          view.hideAllErrors();
			                          view.showLoadingDialog(false, null);
		                          })
		                          .subscribe(response -> {
			                          // Releases the finished request.
			                          Utils.unsubscribe(answerSubscription);
			                          view.hideLoadingDialog();
			                          // The server can still reject a delivered response; that
			                          // case shows the generic error and keeps the panel open.
			                          if (response.isOk()) {
				                          view.hideAnswer();
				                          postsResultsPresenter.removePublicationAndReload(moderationItem.getPostId());
			                          } else {
				                          view.showUnknownError(null);
			                          }
		                          }, new NetworkErrorSplitter(() -> view.hideLoadingDialog(), throwable -> view.showInternetError(null), throwable -> view.showUnknownError(null)));
	}

	@Override
	public void showPublicationDetails(PublicationViewItem publicationViewItem) {
		view.showPublicationDetails(publicationViewItem);
	}

	@Override
	public void reload() {
		// A reload after onNewIntent repeats the initial load.
		postsResultsPresenter.loadPublications();
	}
}
