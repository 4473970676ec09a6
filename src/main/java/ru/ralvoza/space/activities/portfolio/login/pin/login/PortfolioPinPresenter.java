/*
 * Drives PIN and fingerprint login for the portfolio screen. An entered PIN is salted and hashed,
 * then sent as a PIN login, while a secret from the fingerprint dialog is sent as a touch login.
 * Both kinds of login share one subscription, so a new attempt ends the previous one, and both
 * disable the skip button until a response or error arrives. A rejected PIN puts the view into
 * error state, whereas a rejected fingerprint login is handled as compromised key storage. PIN
 * reset has its own subscription and, on success, also resets the fingerprint service.
 */
package ru.ralvoza.space.activities.portfolio.login.pin.login;

import android.text.TextUtils;

import retrofit2.HttpException;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.portfolio.login.base.BasePinPresenter;
import ru.ralvoza.space.fingerprint.PortfolioFingerPrintService;
import ru.ralvoza.space.network.error.ErrorAlreadyHandledException;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;
import ru.bscmsk.fingerly.cryptography.CryptographyUtils;

import rx.Subscription;

public class PortfolioPinPresenter extends BasePinPresenter<IPortfolioPinView> implements IPortfolioPinPresenter {

    /**
     * Mixed into every PIN hash; changing it changes every value sent to the server.
     */
    private final String SALT = "YOUR_PIN_SALT";

    /**
     * Shared by PIN and fingerprint login, so only the latest attempt stays subscribed.
     */
    private Subscription pinLoginSubscription;
    private Subscription pinResetSubscription;

    private IPortfolioPinModel model;

    public PortfolioPinPresenter(IPortfolioPinModel model) {
        this.model = model;
    }

    @Override
    protected void onPinEnter(String pin) {
        // Clears an earlier error state before the request, so the old failure doesn't linger
        // while waiting.
        setErrorState(false);
        loginRequest(getHashedPin(pin));
    }

    @Override
    public void onDestroy() {
        // Ends both pending subscriptions so their results stop being delivered to the view.
        Utils.unsubscribe(pinResetSubscription);
        Utils.unsubscribe(pinLoginSubscription);
    }

    @Override
    public int getPinMaxLen() {
        // Fixed four-character PIN.
        return 4;
    }

    @Override
    public boolean checkKeyStorageCompromised() {
        // True only when fingerprint is available, a secret is stored and the storage reports
        // compromise; the view is notified before returning, so callers only react to the result.
        if(PortfolioFingerPrintService.service(AtonApplication.getApp()).isFingerPrintAvailable() &&
                PortfolioFingerPrintService.service(AtonApplication.getApp()).hasEncryptedSecret() &&
                PortfolioFingerPrintService.service(AtonApplication.getApp()).isStorageCompromised()) {
            onFingerCompromised();
            return true;
        } else {
            return false;
        }
    }

    private void onFingerCompromised(){
        // Cancels a running reset before hiding errors and showing the compromised dialog.
        Utils.unsubscribe(pinResetSubscription);

        view.hideAllErrors();
        view.storageCompromisedDialog();
    }

    private void loginRequest(String pin){
        // Any earlier login, PIN or fingerprint, is unsubscribed first, so only this attempt's
        // response is handled.
        Utils.unsubscribe(pinLoginSubscription);

        pinLoginSubscription = model.loginByPinTouch(IPortfolioPinModel.TYPE_PIN, pin)
                .doOnSubscribe(() -> {
                    view.hideAllErrors();
                    view.disableButton();
                })
                .subscribe(response -> {
                    // Released after the first response, and the button is re-enabled before
                    // branching on the result.
                    pinLoginSubscription.unsubscribe();
                    view.enableButton();
                    if (response.isOk()) {
                        setErrorState(false);
                        view.onPinSuccess();
                    } else {
                        setErrorState(true);
                    }
                }, new NetworkErrorSplitter(() -> {
                    pinLoginSubscription.unsubscribe();
                    view.enableButton();
                    resetValue();
                }, throwable -> {
                    view.showInternetError(null);
                },throwable -> {
                    // HTTP 400 is handled like a non-ok response, as a wrong PIN; any other
                    // failure shows the unknown error with no retry action.
                    if (throwable instanceof HttpException && ((HttpException) throwable).code() == 400) {
                        setErrorState(true);
                    } else {
                        view.showUnknownError(null);
                    }
                }));
    }

