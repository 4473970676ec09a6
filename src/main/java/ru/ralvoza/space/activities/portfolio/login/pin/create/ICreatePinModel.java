/*
 * Creates the requests that store a new PIN, alone or together with a fingerprint secret.
 */
package ru.ralvoza.space.activities.portfolio.login.pin.create;

import ru.ralvoza.space.network.responses.BaseResponse;

import rx.Observable;

public interface ICreatePinModel
{
    Observable<BaseResponse> setPin(String pin);

    Observable<BaseResponse> setTouch(String pin, String touchSecret);
}
