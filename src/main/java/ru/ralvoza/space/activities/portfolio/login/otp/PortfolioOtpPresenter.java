/*
 * Checks a complete one-time code with the server and turns the answer into view actions.
 * onPinEnter waits until the code has getPinMaxLen characters, cancels any request still running,
 * then activates the code: an ok response finishes login, the "e_portfolio_no_accounts" error
 * leaves with a phone error, and other errors mark the code wrong. onDestroy cancels a pending
 * request.
 */
package ru.ralvoza.space.activities.portfolio.login.otp;

import retrofit2.HttpException;

import ru.ralvoza.space.activities.portfolio.login.base.BasePinPresenter;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Subscription;

public class PortfolioOtpPresenter extends BasePinPresenter<IPortfolioOtpView> {

    private Subscription otpSubscription;
    private IPortfolioOtpModel model;

    public PortfolioOtpPresenter(IPortfolioOtpModel model) {
        this.model = model;
    }

    @Override
    protected void resetValue() {
        super.resetValue();
    }

    @Override
    protected void onPinEnter(String pin) {
        // With a length of 3, inputs of 1 or 2 characters are ignored and only the third triggers
        // a request.
        if (pin.length() < getPinMaxLen()) {
            return;
        }
        Utils.unsubscribe(otpSubscription);
        otpSubscription = model.activateOtp(pin)
                .doOnSubscribe(() -> {
                    setErrorState(false);
                    view.showLoadingDialog(false, null);
                    view.hideAllErrors();
                })
                .subscribe(otpResponse -> {
                    otpSubscription.unsubscribe();
                    view.hideLoadingDialog();
                    if (otpResponse.isOk()) {
                        view.showLoginFinish();
                    } else {
                        if (otpResponse.getError().equals("e_portfolio_no_accounts")) {
                            view.showPhoneError();
                        } else {
                            setErrorState(true);
                        }
                    }
                }, new NetworkErrorSplitter(
                        () -> {
                            view.hideLoadingDialog();
                            otpSubscription.unsubscribe();
                        },
                        throwable -> {
                            resetValue();
                            view.showInternetError(null);
                        },
                        throwable -> {
                            if (throwable instanceof HttpException) {
                                HttpException error = (HttpException) throwable;
                                if (error.code() == 400) {
                                    setErrorState(true);
                                    return;
                                }
                            }
                            resetValue();
                            view.showUnknownError(null);
                        })
                );
    }

    @Override
    public void onDestroy() {
        Utils.unsubscribe(otpSubscription);
    }

    @Override
    public void onFingerPressed() {

    }

    @Override
    public int getPinMaxLen() {
        return 3;
    }
}
