/*
 * Handles the code entered on the account-opening SMS screen. When three digits are entered,
 * onPinEnter sends them through the model. An accepted reply starts a RepeatDataLoader that polls
 * the code status until a final status arrives. Both the reply and the final status are turned
 * into calls on the view. The last accepted reply is kept in accountSmsResponse so that onResume
 * can restart polling after onPause has stopped it. It is cleared once polling ends with a result
 * or an error.
 */
package ru.ralvoza.space.activities.account.open.otp;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import retrofit2.HttpException;

import ru.ralvoza.space.activities.portfolio.login.base.BasePinPresenter;
import ru.ralvoza.space.network.responses.AccountOtpStatusResponse;
import ru.ralvoza.space.network.responses.AccountSmsResponse;
import ru.ralvoza.space.network.responses.OtpStatus;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;
import ru.ralvoza.space.utilities.rx.RepeatDataLoader;

import rx.Subscription;

public class AccountOpenOtpPresenter extends BasePinPresenter<IAccountOpenOtpView> implements IAccountOpenOtpPresenter {
    /**
     * Passed to RepeatDataLoader as its delay argument, here 1000.
     */
    private static final long REQUEST_DELAY = 1000;
    /**
     * Passed as the polling timeout: 3 * 60 * 1000 = 180000, which is three minutes if counted in
     * milliseconds.
     */
    private static final long REQUEST_TIMEOUT = 3 * 60 * 1000;

    private IAccountOpenOtpModel model;
    /**
     * Last reply to a sent code. It is non-null and ok only while a status check is owed.
     */
    private AccountSmsResponse accountSmsResponse;

    public AccountOpenOtpPresenter(IAccountOpenOtpModel model) {
        this.model = model;
    }

    @Override
    protected void resetValue() {
        super.resetValue();
    }

    @Override
    protected void onPinEnter(String pin) {
        // Waits until the full code is typed: "12" has length 2 and returns, while "123" is sent.
        if (pin.length() < getPinMaxLen()) return;
        // Drops any earlier send still in flight, so only the newest code's reply is handled.
        Utils.unsubscribe(otpSubscription);
        otpSubscription = model.activateOtp(pin)
                .doOnSubscribe(() -> {
                    setErrorState(false);
                    view.showLoadingDialog(false, null);
                    view.hideAllErrors();
                })
                .subscribe(
                        accountSmsResponse -> {
                            // Stored before branching so that onResume can restart polling if the
                            // screen was hidden.
                            this.accountSmsResponse = accountSmsResponse;
                            otpSubscription.unsubscribe();
                            view.hideLoadingDialog();
                            // Only an ok reply goes on to polling. The other flags lead to
                            // declined, documents error or phone error, and anything else marks
                            // the code as wrong.
                            if (accountSmsResponse.isOk()) {
                                startCheckOtpStatus();
                            } else if (accountSmsResponse.isInvalidStatus()) {
                                view.showDeclined();
                            } else if (accountSmsResponse.isDocsRecreated()) {
                                view.showDocumentsProcessError();
                            } else if (accountSmsResponse.isNoValidRequest()) {
                                view.showPhoneError();
                            } else {
                                setErrorState(true);
                            }
                        },
                        processOtpError());
    }

    @Override
    public int getPinMaxLen() {
        return 3;
    }

    @Override
    public void onFingerPressed() {
    }

    @Override
    public void onPause() {
        // Stops polling without clearing accountSmsResponse, so onResume can start it again.
        if (statusChecker != null) {
            statusChecker.cancelLoad();
        }
    }

    @Override
    public void onResume() {
        if (accountSmsResponse != null) {
            if (accountSmsResponse.isOk()) {
                startCheckOtpStatus();
            }
        }
    }

    @Override
    public void onDestroy() {
        Utils.unsubscribe(otpSubscription);
        if (statusChecker != null) {
            statusChecker.cancelLoad();
        }
    }

    private Subscription otpSubscription;

