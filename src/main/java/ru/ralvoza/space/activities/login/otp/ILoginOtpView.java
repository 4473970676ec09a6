/*
 * Lists the navigation, dialog and analytics actions the login-code presenter can ask its screen
 * to perform, on top of the base PIN view.
 */
package ru.ralvoza.space.activities.login.otp;

import ru.ralvoza.space.activities.portfolio.login.base.IBasePinView;

public interface ILoginOtpView extends IBasePinView {

    void startProfileActivity(String name);

    void backToEnterLogin();

    void goToNewUserActivity();

    void sendPromoActivatedEventToMixPanel(String promo);

    void startNextActivity();

    void showNoInternetDialog();

    void showUnknownErrorDialog();

}
