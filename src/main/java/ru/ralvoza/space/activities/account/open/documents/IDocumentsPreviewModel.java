/*
 * Data source contract for the screen: OTP send, OTP status check and the merged document as raw
 * bytes.
 */
package ru.ralvoza.space.activities.account.open.documents;

import ru.ralvoza.space.network.responses.AccountOtpResponse;
import ru.ralvoza.space.network.responses.AccountOtpStatusResponse;

import rx.Observable;

public interface IDocumentsPreviewModel {
	Observable<AccountOtpResponse> sendOtpCode();

	Observable<AccountOtpStatusResponse> checkStatus();

	Observable<byte[]> getMergedDocument();
}
