/*
 * Handles a submitted login code: it cancels any pending request, sends the code, registers the
 * returned user as a session, saves the external id and access token, may activate a stored promo
 * code, and then routes the view by the server's answer. The request chain is wrapped by
 * PollStarter.loadPoll and shows a loading dialog on subscribe. Success opens either the profile
 * screen or the next screen. Failures are sorted by kind, HTTP status and error type into an
 * inline error, the expired-code dialog, the new-user screen or a generic error dialog.
 * otpSubscription is shared by submission, both handlers and onDestroy.
 */
package ru.ralvoza.space.activities.login.otp;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.net.HttpURLConnection;

import retrofit2.HttpException;

import ru.ralvoza.space.activities.nativepoll.PollStarter;
import ru.ralvoza.space.activities.portfolio.login.base.BasePinPresenter;
import ru.ralvoza.space.network.error.ErrorUtils;
import ru.ralvoza.space.network.responses.AuthResponse;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;
import ru.ralvoza.space.utilities.trackers.MixpanelEventProducer;
import ru.ralvoza.space.utilities.trackers.TrackerUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class LoginOtpPresenter extends BasePinPresenter<ILoginOtpView> implements ILoginOtpPresenter {

    private final ILoginOtpModel model;
    /**
     * Holds the in-flight code request so that a new submission or onDestroy can cancel it.
     */
    private Subscription otpSubscription;
    /**
     * Value returned by getPinMaxLen.
     */
    private static final int MAX_PIN_LENGTH = 3;

    public LoginOtpPresenter(ILoginOtpModel model) {
        this.model = model;
    }

    @Override
    protected void onPinEnter(String otp) {
        // The previous request is cancelled first, so two quick submissions never both deliver
        // results.
        Utils.unsubscribe(otpSubscription);
        // saveAccessToken runs inside the chain, so the session and the token are stored before
        // the success handler navigates.
        otpSubscription = PollStarter.loadPoll(model.enterOtp(otp)
                .flatMap(this::saveAccessToken))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> view.showLoadingDialog(false, null))
                .subscribe(onOtpRequestSuccess(), onOtpRequestFailure());
    }

    @Override
    public void onFingerPressed() {
        // no-op
    }

    @Override
    public int getPinMaxLen() {
        return MAX_PIN_LENGTH;
    }

    /**
     * The lifecycle hooks need no work here; the pending request is cancelled only in onDestroy.
     */
    @Override
    public void onResume() {
        // no-op
    }

    @Override
    public void onPause() {
        // no-op
    }

    @Override
    public void onDestroy() {
        Utils.unsubscribe(otpSubscription);
    }

    private Action1<? super AuthResponse> onOtpRequestSuccess() {
        return response -> {
            Utils.unsubscribe(otpSubscription);
            MixpanelEventProducer mixpanelEventProducer = TrackerUtils.getMixpanelEventProducer();
            // Flushes events held in the tracker's cache through the track-map resolver.
            mixpanelEventProducer.logEventsFromCache(TrackerUtils.trackMapResolver());

            view.hideLoadingDialog();
            // If the response asks for an info update, an Adjust event is tracked and the profile
            // screen opens with the registered name; otherwise the next screen starts.
            if (response.getNeedUpdateInfo()) {
                Adjust.trackEvent(new AdjustEvent("m6877a"));
                view.startProfileActivity(response.getRegisterName());
            } else {
                view.startNextActivity();
            }
        };
    }

    private Action1<Throwable> onOtpRequestFailure() {
        // NetworkErrorSplitter receives three actions: one that clears the subscription and the
        // loading dialog, one for no-connection errors and one for all other errors.
        return new NetworkErrorSplitter(() -> {
            Timber.d("Current thread %s", Thread.currentThread().getName());
            Utils.unsubscribe(otpSubscription);
            view.hideLoadingDialog();
        },
                throwable -> view.showNoInternetDialog(),
                throwable -> {
                    // Errors that are not HTTP errors go straight to the generic dialog.
                    if (!(throwable instanceof HttpException)) {
                        view.showUnknownErrorDialog();
                        return;
                    }
                    HttpException httpException = (HttpException) throwable;

                    int code = httpException.code();

                    // Status 500 always leads to the generic dialog, without parsing the body.
                    if (code == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                        view.showUnknownErrorDialog();
                        return;
                    }

                    // Status 507 opens the new-user screen only with error type e_not_created; any
                    // other 507 skips the 4xx branch and reaches the generic dialog.
                    if (code == 507) {
                        String errorType = ErrorUtils.parseError(httpException).getError();
                        if ("e_not_created".equalsIgnoreCase(errorType)) {
                            view.goToNewUserActivity();
                            return;
                        }
                    }

                    // Client errors: e_credentials_not_found puts the screen in error state and
                    // e_credentials_expired shows the expired dialog, both compared
                    // case-insensitively; for example, a 403 with an unlisted type falls through
                    // to the generic dialog.
                    if ((code >= 400) && (code < 500)) {
                        String errorType = ErrorUtils.parseError(httpException).getError();
                        if ("e_credentials_not_found".equalsIgnoreCase(errorType)) {
                            setErrorState(true);
                            return;
                        }
                        if ("e_credentials_expired".equalsIgnoreCase(errorType)) {
                            view.backToEnterLogin();
                            return;
                        }

                    }

                    view.showUnknownErrorDialog();

                });
    }

    /**
     * The id and token are stored inside the flatMap, so they are saved only for items that
     * addUser emits; an addUser error fails the whole chain and nothing is stored.
     */
    private Observable<AuthResponse> saveAccessToken(AuthResponse authResponse) {
        String uid = authResponse.getUserId();
        return model.addUser(uid).flatMap(aVoid -> {
            model.setExternalId(uid);
            model.setAccessToken(authResponse.getAccessToken());
            String promo = model.getPromo();
            // Promo activation is not chained into the login flow, so its outcome never delays or
            // fails login.
            if (promo != null && !model.getPromoActivated()) {
                activatePromo(promo);
            }
            return Observable.just(authResponse);
        });
    }

    private void activatePromo(String promoCode) {
        // Runs on the I/O scheduler set by the model, and errors are only logged. A response that
        // is not ok leaves the activated flag unset, so a later login with the promo still stored
        // tries again.
        model.activatePromo(promoCode).subscribe(promoCodeResponse -> {

            if (promoCodeResponse.isOk()) {
                sendPromoActivatedEventToMixPanel(promoCode);
                model.setActivatedPromoCodeInfo(true, promoCodeResponse.getExpiredDate());
            }
        }, throwable -> Timber.w(throwable, "Promo code activation failed"));
    }

    private void sendPromoActivatedEventToMixPanel(String promo) {
        view.sendPromoActivatedEventToMixPanel(promo);
    }
}
