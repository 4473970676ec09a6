/*
 * Portfolio login and PIN reset as response observables; the two constants tag a login as PIN or
 * fingerprint.
 */
package ru.ralvoza.space.activities.portfolio.login.pin.login;

import ru.ralvoza.space.network.responses.BaseResponse;

import rx.Observable;

public interface IPortfolioPinModel {
    Observable<BaseResponse> loginByPinTouch(String pin_touch, String code);
    Observable<BaseResponse> resetPin();

    String TYPE_PIN = "PIN";
    String TYPE_TOUCH = "TOUCH";
}
