/*
 * Declares the data operations the login-code presenter relies on: network calls returned as
 * Observables, plus getters and setters for the stored promo code, access token and external id.
 */
package ru.ralvoza.space.activities.login.otp;

import ru.ralvoza.space.network.responses.AuthResponse;
import ru.ralvoza.space.network.responses.PromoCodeResponse;

import rx.Observable;

public interface ILoginOtpModel {

    Observable<AuthResponse> enterOtp(String otp);

    Observable<PromoCodeResponse> activatePromo(String promo);

    Observable<Void> addUser(String externalId);

    String getPromo();

    void setAccessToken(String accessToken);

    void setActivatedPromoCodeInfo(boolean b, String expiredDate);

    boolean getPromoActivated();

    void setExternalId(String uid);

    String getExternalId();

}
