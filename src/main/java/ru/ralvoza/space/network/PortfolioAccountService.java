/*
 * Declares the portfolio-account endpoints: checking accounts and request status, creating a
 * request by phone or through Esia, checking, sending and confirming an OTP, setting INN, email
 * and agent, uploading a passport file, and fetching a merged document, client info and bank
 * transaction details.
 */
package ru.ralvoza.space.network;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import ru.ralvoza.space.network.responses.AccountOtpResponse;
import ru.ralvoza.space.network.responses.AccountOtpStatusResponse;
import ru.ralvoza.space.network.responses.AccountSetInnResponse;
import ru.ralvoza.space.network.responses.AccountSetMailResponse;
import ru.ralvoza.space.network.responses.AccountSmsResponse;
import ru.ralvoza.space.network.responses.AccountStatusResponse;
import ru.ralvoza.space.network.responses.BankRequisitesResponse;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.CheckAccountStatusResponse;
import ru.ralvoza.space.network.responses.ClientInfoResponse;

import rx.Observable;

public interface PortfolioAccountService {
    @GET("/api/private/portfolio_account/check_accounts")
    Observable<AccountStatusResponse> checkAccounts(@Query("phone") String phone);

    @GET("/api/private/portfolio_account/request_status")
    Observable<CheckAccountStatusResponse> checkAccountStatus();

    @GET("/api/private/portfolio_account/create")
    Observable<BaseResponse> createRequest(@Query("phone") String phone);

    /**
     * Sends phone together with the code and state values, all three as query parameters of a GET.
     */
    @GET("/api/private/portfolio_account/create_esia")
    Observable<BaseResponse> createEsia(@Query("phone") String phone,
                                        @Query("code") String code,
                                        @Query("state") String state);

    @GET("/api/private/portfolio_account/check_otp_status")
    Observable<AccountOtpStatusResponse> checkOtpStatus();

    @GET("/api/private/portfolio_account/send_code")
    Observable<AccountOtpResponse> sendOtpCode();

    @GET("/api/private/portfolio_account/confirm")
    Observable<AccountSmsResponse> otpConfirm(@Query("otp") String otp);

    @GET("/api/private/portfolio_account/set_inn")
    Observable<AccountSetInnResponse> setInn(@Query("inn") String inn);

    @GET("/api/private/portfolio_account/set_email")
    Observable<AccountSetMailResponse> setMail(@Query("email") String email);

    /**
     * setAgent returns CheckAccountStatusResponse, the same type as checkAccountStatus, rather
     * than a response type of its own.
     */
    @GET("/api/private/portfolio_account/set_agent")
    Observable<CheckAccountStatusResponse> setAgent(@Query("agent") String agent);

    /**
     * Mixes query and multipart: type and agreement go into the URL query string, while only
     * uploadedFile is sent in the multipart body.
     */
    @Multipart
    @POST("/api/private/portfolio_account/upload_pass")
    Observable<BaseResponse> uploadPassport(@Query("type") int type,
                                            @Part MultipartBody.Part uploadedFile,
                                            @Query("agreement") boolean agreement);

    /**
     * Returns the raw Response<ResponseBody> instead of a parsed object, so the caller gets the
     * status code, headers and the unparsed document bytes; the Headers annotation adds a fixed
     * Content-Type header to the request.
     */
    @GET("/api/private/portfolio_account/get_merged_doc")
    @Headers("Content-Type:application/octet-stream")
    Observable<Response<ResponseBody>> getMergedDocument();

    @GET("/api/private/portfolio_account/get_client_info")
    Observable<ClientInfoResponse> getClientInfo();

    @GET("/api/private/portfolio_account/bank_transaction_info")
    Observable<BankRequisitesResponse> getTransactionInfo(@Query("requestId") String requestId);
}
