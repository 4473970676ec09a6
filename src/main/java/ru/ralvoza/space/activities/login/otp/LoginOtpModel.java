/*
 * Implements the login-code model by calling the REST services and the session manager and by
 * reading and writing SettingsStorage. Code submission subscribes on a new thread and delivers on
 * the Android main thread. Promo activation and user addition only set the I/O scheduler, so the
 * thread their results arrive on is left to the caller.
 */
package ru.ralvoza.space.activities.login.otp;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.DeviceUIDProvider;
import ru.ralvoza.space.UserAgentProvider;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.AuthResponse;
import ru.ralvoza.space.network.responses.PromoCodeResponse;
import ru.ralvoza.space.sessionmanager.SessionManager;
import ru.ralvoza.space.storages.SettingsStorage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginOtpModel implements ILoginOtpModel {

    /**
     * Taken once from the application instance when the model is constructed.
     */
    private final SessionManager sessionManager = AtonApplication.getApp().getSessionManager();

    @Override
    public Observable<AuthResponse> enterOtp(String otp) {
        // The device id and the user agent go with the code in the auth request.
        String deviceId = DeviceUIDProvider.getUID();
        String userAgent = UserAgentProvider.getUserAgent();
        return RestClient.getAuthService().enterOtp(otp, userAgent, deviceId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PromoCodeResponse> activatePromo(String promo) {
        // There is no observeOn here, so subscribers run on an I/O scheduler thread unless the
        // caller adds one.
        return RestClient.getPromoService().activatePromoCode(promo)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Void> addUser(String externalId) {
        // Registers the external id as a session in the session manager; only the scheduler is
        // added here.
        return sessionManager.addSession(externalId).subscribeOn(Schedulers.io());
    }

    @Override
    public String getPromo() {
        return SettingsStorage.getPromo();
    }

    @Override
    public void setAccessToken(String accessToken) {
        SettingsStorage.setAccessToken(accessToken);
    }

    @Override
    public void setActivatedPromoCodeInfo(boolean promoCodeIsActivated, String expiredDate) {
        SettingsStorage.setPromoActivated(true);
        SettingsStorage.setPromoExpiredDate(expiredDate);
    }

    @Override
    public boolean getPromoActivated() {
        return SettingsStorage.getPromoActivated();
    }

    @Override
    public void setExternalId(String uid) {
        SettingsStorage.setExternalId(uid);
    }

    @Override
    public String getExternalId() {
        return SettingsStorage.getExternalId();
    }
}
