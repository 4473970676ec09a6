/*
 * Backs e-mail login with the network layer and SettingsStorage: the enter request is built on
 * RestClient's auth service, and the e-mail is persisted and read back as the saved credentials.
 */
package ru.ralvoza.space.activities.login.email;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.AuthResponse;
import ru.ralvoza.space.storages.SettingsStorage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginByEmailModel implements ILoginByEmailModel {
    public LoginByEmailModel() {
    }

    @Override
    public Observable<AuthResponse> sendEnterRequest(String email, String userAgent, String deviceUID) {
        // The request runs on a new thread and its result is delivered on the Android main thread,
        // so the presenter's callbacks can touch views directly.
        return RestClient.getAuthService().enter(
                email,
                null,
                userAgent,
                deviceUID)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void saveCredentials(CharSequence email) {
        // A null e-mail would throw on toString; the presenter passes the text read from the input
        // field.
        SettingsStorage.setCredentials(email.toString());
    }

    @Override
    public String getCredentials() {
        return SettingsStorage.getCredentials();
    }
}
