/*
 * Host callbacks the PIN screen forwards: errors with retry actions, success, reset, and
 * compromised key storage.
 */
package ru.ralvoza.space.activities.portfolio.login.pin.login;

import rx.functions.Action0;

public interface IPortfolioPinEvents {
    void showInternetError(Action0 action);
    void showUnknownError(Action0 action);
    void hideAllErrors();
    void onPinSuccess();
    void onPinReset();
    void storageCompromisedDialog();
}
