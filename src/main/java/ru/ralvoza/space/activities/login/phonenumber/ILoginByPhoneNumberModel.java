package ru.ralvoza.space.activities.login.phonenumber;

import ru.ralvoza.space.network.responses.AuthResponse;

import rx.Observable;

/**
 * Data side of phone login: the enter requests (own and admin), the remembered number and the
 * session switch for an admin entering as another user.
 */
public interface ILoginByPhoneNumberModel {
    Observable<AuthResponse> sendEnterRequest(String phone, String userAgent, String uid);

    Observable<AuthResponse> enterAsAdmin(String phone);

    Observable<Void> addUser(String externalId);

    Observable<Boolean> updateCatalogs();

    void saveCredentials(CharSequence phone);

    String getCredentials();

    void setExternalId(String externalId);

    void setAccessToken(String accessToken);

    void resetCurrentCachedUser();

    void setUrlEndpoint(String url);
}
