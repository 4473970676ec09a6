/*
 * Wraps the portfolio account service's client-info and set-INN calls so each request runs on a
 * new thread and its result arrives on the Android main thread, where the presenter updates views
 * directly.
 */
package ru.ralvoza.space.activities.account.open.questionnaire;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.AccountSetInnResponse;
import ru.ralvoza.space.network.responses.ClientInfoResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class QuestModel implements IQuestModel {

    @Override
    public Observable<ClientInfoResponse> getClientInfo() {
        return RestClient.getPortfolioAccountService()
                .getClientInfo()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<AccountSetInnResponse> setInnResponse(String inn) {
        return RestClient.getPortfolioAccountService()
                .setInn(inn)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
