/*
 * Builds the two credential-saving requests for the PIN creation screen through the portfolio REST
 * service. setPin sends only the PIN with type PIN, and setTouch sends the touch secret first and
 * the PIN second with type TOUCH. Both run on a fresh background thread and deliver their
 * BaseResponse on the Android main thread, so subscribers can update views directly.
 */
package ru.ralvoza.space.activities.portfolio.login.pin.create;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreatePinModel implements ICreatePinModel
{
    @Override
    public Observable<BaseResponse> setPin(String pin)
    {
        return RestClient
                .getPortfolioService()
                .setCredentials(pin, null, "PIN")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> setTouch(String pin, String secret)
    {
        return RestClient
                .getPortfolioService()
                .setCredentials(secret, pin, "TOUCH")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
