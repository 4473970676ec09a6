package ru.ralvoza.space.activities.login.phonenumber;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.AuthResponse;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.sessionmanager.SessionManager;
import ru.ralvoza.space.storages.SettingsStorage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Carries out the data work for phone login. Enter requests run on a new thread and report on the
 * main thread, and the session for an entered user is stored through the application's
 * SessionManager. The remembered number, external id, access token and endpoint are written to or
 * read from SettingsStorage.
 */
public class LoginByPhoneNumberModel implements ILoginByPhoneNumberModel {

    /**
     * Taken from the application once, when the model is created.
     */
    private final SessionManager sessionManager = AtonApplication.getApp().getSessionManager();

    @Override
    public Observable<AuthResponse> sendEnterRequest(String phone, String userAgent, String uid) {
        // The e-mail argument is always null for phone login.
        return RestClient.getAuthService().enter(null, phone, userAgent, uid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<AuthResponse> enterAsAdmin(String phone) {
        return RestClient.getAuthService().enterAsAdmin(phone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Void> addUser(String externalId) {
        // The session is stored on an io thread; the presenter touches views when it emits.
        return sessionManager.addSession(externalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> updateCatalogs() {
        // The catalog of the previous user is dropped and loaded again for the entered one.
        return RepositoryManager.getTopicCatalogRepository().clear()
                .doOnNext(cleared -> RepositoryManager.getTopicCatalogRepository().beginUpdate());
    }

    @Override
    public void saveCredentials(CharSequence phone) {
        // Stored through toString, so an editable text is saved as its current characters.
        SettingsStorage.setCredentials(phone.toString());
    }

    @Override
    public String getCredentials() {
        return SettingsStorage.getCredentials();
    }

    @Override
    public void setExternalId(String externalId) {
        SettingsStorage.setExternalId(externalId);
    }

    @Override
    public void setAccessToken(String accessToken) {
        SettingsStorage.setAccessToken(accessToken);
    }

    @Override
    public void resetCurrentCachedUser() {
        RepositoryManager.getCurrentUserRepository().resetCurrentUser();
    }

    @Override
    public void setUrlEndpoint(String url) {
        SettingsStorage.setURLEndpoint(url);
    }
}
