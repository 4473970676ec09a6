/*
 * Sends the entered code and checks its status through the portfolio account REST service. Each
 * request runs on a new thread, and its result comes back on the Android main thread, so the
 * presenter can update the view directly.
 */
package ru.ralvoza.space.activities.account.open.otp;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.AccountOtpStatusResponse;
import ru.ralvoza.space.network.responses.AccountSmsResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountOpenOtpModel implements IAccountOpenOtpModel {

    @Override
    public Observable<AccountSmsResponse> activateOtp(String code) {
        return RestClient.getPortfolioAccountService()
                .otpConfirm(code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<AccountOtpStatusResponse> checkStatus() {
        return RestClient.getPortfolioAccountService()
                .checkOtpStatus()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
