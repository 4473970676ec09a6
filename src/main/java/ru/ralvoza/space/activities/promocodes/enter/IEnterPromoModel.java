/*
 * Network requests that check or activate a code, plus local storage of an accepted code.
 */
package ru.ralvoza.space.activities.promocodes.enter;

import ru.ralvoza.space.network.responses.PromoCodeResponse;

import rx.Observable;

public interface IEnterPromoModel {
    Observable<PromoCodeResponse> checkPromo(String promoCode);
    Observable<PromoCodeResponse> activatePromo(String promoCode);
    void savePromo(String promoCode, String expiredDate, boolean isPromoActivated);
}
