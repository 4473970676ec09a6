/*
 * Declares the data operations of the account-opening flow on top of the portfolio model. They
 * cover setting mail, checking accounts and account status, keeping the registration phone
 * locally, deleting stored passport scans, and the ESIA login redirect and account creation. Every
 * operation is exposed as an rx Observable.
 */
package ru.ralvoza.space.activities.portfolio.page.account;

import retrofit2.http.Query;

import ru.ralvoza.space.activities.portfolio.page.portfolio.IPortfolioFlowModel;
import ru.ralvoza.space.network.responses.AccountSetMailResponse;
import ru.ralvoza.space.network.responses.AccountStatusResponse;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.CheckAccountStatusResponse;
import ru.ralvoza.space.network.responses.EsiaRedirectResponse;

import rx.Observable;

public interface IOpenAccountFlowModel extends IPortfolioFlowModel {
    Observable<AccountSetMailResponse> setMail(String email);

    Observable<AccountStatusResponse> checkAccounts(String token);

    Observable<CheckAccountStatusResponse> checkAccountStatus();

    Observable<String> getSavedRegisterPhone();

    Observable<Void> saveRegisterPhone(String phone);

    Observable<Void> removePassportScans();

    Observable<EsiaRedirectResponse> getEsiaLogin();

    /**
     * The implementation forwards phone, code and state unchanged, in this order, to the account
     * REST service.
     */
    Observable<BaseResponse> createEsia(@Query("phone") String phone, @Query("code") String code, @Query("state") String state);
}
