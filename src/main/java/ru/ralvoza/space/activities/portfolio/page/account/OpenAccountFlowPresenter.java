/*
 * Drives the account-opening flow on top of the portfolio flow presenter. It checks the
 * registration phone and asks the server whether an account can be opened for the entered number.
 * It then stores that number and lets the user choose between passport scanning and ESIA login.
 * Most requests keep their own Subscription field, which is released before a new request starts
 * and again when the request ends, so a repeated tap replaces the pending call rather than adding
 * another one. Status responses go through processPassportRequestStatus, which maps them to the
 * next screen. Subclasses handle errors that do not belong to an active request.
 */
package ru.ralvoza.space.activities.portfolio.page.account;

import android.text.TextUtils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.account.open.message.AccountOpenEsiaErrorFragment;
import ru.ralvoza.space.activities.portfolio.page.portfolio.PortfolioFlowPresenter;
import ru.ralvoza.space.network.responses.AccountRequestStatus;
import ru.ralvoza.space.network.responses.AccountStatusResponsePart;
import ru.ralvoza.space.network.responses.PortfolioResponse;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.PhoneUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.Validators;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Subscription;
import rx.functions.Action0;

import timber.log.Timber;

/**
 * V is the host view that receives every screen change, and M is the model that supplies the
 * request Observables.
 */
public abstract class OpenAccountFlowPresenter<V extends IOpenAccountFlowHostView, M extends IOpenAccountFlowModel> extends PortfolioFlowPresenter<V, M> implements IOpenAccountFlowPresenter {

    /**
     * Handle for the phone availability check. It is replaced on every onAccountPhoneEnter call.
     */
    private Subscription checkAccountSubscription;
    /**
     * These four handles are released in onDestroy, and each belongs to a single request method
     * below.
     */
    private Subscription setMailSubscription;
    private Subscription requestStatusSubscription;
    private Subscription requestEsiaSubscription;
    private Subscription requestCreateEsiaSubscription;

    @Override
    public void onOpenAccountClick() {
        String phone = getRegistrationPhone();
        // The registration phone must be non-empty and digits only, otherwise opening is refused
        // before any request is made; for example "+7900" fails because of the plus sign.
        if (TextUtils.isEmpty(phone) || !TextUtils.isDigitsOnly(phone)) {
            getView().showOpenAccountDenyMessage();
            return;
        }
        // Existing accounts end the flow with the already-open error; otherwise the view asks the
        // user to confirm the phone, prefilled with the registration number.
        if (isHasAccounts()) {
            getView().showAccountAlreadyOpenError();
        } else {
            getView().showOpenAccountSetPhone(phone);
        }
    }

    @Override
    public void onAccountPhoneEnter(String enterPhone) {
        Utils.unsubscribe(checkAccountSubscription);
        // After special symbols are filtered out, the first remaining character and all spaces are
        // dropped, so the filtered text must have at least one character, because substring(1)
        // throws on an empty string.
        String phone = PhoneUtils.filterPhoneSpecSymbols(enterPhone).substring(1).replace(" ", "");
        checkAccountSubscription = getModel().checkAccounts(phone)
                .doOnSubscribe(() -> {
                    getView().hideAllErrors();
                    getView().showLoadingDialog(false, null);
                })
                .subscribe(response -> {
                    Utils.unsubscribe(checkAccountSubscription);
                    getView().hideLoadingDialog();
                    if (!response.isOk()) {
                        getView().showUnknownError(null);
                        return;
                    }
                    // Both branches keep the raw entered text as the current phone, but only an
                    // allowed number is saved in its cleaned form and moves on to the agreement.
                    if (response.isCanOpenAccount()) {
                        setCurrentPhone(enterPhone);
                        savePhone(phone);
                    } else {
                        setCurrentPhone(enterPhone);
                        getView().showAccountAlreadyOpenError();
                    }
                }, new NetworkErrorSplitter(() -> {
                    Utils.unsubscribe(checkAccountSubscription);
                    getView().hideLoadingDialog();
                }, throwable -> {
                    getView().showInternetError(null);
                }, throwable -> {
                    getView().showUnknownError(null);
                })
                );

    }

