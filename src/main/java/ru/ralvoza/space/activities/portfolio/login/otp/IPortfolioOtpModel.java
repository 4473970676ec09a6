/*
 * Sends an entered one-time code to the server and emits the response.
 */
package ru.ralvoza.space.activities.portfolio.login.otp;

import ru.ralvoza.space.network.responses.BaseResponse;

import rx.Observable;

public interface IPortfolioOtpModel {

    Observable<BaseResponse> activateOtp(String code);
}
