/*
 * Wraps each portfolio call from RestClient.getPortfolioService() in an Observable that does its
 * network work on the RxJava io scheduler and delivers results on the Android main thread, so
 * callers can update views directly in their callbacks.
 */
package ru.ralvoza.space.activities.portfolio.page.portfolio;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.AccountSimpleResponse;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.PortfolioCredentialTypeResponse;
import ru.ralvoza.space.network.responses.StartActivationResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements IPortfolioFlowModel with no state of its own; each method asks RestClient for the
 * service again on every call.
 */
public class PortfolioFlowModel implements IPortfolioFlowModel {

    @Override
    public Observable<StartActivationResponse> loginByPhone(String phone) {
        // Every method here follows the same pattern, differing only in the service method and
        // response type: subscribeOn(Schedulers.io()) for the request,
        // observeOn(AndroidSchedulers.mainThread()) for delivery.
        return RestClient.getPortfolioService().loginByPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> resetPin() {
        return RestClient.getPortfolioService().portfolioAuthClear()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> deactivatePortfolio() {
        return RestClient.getPortfolioService().deactivatePortfolio()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PortfolioCredentialTypeResponse> getCredentialsType() {
        return RestClient.getPortfolioService().getCredentialsType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<AccountSimpleResponse> checkAccounts() {
        return RestClient.getPortfolioService().checkAccounts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
