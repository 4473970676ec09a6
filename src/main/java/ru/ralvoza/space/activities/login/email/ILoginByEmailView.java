/*
 * Callbacks the presenter uses to drive the e-mail login screen: open the one-time-code step, show
 * an error, or report success.
 */
package ru.ralvoza.space.activities.login.email;

import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.network.responses.AuthResponse;

public interface ILoginByEmailView extends IBaseUIView {
    void startLoginOtpActivity();
    void showUnknownCredentialError();
    void showNoInternetError();
    void showUnknownError();
    void onEnterSuccess(AuthResponse response);
}
