/*
 * Mediates between the e-mail login screen and LoginByEmailModel: it saves the address, sends the
 * enter request and routes the result to view callbacks. Only one enter subscription is kept; it
 * is replaced on each request and cancelled in onCleared.
 */
package ru.ralvoza.space.activities.login.email;

import retrofit2.HttpException;

import ru.ralvoza.space.DeviceUIDProvider;
import ru.ralvoza.space.UserAgentProvider;
import ru.ralvoza.space.network.responses.AuthResponse;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Subscription;
import rx.functions.Action1;

public class LoginByEmailPresenter implements ILoginByEmailPresenter {
    private final ILoginByEmailView view;
    private final ILoginByEmailModel model;
    private Subscription enterSubscription;
    private boolean flagNeedToStartNextActivity = false;

    public LoginByEmailPresenter(ILoginByEmailView view) {
        this.view = view;
        model = new LoginByEmailModel();
    }

    @Override
    public void sendEnterRequest(String email) {
        // Cancels any earlier request so only the latest one can call back. The e-mail is saved
        // before sending, so it is kept even if the request fails.
        Utils.unsubscribe(enterSubscription);
        model.saveCredentials(email);
        String deviceUID = DeviceUIDProvider.getUID();
        String userAgent = UserAgentProvider.getUserAgent();
        enterSubscription = model.sendEnterRequest(email, userAgent, deviceUID)
                .subscribe(onEnterSuccess(), onEnterFailure());
    }

    @Override
    public void checkIfNeedStartNextActivity() {
        // The flag is reset before navigating, so each setting launches the one-time-code screen
        // once.
        if (flagNeedToStartNextActivity) {
            flagNeedToStartNextActivity = false;
            view.startLoginOtpActivity();
        }
    }

    @Override
    public void onCleared() {
        Utils.unsubscribe(enterSubscription);
    }

    @Override
    public String getCredentials() {
        return model.getCredentials();
    }

    private Action1<? super AuthResponse> onEnterSuccess() {
        return view::onEnterSuccess;
    }

    private Action1<Throwable> onEnterFailure() {
        // NetworkErrorSplitter receives three callbacks: the first unsubscribes and hides the
        // loading dialog, the second shows the no-internet error, and the third classifies other
        // errors.
        return new NetworkErrorSplitter(
                () -> {
                    Utils.unsubscribe(enterSubscription);
                    view.hideLoadingDialog();
                },
                throwable -> view.showNoInternetError(),
                e -> {
                    // 4xx responses mean the server rejected the e-mail
                    if (e instanceof HttpException) {
                        int code = ((HttpException) e).code();
                        // Example: a 404 shows the bad-credentials dialog, while a 500 or any
                        // non-HTTP error falls through to the generic error.
                        if (code >= 400 && code < 500) {
                            view.showUnknownCredentialError();
                            return;
                        }
                    }
                    view.showUnknownError();
                }
        );
    }
}
