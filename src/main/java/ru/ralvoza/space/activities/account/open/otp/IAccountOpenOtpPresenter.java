/*
 * Presenter for the SMS code screen, with lifecycle hooks that pause and resume status polling.
 */
package ru.ralvoza.space.activities.account.open.otp;

import ru.ralvoza.space.activities.portfolio.login.base.IBasePinPresenter;

public interface IAccountOpenOtpPresenter extends IBasePinPresenter<IAccountOpenOtpView> {

    void onPause();

    void onResume();
}