    /**
     * Same flow as loginRequest, but sends the fingerprint secret with the touch tag, and
     * rejection leads to the compromised-storage handling instead of PIN error state.
     */
    private void fingerRequest(String secretString){
        //Send some default value back
        if(TextUtils.isEmpty(secretString))
            secretString = "error";

        Utils.unsubscribe(pinLoginSubscription);

        pinLoginSubscription = model.loginByPinTouch(IPortfolioPinModel.TYPE_TOUCH, secretString)
                .doOnSubscribe(() -> {
                    view.hideAllErrors();
                    view.disableButton();
                })
                .subscribe(response -> {
                    pinLoginSubscription.unsubscribe();
                    view.enableButton();
                    if (response.isOk()) {
                        view.onPinSuccess();
                    } else {
                        // A non-ok answer to a fingerprint login shows the compromised dialog, not
                        // the incorrect-PIN hint.
                        onFingerCompromised();
                    }
                }, new NetworkErrorSplitter(() -> {
                    pinLoginSubscription.unsubscribe();
                    view.enableButton();
                    resetValue();
                }, throwable -> {
                    view.showInternetError(null);
                },throwable -> {
                    if (throwable instanceof HttpException && ((HttpException) throwable).code() == 400) {
                        // HTTP 400 gets the same compromised handling as a non-ok response.
                        onFingerCompromised();
                    } else {
                        view.showUnknownError(null);
                    }
                }));
    }

    @Override
    public void resetPinClick() {
        // Replaces any pending reset; errors are hidden before the loading dialog appears on
        // subscription.
        Utils.unsubscribe(pinResetSubscription);

        view.hideAllErrors();
        pinResetSubscription = model.resetPin()
                .doOnSubscribe(() -> {
                    view.showLoadingDialog(false, null);
                })
                .subscribe(response -> {
                    pinResetSubscription.unsubscribe();
                    view.hideLoadingDialog();
                    if (response.isOk()) {
                        view.onPinReset();
                        //Turn off finger auth
                        PortfolioFingerPrintService.service(AtonApplication.getApp()).reset();
                    } else {
                        // A non-ok reset response is also shown as an internet error.
                        view.showInternetError(null);
                    }
                }, throwable -> {
                    pinResetSubscription.unsubscribe();
                    // Errors of this type were already handled elsewhere, so nothing more is shown
                    // here.
                    if (throwable instanceof ErrorAlreadyHandledException)
                        return;
                    view.hideLoadingDialog();
                    view.showInternetError(null);
                });
    }

    @Override
    public void onFingerPressed() {
        // Opens the fingerprint dialog with the shared service; the fragment calls this at view
        // creation when useTouch is set.
        view.showLoginFingerDialog(PortfolioFingerPrintService.service(AtonApplication.getApp()));
    }

    @Override
    public void setSecretString(String secretString) {
        // The secret recovered by the fingerprint dialog goes straight to the touch login.
        fingerRequest(secretString);
    }

    @Override
    public void onFingerError() {
        //Report the failed finger login to the server, ignoring the result
        model.loginByPinTouch(IPortfolioPinModel.TYPE_TOUCH, "error").subscribe(r -> {}, t -> {});
    }

    /**
     * Cancelling the dialog needs no action here.
     */
    @Override
    public void fingerCancelled() {
    }

    private String getHashedPin(String pin){
        try {
            // Spaces are stripped from the hash before it is sent.
            return CryptographyUtils.getHashed(pin, SALT).replace(" ", "");
        } catch (Exception e) {
            // If hashing throws, the plain PIN is returned and sent instead.
            return pin;
        }
    }
}
