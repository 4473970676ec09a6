/*
 * Actions the e-mail login screen asks of its presenter, including cleanup through onCleared.
 */
package ru.ralvoza.space.activities.login.email;

public interface ILoginByEmailPresenter {
    void sendEnterRequest(String email);

    void checkIfNeedStartNextActivity();

    void onCleared();

    String getCredentials();
}