    /**
     * Skips the write when the stored phone already equals the new one; both paths end at the
     * agreement screen, while a failure is only logged and leaves the view where it is.
     */
    private void savePhone(final String phone) {
        getModel().getSavedRegisterPhone()
                .subscribe(savedPhone -> {
                    if (phone.equals(savedPhone)) {
                        getView().showAgreement();
                        return;
                    }
                    getModel().saveRegisterPhone(phone)
                            .subscribe(isSaved -> {
                                getView().showAgreement();
                            }, Timber::d);
                }, Timber::d);
    }

    /**
     * Releases the request handles after the parent's own cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.unsubscribe(setMailSubscription);
        Utils.unsubscribe(requestStatusSubscription);
        Utils.unsubscribe(requestEsiaSubscription);
        Utils.unsubscribe(requestCreateEsiaSubscription);
    }

    @Override
    public void openAccountSetMail(String mail) {
        Utils.unsubscribe(setMailSubscription);
        // The address goes through Validators.autoReplaceEmail before it is sent.
        setMailSubscription = getModel().setMail(Validators.autoReplaceEmail(mail))
                .doOnSubscribe(() -> {
                    getView().hideAllErrors();
                    getView().showLoadingDialog(false, null);
                })
                .subscribe(response -> {
                    getView().hideLoadingDialog();
                    setMailSubscription.unsubscribe();
                    if (response.isOk()) {
                        // The questionary is prefilled with the email returned by the server; any
                        // other OK response is routed by its request status.
                        if (response.isNeedInn()) {
                            getView().showQuestionary(response.getEmail());
                        } else {
                            processPassportRequestStatus(response);
                        }
                    } else {
                        // An invalid status also hides the mail edit view before the generic error
                        // is shown.
                        if (response.isInvalidStatus()) {
                            getView().hideMailEditView();
                        }
                        getView().showUnknownError(null);
                    }
                }, new NetworkErrorSplitter(() -> {
                    getView().hideLoadingDialog();
                    setMailSubscription.unsubscribe();
                }, throwable -> {
                    getView().showInternetError(null);
                }, throwable -> {
                    getView().showUnknownError(null);
                }));
    }

    /**
     * Agreeing and retrying both return to the choice between passport scan and ESIA.
     */
    @Override
    public void onAgreeClick() {
        getView().showChoiceWay();
    }

    @Override
    public void onTryAgainSelect() {
        getView().showChoiceWay();
    }

    /**
     * A response that still has an active request switches to polling its status instead of
     * showing an error; every other case is left to the subclass.
     */
    @Override
    protected void processUnknownError(PortfolioResponse response, Action0 onTryAgainListener) {
        if (response.isActiveRequest()) {
            startCheckStatusRequest();
        } else {
            processUncatchedUnknownError(response, onTryAgainListener);
        }
    }



    protected abstract void processUncatchedUnknownError(PortfolioResponse response, Action0 onTryAgainListener);

    @Override
    protected void accountStatusCheck() {
        startCheckStatusRequest();
    }

    /**
     * Shows a placeholder rather than the loading dialog, and both error handlers offer this same
     * method as the retry action.
     */
    private void startCheckStatusRequest() {
        Utils.unsubscribe(requestStatusSubscription);
        requestStatusSubscription = getModel().checkAccountStatus()
                .doOnSubscribe(() -> {
                    getView().hideAllErrors();
                    getView().showPlaceHolder();
                })
                .subscribe(response -> {
                    requestStatusSubscription.unsubscribe();

                    // The "e_no_valid_request" code also shows the phone error for the
                    // registration phone, and the response is still passed to the status mapping
                    // afterwards.
                    if (response.isError() && response.getError().equals("e_no_valid_request")) {
                        getView().showErrorPhone(getRegistrationPhone());
                    }
                    processPassportRequestStatus(response);
                }, new NetworkErrorSplitter(() -> requestStatusSubscription.unsubscribe(), throwable -> {
                    getView().showInternetError(this::startCheckStatusRequest);
                }, throwable -> {
                    getView().showUnknownError(this::startCheckStatusRequest);
                }));
    }

