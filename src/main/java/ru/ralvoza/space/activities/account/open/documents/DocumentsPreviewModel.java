/*
 * Supplies the screen's network data as Rx observables, each subscribed on a new thread and
 * delivered on the Android main thread. The OTP send and status calls pass the service responses
 * through unchanged. The merged-document call reads the whole response body into a byte array
 * before it is emitted.
 */
package ru.ralvoza.space.activities.account.open.documents;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOError;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.AccountOtpResponse;
import ru.ralvoza.space.network.responses.AccountOtpStatusResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DocumentsPreviewModel implements IDocumentsPreviewModel {

	@Override
	public Observable<AccountOtpResponse> sendOtpCode() {
		return RestClient.getPortfolioAccountService().sendOtpCode()
						 .subscribeOn(Schedulers.newThread())
						 .observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public Observable<AccountOtpStatusResponse> checkStatus() {
		return RestClient.getPortfolioAccountService().checkOtpStatus()
						 .subscribeOn(Schedulers.newThread())
						 .observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public Observable<byte[]> getMergedDocument() {
		return RestClient.getPortfolioAccountService().getMergedDocument()
						 .flatMap(response -> Observable.just(readRetrofitResponse(response)))
						 .subscribeOn(Schedulers.newThread())
						 .observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Copies the body's stream into memory in chunks and returns the full byte array.
	 */
	private byte[] readRetrofitResponse(Response<ResponseBody> response) {
		ResponseBody body = response.body();
		try {
			InputStream is = body.byteStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// An 8192-byte buffer; a 20000-byte body is read as 8192, 8192 and 3616 bytes until
			// read returns -1.
			byte[] buffer = new byte[8192];
			int count;
			while ((count = bis.read(buffer, 0, buffer.length)) != -1) {
				out.write(buffer, 0, count);
			}
			byte[] array = out.toByteArray();
			bis.close();
			is.close();
			return array;
		} catch (Exception e) {
			// Any failure, including a null body, is rethrown unchecked as IOError, as the flatMap
			// lambda cannot throw checked exceptions.
			throw new IOError(e);
		} finally {
			// The body is closed on both success and failure.
			if (body != null) {
				body.close();
			}
		}
	}
}