    /**
     * Builds the error handler for sending the code. The first callback hides the dialog and drops
     * the subscription. The second resets the input and shows an internet error. The third treats
     * HTTP 400 as a wrong code and resets input for any other failure.
     */
    private NetworkErrorSplitter processOtpError() {
        return new NetworkErrorSplitter(() -> {
            view.hideLoadingDialog();
            otpSubscription.unsubscribe();
        }, throwable -> {
            resetValue();
            view.showInternetError(null);

        }, throwable -> {
            if (throwable instanceof HttpException && ((HttpException) throwable).code() == 400) {
                setErrorState(true);
            } else {
                resetValue();
                view.showUnknownError(null);
            }
        });
    }

    /**
     * Handles a failed status poll. Both error branches lock the keyboard and offer
     * startCheckOtpStatus as the retry action, so a retry polls again instead of asking for a new
     * code.
     */
    private void processOtpStatusError(Throwable throwable) {
        NetworkErrorSplitter.processThrowable(throwable,
                () -> {
                    view.hideLoadingDialog();
                    otpSubscription.unsubscribe();
                },
                t -> {
                    view.setKeyboardEnabled(false);
                    view.showInternetError(this::startCheckOtpStatus);

                },
                t -> {
                    view.setKeyboardEnabled(false);
                    view.showUnknownError(this::startCheckOtpStatus);
                });
    }

    private RepeatDataLoader<AccountOtpStatusResponse> statusChecker;

    private void startCheckOtpStatus() {
        // Re-enables the keyboard first, so that an earlier error lock is undone even when the
        // next line returns early.
        view.setKeyboardEnabled(true);
        // Polling is skipped while the screen is not visible, and onResume starts it later from
        // the stored reply.
        if (!view.isActivityVisible()) return;
        view.showLoadingDialog(false, null);
        // A new loader is made for each start, so the statusChecker field always refers to the
        // latest poll that onPause and onDestroy cancel.
        statusChecker = getStatusChecker();
        statusChecker.loadData(model.checkStatus(), getStatusCheckCallback());
    }

    private RepeatDataLoader<AccountOtpStatusResponse> getStatusChecker() {
        return new RepeatDataLoader<AccountOtpStatusResponse>(REQUEST_DELAY, REQUEST_TIMEOUT) {
            @Override
            protected boolean stopReply(AccountOtpStatusResponse response) {
                if (response == null) return false;
                return response.isError()
                        || OtpStatus.CODE_VALID.equals(response.getOtpStatus())
                        || OtpStatus.ERROR_CODE.equals(response.getOtpStatus());
            }

            @Override
            protected boolean stopReplayIfError(Throwable t) {
                return true;
            }
        };
    }

    private RepeatDataLoader.LoadCallback<AccountOtpStatusResponse> getStatusCheckCallback() {
        return new RepeatDataLoader.LoadCallback<AccountOtpStatusResponse>() {

            @Override
            public void onLoading() {
            }

            @Override
            public void onLoaded(AccountOtpStatusResponse otpStatusResponse) {
                // Polling has ended, so the stored reply is cleared to keep onResume from starting
                // it again.
                accountSmsResponse = null;
                view.hideLoadingDialog();
                if (otpStatusResponse.isOk()) {
                    // An ok response with any status other than CODE_VALID, such as ERROR_CODE,
                    // marks the code as wrong.
                    if (OtpStatus.CODE_VALID.equals(otpStatusResponse.getOtpStatus())) {
                        // Records that the user now has an open account, reports an Adjust event
                        // and hands the request id to the view.
                        SettingsStorage.setHasAccounts(true);
                        SettingsStorage.setOpenAccount(true);
                        Adjust.trackEvent(new AdjustEvent("3p7twg"));
                        view.onOtpFinish(otpStatusResponse.getRequestId());
                    } else {
                        setErrorState(true);
                    }
                } else if (otpStatusResponse.isDocsRecreated()) {
                    view.showDocumentsProcessError();
                } else if (otpStatusResponse.isNoValidRequest()) {
                    view.showPhoneError();
                } else if (otpStatusResponse.isInvalidStatus() || otpStatusResponse.isInvalidCodeStatus()) {
                    view.showDeclined();
                } else {
                    setErrorState(true);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                accountSmsResponse = null;
                processOtpStatusError(throwable);
            }
        };
    }
}