    /**
     * Maps the request status and flags to a screen. For DATA_CHECKED, needInn=true with
     * needEmail=false gives the questionary, and any other combination gives the waiting message.
     * For DATA_CONFIRMED, seenForm wins first, then needEmail, then the questionary. Statuses
     * outside the five handled here leave the view unchanged.
     */
    private void processPassportRequestStatus(AccountStatusResponsePart statusPart) {
        AccountRequestStatus requestStatus = statusPart.getRequestStatus();
        boolean needEmail = statusPart.isNeedEmail();
        boolean needInn = statusPart.isNeedInn();
        boolean seenForm = statusPart.isSeenForm();
        String email = statusPart.getEmail();
        String agent = statusPart.getAgent();
        if (AccountRequestStatus.CREATED.equals(requestStatus)) {
            getView().showDocumentCheckWaitingMessage(needEmail, email, agent);
        } else if (AccountRequestStatus.DATA_CHECKED.equals(requestStatus)) {
            if (needInn && !needEmail) {
                getView().showQuestionary(email);
            } else {
                getView().showDocumentCheckWaitingMessage(needEmail, email, agent);
            }
        } else if (AccountRequestStatus.DATA_CONFIRMED.equals(requestStatus)) {
            if (seenForm) {
                getView().showDocumentsPreviewActivity();
            } else if (needEmail) {
                getView().showDocumentFinishMessage(true, null, agent);
            } else {
                getView().showQuestionary(email);
            }
        } else if (requestStatus == AccountRequestStatus.ESIA_ERROR) {
            getView().showEsiaError(R.string.esia_not_confirm, AccountOpenEsiaErrorFragment.Action.SCAN_PASSPORT);
        } else if (requestStatus == AccountRequestStatus.DOCS_SIGNED) {
            // Both settings flags are written before the finish screen is shown.
            SettingsStorage.setOpenAccount(true);
            SettingsStorage.setHasAccounts(true);
            getView().showPortfolioLoginFinish();
        }
    }

    @Override
    public void onPassportScanSelect() {
        getView().hideAllErrors();
        getView().startPassportScanActivity();
    }

    @Override
    public void onEsiaSelected() {
        Utils.unsubscribe(requestEsiaSubscription);
        requestEsiaSubscription = getModel().getEsiaLogin()
                .doOnSubscribe(() -> {
                    getView().hideAllErrors();
                    getView().showLoadingDialog(false, null);
                })
                .subscribe(response -> {
                    requestEsiaSubscription.unsubscribe();
                    getView().hideLoadingDialog();
                    getView().openEsiLogin(response.getLoginUrl());
                }, new NetworkErrorSplitter(() -> {
                    requestEsiaSubscription.unsubscribe();
                    getView().hideLoadingDialog();
                }, throwable -> {
                    getView().showInternetError(null);
                }, throwable -> {
                    getView().showUnknownError(null);
                }));
    }


    /**
     * The saved registration phone is read first, and flatMap passes it with code and state to
     * createEsia, so creation runs only after the read has finished.
     */
    @Override
    public void startProcessEsia(final String code, final String state) {
        Utils.unsubscribe(requestCreateEsiaSubscription);
        requestCreateEsiaSubscription = getModel().getSavedRegisterPhone()
                .flatMap(savedPhone -> getModel().createEsia(savedPhone, code, state))
                .doOnSubscribe(() -> getView().showLoadingDialog(false, null))
                .subscribe(response -> {
                    requestCreateEsiaSubscription.unsubscribe();
                    getView().hideLoadingDialog();
                    if (response.isError()) {
                        getView().showEsiaError(R.string.esia_auth_fail, AccountOpenEsiaErrorFragment.Action.AUTH_ESIA);
                    } else {
                        getView().showDocumentCheckWaitingMessage(false, null, "");
                    }
                }, throwable -> {
                    requestCreateEsiaSubscription.unsubscribe();
                    getView().hideLoadingDialog();
                    getView().showEsiaError(R.string.esia_auth_fail, AccountOpenEsiaErrorFragment.Action.AUTH_ESIA);
                });
    }

    /**
     * Re-runs the accounts request inherited from the parent presenter.
     */
    @Override
    public void showDeclined() {
        checkAccountsRequest();
    }

    @Override
    public void showAccountOpenMessageFragment() {
        getView().showDocumentCheckWaitingMessage(false, null, "");
    }
}
