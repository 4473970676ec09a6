/*
 * Sends the code to the portfolio service's activate call with type SMS, running the request on a
 * new thread and delivering the result on the Android main thread so subscribers can update views.
 */
package ru.ralvoza.space.activities.portfolio.login.otp;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PortfolioOtpModel implements IPortfolioOtpModel {

    private static final String TYPE_OTP = "SMS";

    @Override
    public Observable<BaseResponse> activateOtp(String code) {
        return RestClient.getPortfolioService()
                .activate(TYPE_OTP, code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
