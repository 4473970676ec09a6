/*
 * PIN view that can also leave the screen after a successful login or a phone-related failure.
 */
package ru.ralvoza.space.activities.portfolio.login.otp;

import ru.ralvoza.space.activities.portfolio.login.base.IBasePinView;

public interface IPortfolioOtpView extends IBasePinView {
    void showLoginFinish();

    void showPhoneError();
}
