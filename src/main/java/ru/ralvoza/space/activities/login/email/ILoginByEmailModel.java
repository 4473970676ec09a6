/*
 * Data layer for e-mail login: it sends the enter request as an Observable and saves or reads back
 * the e-mail.
 */
package ru.ralvoza.space.activities.login.email;

import ru.ralvoza.space.network.responses.AuthResponse;

import rx.Observable;

public interface ILoginByEmailModel {
    Observable<AuthResponse> sendEnterRequest(String email, String userAgent, String uid);

    void saveCredentials(CharSequence email);

    String getCredentials();
}
