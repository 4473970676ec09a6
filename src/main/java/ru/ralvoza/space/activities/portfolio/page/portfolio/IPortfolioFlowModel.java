/*
 * Data access for the portfolio flow: checking accounts, reading the credential type, starting a
 * phone login, resetting the pin and deactivating the portfolio. Each call returns an RxJava 1
 * Observable of its network response.
 */
package ru.ralvoza.space.activities.portfolio.page.portfolio;

import ru.ralvoza.space.network.responses.AccountSimpleResponse;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.PortfolioCredentialTypeResponse;
import ru.ralvoza.space.network.responses.StartActivationResponse;

import rx.Observable;

public interface IPortfolioFlowModel
{
    Observable<AccountSimpleResponse> checkAccounts();
    Observable<PortfolioCredentialTypeResponse> getCredentialsType();
    Observable<StartActivationResponse> loginByPhone(String phone);
    Observable<BaseResponse> resetPin();
    Observable<BaseResponse> deactivatePortfolio();
}
