/*
 * Data-access contract for the more-options screen: support phone, secondary-session state and
 * logout, and the stored promo code.
 */
package ru.ralvoza.space.activities.moreOptions.model;

import ru.ralvoza.space.network.responses.PromoCodeInfo;

import rx.Observable;

public interface IMoreOptionsModel {

    Observable<SupportPhoneData> loadSystemParams();

    boolean hasSecondarySession();

    Observable<Void> logoutSecondaryAccount();

    PromoCodeInfo getPromoCodeInfo();
}
