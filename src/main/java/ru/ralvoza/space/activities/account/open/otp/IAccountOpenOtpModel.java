/*
 * Two network calls for the account-opening SMS step: one sends the typed code and one asks for
 * its status.
 */
package ru.ralvoza.space.activities.account.open.otp;

import ru.ralvoza.space.network.responses.AccountOtpStatusResponse;
import ru.ralvoza.space.network.responses.AccountSmsResponse;

import rx.Observable;

public interface IAccountOpenOtpModel {

    Observable<AccountSmsResponse> activateOtp(String code);

    Observable<AccountOtpStatusResponse> checkStatus();
}
