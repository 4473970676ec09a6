/*
 * Connects the presenter to the promo REST service and to local settings. Check and activate
 * return the service's observables unchanged, and savePromo stores an accepted code with its
 * expiry date and activated flag.
 */
package ru.ralvoza.space.activities.promocodes.enter;

import ru.ralvoza.space.network.PromoCodeService;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.PromoCodeResponse;
import ru.ralvoza.space.storages.SettingsStorage;

import rx.Observable;

public class EnterPromoModel implements IEnterPromoModel {

    private final PromoCodeService service = RestClient.getPromoService();

    @Override
    public Observable<PromoCodeResponse> checkPromo(String promoCode) {
        return service.checkPromoCode(promoCode);
    }

    @Override
    public Observable<PromoCodeResponse> activatePromo(String promoCode) {
        return service.activatePromoCode(promoCode);
    }

    @Override
    public void savePromo(String promoCode, String expiredDate, boolean isPromoActivated) {
        // Three separate writes, one per setting: code, expiry date and activated flag.
        SettingsStorage.setPromo(promoCode);
        SettingsStorage.setPromoExpiredDate(expiredDate);
        SettingsStorage.setPromoActivated(isPromoActivated);
    }
}
