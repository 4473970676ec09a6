/*
 * Implements the account-opening model by wrapping calls to the REST services and to the
 * open-account repository. Every returned Observable subscribes on a new thread and delivers on
 * the Android main thread, so subscribers can touch views directly. All but one method wrap a
 * single call; the passport-scan removal combines two repository calls into one signal.
 */
package ru.ralvoza.space.activities.portfolio.page.account;

import org.javatuples.Pair;

import retrofit2.http.Query;

import ru.ralvoza.space.activities.portfolio.page.portfolio.PortfolioFlowModel;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.AccountSetMailResponse;
import ru.ralvoza.space.network.responses.AccountStatusResponse;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.CheckAccountStatusResponse;
import ru.ralvoza.space.network.responses.EsiaRedirectResponse;
import ru.ralvoza.space.repositories.RepositoryManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenAccountFlowModel extends PortfolioFlowModel implements IOpenAccountFlowModel {
    @Override
    public Observable<AccountSetMailResponse> setMail(String email) {
        // Pattern shared by every method below: the work runs on a new thread per subscription,
        // and results are observed on the main thread.
        return RestClient.getPortfolioAccountService()
                .setMail(email)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<AccountStatusResponse> checkAccounts(String token) {
        return RestClient.getPortfolioAccountService()
                .checkAccounts(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CheckAccountStatusResponse> checkAccountStatus() {
        return RestClient.getPortfolioAccountService()
                .checkAccountStatus()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> getSavedRegisterPhone() {
        // Read from the same open-account repository that saveRegisterPhone writes to, not from
        // the network.
        return RepositoryManager.getOpenAccountRepository()
                .getAccountRegisterPhone()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Void> saveRegisterPhone(String registerPhone) {
        return RepositoryManager.getOpenAccountRepository()
                .setAccountRegisterPhone(registerPhone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Void> removePassportScans() {
        // combineLatest emits only after both removals have emitted at least once. For example, if
        // each emits once, there is one Pair, mapped to one null Void. If either completes without
        // emitting, nothing is emitted, and an error from either is passed on.
        return Observable.combineLatest(RepositoryManager.getOpenAccountRepository().removeFirstPassportImage(),
                RepositoryManager.getOpenAccountRepository().removeSecondPassportImage(),
                Pair::new)
                .flatMap(pair -> Observable.<Void>just(null))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<EsiaRedirectResponse> getEsiaLogin() {
        // Uses the ESIA service, whereas the other network calls here use the portfolio account
        // service.
        return RestClient.getEsiaServiceService()
                .getEsiaLogin()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> createEsia(@Query("phone") String phone, @Query("code") String code, @Query("state") String state) {
        // The phone, and the code and state from the ESIA redirect, are sent as given, with no
        // checks in this layer.
        return RestClient.getPortfolioAccountService()
                .createEsia(phone, code, state)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
