/*
 * Runs the documents screen: it loads the merged document, sends the OTP request when the user
 * signs, then polls the OTP status until it reaches a stopping state. sendSmsResponse is the
 * shared state: a successful send stores it, onResume uses it to restart polling that onPause
 * cancelled, and the status callback reads its phone before clearing it. Each outcome is mapped to
 * a view call that navigates or shows an error. setView must be called before any other method.
 */
package ru.ralvoza.space.activities.account.open.documents;

import ru.ralvoza.space.network.responses.AccountOtpResponse;
import ru.ralvoza.space.network.responses.AccountOtpStatusResponse;
import ru.ralvoza.space.network.responses.OtpStatus;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;
import ru.ralvoza.space.utilities.rx.RepeatDataLoader;

import rx.Subscription;

public class DocumentsPreviewPresenter implements IDocumentsPreviewPresenter {
	/**
	 * Passed to RepeatDataLoader as the first argument, 1000 ms, alongside the timeout.
	 */
	private static final long REQUEST_DELAY = 1000L;
	/**
	 * 3 × 60 × 1000 = 180000 ms, three minutes.
	 */
	private static final long REQUEST_TIMEOUT = 3 * 60 * 1000L;

	private IDocumentsPreviewModel model;
	private IDocumentsPreviewView view;

	private Subscription documentLoadSubscription;

	private Subscription sendSmsSubscription;
	/**
	 * The last send response; non-null and ok means a status poll is wanted and will be restarted
	 * on resume.
	 */
	private AccountOtpResponse sendSmsResponse;
	private RepeatDataLoader<AccountOtpStatusResponse> statusChecker;

	public DocumentsPreviewPresenter(IDocumentsPreviewModel pModel) {
		model = pModel;
	}

	@Override
	public void setView(IDocumentsPreviewView pView) {
		view = pView;
	}

	@Override
	public void loadDocument() {
		// The loader shows on subscribe; each error path hides loader and content, then shows an
		// internet or unknown error with loadDocument as the retry.
		documentLoadSubscription = model.getMergedDocument()
										.doOnSubscribe(() -> {
											view.hideAllErrors();
											view.showLoaderPage();
										})
										.subscribe(bs -> view.drawDocument(bs),
												new NetworkErrorSplitter(
														() -> {
															view.hideLoaderPage();
															view.hideContent();
														},
														throwable -> view.showInternetError(this::loadDocument),
														throwable -> view.showUnknownError(this::loadDocument)));
	}

	@Override
	public void prepareAgreementUrl() {
		// Read from cached system parameters; a null link is ignored by the view.
		String agreementUrl = RepositoryManager.getSystemParametersRepository()
				.getCachedSystemParameters().getOpenAccountAgreementLink();
		view.openAgreementUrl(agreementUrl);
	}

	@Override
	public void onDestroy() {
		// The status poll is not touched here, since onPause, which runs before onDestroy, already
		// cancels it.
		Utils.unsubscribe(sendSmsSubscription);
		Utils.unsubscribe(documentLoadSubscription);
	}

	@Override
	public void onResume() {
		// Resumes polling after a pause, as long as the send succeeded and polling has not yet
		// finished.
		if (sendSmsResponse != null && sendSmsResponse.isOk()){
			startCheckOtpStatus();
		}
	}

	@Override
	public void onPause() {
		if (statusChecker != null) {
			statusChecker.cancelLoad();
		}
	}

	@Override
	public void sendOtpCode() {
		// Cleared first so that a resume during the new request does not restart an older poll.
		sendSmsResponse = null;

		sendSmsSubscription = model.sendOtpCode()
								   .doOnSubscribe(() -> {
									   view.hideAllErrors();
									   view.showLoadingDialog(false, null);
								   })
								   .subscribe(
										   sendSmsResponse -> {
											   // A single answer is expected, so the subscription
											   // ends here.
											   sendSmsSubscription.unsubscribe();
											   this.sendSmsResponse = sendSmsResponse;
											   view.hideLoadingDialog();
											   // Only an ok send starts polling; the other statuses
											   // map straight to declined, documents error, phone
											   // error or an unknown error without retry.
											   if (sendSmsResponse.isOk()) {
												   startCheckOtpStatus();
											   } else if (sendSmsResponse.isInvalidStatus()) {
												   view.showDeclined();
											   } else if (sendSmsResponse.isDocsRecreated()) {
												   view.showDocumentsProcessError();
											   } else if (sendSmsResponse.isNoValidRequest()) {
												   view.showPhoneError(sendSmsResponse.getPhone());
											   } else {
												   view.showUnknownError(null);
											   }
										   },
										   new NetworkErrorSplitter(
												   () -> {
													   sendSmsSubscription.unsubscribe();
													   view.hideLoadingDialog();
												   },
												   ex -> view.showInternetError(null),
												   ex -> view.showUnknownError(null)));
	}

	private void startCheckOtpStatus() {
		// When hidden, nothing starts; sendSmsResponse stays set, so onResume starts the poll
		// later.
		if (!view.isActivityVisible()){
			return;
		}

		view.showLoadingDialog(false, null);
		// A fresh loader each time, so the one cancelled in onPause is never reused.
		statusChecker = getStatusChecker();
		statusChecker.loadData(model.checkStatus(), getStatusCheckCallback());
	}


	private RepeatDataLoader<AccountOtpStatusResponse> getStatusChecker() {

		return new RepeatDataLoader<AccountOtpStatusResponse>(REQUEST_DELAY, REQUEST_TIMEOUT) {

			@Override
			protected boolean stopReplayIfError(Throwable throwable) {
				// Any error stops the polling at once.
				return true;
			}

			@Override
			protected boolean stopReply(AccountOtpStatusResponse codeResponse) {
				// A null response keeps polling; it stops on an error response or when the status
				// equals CODE_REQUESTED.
				if (codeResponse == null) {
					return false;
				}
				return codeResponse.isError() || OtpStatus.CODE_REQUESTED.equals(codeResponse.getOtpStatus());
			}
		};
	}

	public RepeatDataLoader.LoadCallback<AccountOtpStatusResponse> getStatusCheckCallback() {
		return new RepeatDataLoader.LoadCallback<AccountOtpStatusResponse>() {
			@Override
			public void onLoaded(AccountOtpStatusResponse response) {
				// The phone is read before the response is cleared, which marks polling as
				// finished for onResume.
				String phone = sendSmsResponse.getPhone();
				sendSmsResponse = null;
				view.hideLoadingDialog();
				if (response.isOk()) {
					view.showOtp(phone);
				} else if (response.isInvalidStatus()) {
					view.showDeclined();
				} else if (response.isDocsRecreated()) {
					view.showDocumentsProcessError();
				} else if (response.isNoValidRequest()) {
					view.showPhoneError(phone);
				} else {
					view.showUnknownError(null);
				}
			}

			@Override
			public void onError(Throwable error) {
				// Clearing the response stops onResume from restarting the poll after a failure.
				NetworkErrorSplitter.processThrowable(error,
						() -> {
							sendSmsResponse = null;
							view.hideLoadingDialog();
						},
						ex -> view.showInternetError(null),
						ex -> view.showUnknownError(null));
			}

			@Override
			public void onLoading() {

			}
		};
	}
}
