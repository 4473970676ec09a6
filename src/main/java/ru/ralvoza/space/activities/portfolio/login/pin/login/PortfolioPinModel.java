/*
 * Wraps the portfolio REST calls for PIN or fingerprint login and for PIN reset. Each request runs
 * on a new thread, and results arrive on the Android main thread so subscribers can update views.
 */
package ru.ralvoza.space.activities.portfolio.login.pin.login;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PortfolioPinModel implements IPortfolioPinModel {
    @Override
    public Observable<BaseResponse> loginByPinTouch(String pinTouch, String code) {
        // pinTouch is one of the IPortfolioPinModel type tags; code is the hashed PIN or the
        // fingerprint secret.
        return RestClient.getPortfolioService()
                .activate(pinTouch, code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> resetPin() {
        return RestClient.getPortfolioService()
                .portfolioAuthClear()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
