/*
 * Default IMoreOptionsModel. The support phone comes from the system parameters repository and is
 * paired with its formatted form. Session queries and logout go to the SessionManager captured at
 * construction. Promo code info is rebuilt from SettingsStorage on every call.
 */
package ru.ralvoza.space.activities.moreOptions.model;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.network.responses.PromoCodeInfo;
import ru.ralvoza.space.network.responses.SystemParams;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.sessionmanager.SessionManager;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.PhoneUtils;

import rx.Observable;

public class MoreOptionsModel implements IMoreOptionsModel {

    private final SessionManager sessionManager;

    /**
     * Takes the session manager from the application singleton, so the application must be set up
     * before this model is built.
     */
    public MoreOptionsModel() {
        this.sessionManager = AtonApplication.getApp().getSessionManager();
    }

    @Override
    public Observable<SupportPhoneData> loadSystemParams() {
        return RepositoryManager.getSystemParametersRepository()
                .loadSystemParameters()
                .map(this::generatePhoneData);
    }

    /**
     * Reads getSupportPhone twice: one copy is kept raw and the other is passed through
     * PhoneUtils.formatSupportPhone.
     */
    private SupportPhoneData generatePhoneData(SystemParams systemParams) {
        return new SupportPhoneData(systemParams.getSupportPhone(),
                PhoneUtils.formatSupportPhone(systemParams.getSupportPhone()));
    }

    @Override
    public boolean hasSecondarySession() {
        return sessionManager.hasSecondary();
    }

    @Override
    public Observable<Void> logoutSecondaryAccount() {
        return sessionManager.removeCurrentSession();
    }

    @Override
    public PromoCodeInfo getPromoCodeInfo() {
        // Returns a new object each time, so a promo change in settings shows up on the next call.
        return new PromoCodeInfo(SettingsStorage.getPromo(),
                SettingsStorage.getPromoExpiredDate());
    }
}
