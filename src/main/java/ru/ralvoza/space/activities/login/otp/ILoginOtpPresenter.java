/*
 * Adds pause and resume lifecycle hooks to the base PIN presenter contract.
 */
package ru.ralvoza.space.activities.login.otp;

import ru.ralvoza.space.activities.portfolio.login.base.IBasePinPresenter;

public interface ILoginOtpPresenter extends IBasePinPresenter<ILoginOtpView> {

    void onPause();

    void onResume();

}
