/*
 * Checks and activates promo codes, posting the code as a form field.
 */
package ru.ralvoza.space.network;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import ru.ralvoza.space.network.responses.PromoCodeResponse;

import rx.Observable;

public interface PromoCodeService {
    /**
     * Neither path has a leading slash, so both resolve relative to the base URL; check_code sits
     * under public, activate under private.
     */
    @FormUrlEncoded
    @POST("api/private/promo/activate")
    Observable<PromoCodeResponse> activatePromoCode(@Field("code") String promoCode);

    @FormUrlEncoded
    @POST("api/public/promo/check_code")
    Observable<PromoCodeResponse> checkPromoCode(@Field("code") String promoCode);
}
