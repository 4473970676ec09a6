/*
 * Backs the more-options screen. It exposes LiveData for the support phone, promo code and three
 * menu-item visibility states, plus Observables for secondary-account logout and analytics
 * properties. Data comes from an IMoreOptionsModel, SettingsStorage and the user DAO.
 * updateMenuItems turns a user entity, such as one emitted by getUserLiveData, into the visibility
 * states. Loads started here are registered with the base class so they stop when the view model
 * is cleared.
 */
package ru.ralvoza.space.activities.moreOptions.viewModel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Map;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.moreOptions.RxViewModelAdapter;
import ru.ralvoza.space.activities.moreOptions.model.IMoreOptionsModel;
import ru.ralvoza.space.activities.moreOptions.model.MenuItemsViewState;
import ru.ralvoza.space.activities.moreOptions.model.MoreOptionsModel;
import ru.ralvoza.space.activities.moreOptions.model.SupportPhoneData;
import ru.ralvoza.space.database.AppDatabase;
import ru.ralvoza.space.database.entitiy.UserMinDataEntity;
import ru.ralvoza.space.network.responses.PromoCodeInfo;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.trackers.MixpanelEventProducer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MoreOptionsViewModel extends BaseViewModel {

    /**
     * Sent as the "activate" property by prepareEventProperties.
     */
    private static final String PROMO_CODE_ACTIVATED_VALUE = "FromSettings";

    private final MutableLiveData<SupportPhoneData> systemParamsLiveData = new MutableLiveData<>();
    private final MutableLiveData<MenuItemsViewState> moderatorItemViewStateLiveData = new MutableLiveData<>();
    private final MutableLiveData<MenuItemsViewState> profileSettingsItemViewState = new MutableLiveData<>();
    private final MutableLiveData<MenuItemsViewState> loginSecondAccItemViewState = new MutableLiveData<>();
    private final MutableLiveData<PromoCodeInfo> promoCodeInfoLiveData = new MutableLiveData<>();
    private final RxViewModelAdapter rxAdapter;
    private final IMoreOptionsModel model;

    public MoreOptionsViewModel(Application application) {
        super(application);
        this.rxAdapter = new RxViewModelAdapter();
        this.model = new MoreOptionsModel();
    }

    /**
     * Reads the external id on each call and returns a new DAO LiveData for that user, so a
     * changed id is only picked up by calling again.
     */
    public LiveData<UserMinDataEntity> getUserLiveData() {
        final String userUID = SettingsStorage.getExternalId();
        return AppDatabase.getInstance(AtonApplication.getApp())
                .userMinDataDao()
                .getCurrentUserMinDataLiveData(userUID);
    }

    public LiveData<MenuItemsViewState> getModeratorItemViewStateLiveData() {
        return moderatorItemViewStateLiveData;
    }

    /**
     * Each call starts another load and registers another subscription but returns the same
     * LiveData, so repeated calls re-post phone data to existing observers.
     */
    public LiveData<SupportPhoneData> getSystemParams(){

        loadSystemParams();

        return systemParamsLiveData;
    }

    /**
     * The result arrives on the main thread. This subscription is not tracked by the base class,
     * so the caller must manage it.
     */
    public Observable<Void> logOutFromDifferentAccount(){
        return model.logoutSecondaryAccount()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public MutableLiveData<PromoCodeInfo> getPromoCodeInfoLiveData() {
        return promoCodeInfoLiveData;
    }

    /**
     * Reads settings synchronously but posts the value, so observers receive it asynchronously on
     * the main thread.
     */
    public void updatePromoCodeInfo(){
        final PromoCodeInfo promoCodeInfo = model.getPromoCodeInfo();
        promoCodeInfoLiveData.postValue(promoCodeInfo);
    }

    public void updateMenuItems(UserMinDataEntity userMinDataEntity) {

        // A null entity hides the profile settings, moderator and second-account items alike.
        if (userMinDataEntity != null) {

            // The second-account decision uses the core role, while the moderator item checks
            // getRole.
            final String coreRole = userMinDataEntity.getCoreRole();

            if ("MODERATOR".equals(userMinDataEntity.getRole()) ) {
                moderatorItemViewStateLiveData.postValue(MenuItemsViewState.MODERATOR_ITEM_VISIBLE);
            } else {
                moderatorItemViewStateLiveData.postValue(MenuItemsViewState.MODERATOR_ITEM_INVISIBLE);
            }

            // A secondary session outranks the role. For example, coreRole "ADMIN" with a
            // secondary session gives logout visible, without one gives login visible, and any
            // other coreRole with no session hides the item.
            if (model.hasSecondarySession()) {
                loginSecondAccItemViewState.postValue(MenuItemsViewState.LOGOUT_SECOND_ACC_ITEM_VISIBLE);
            } else if ("ADMIN".equals(coreRole)) {
                loginSecondAccItemViewState.postValue(MenuItemsViewState.LOGIN_SECOND_ACC_ITEM_VISIBLE);
            } else {
                loginSecondAccItemViewState.postValue(MenuItemsViewState.LOGIN_SECOND_ACC_ITEM_INVISIBLE);
            }

            profileSettingsItemViewState.postValue(MenuItemsViewState.PROFILE_SETTINGS_ITEM_VISIBLE);

        } else {
            profileSettingsItemViewState.postValue(MenuItemsViewState.PROFILE_SETTINGS_ITEM_INVISIBLE);
            moderatorItemViewStateLiveData.postValue(MenuItemsViewState.MODERATOR_ITEM_INVISIBLE);
            loginSecondAccItemViewState.postValue(MenuItemsViewState.LOGIN_SECOND_ACC_ITEM_INVISIBLE);
        }
    }

    /**
     * toSingle fails unless the Observable emits exactly one item. The adapter only logs failures,
     * leaving systemParamsLiveData unchanged.
     */
    private void loadSystemParams() {
        addVmSubscription(rxAdapter.toLiveData(
                model.loadSystemParams().toSingle(), systemParamsLiveData));
    }

    public MutableLiveData<MenuItemsViewState> getLoginSecondAccItemViewState() {
        return loginSecondAccItemViewState;
    }

    public MutableLiveData<MenuItemsViewState> getProfileSettingsItemViewState() {
        return profileSettingsItemViewState;
    }

    /**
     * Adds the promo code and the "FromSettings" marker to the map returned by the producer,
     * changing that map in place, then emits it once.
     */
    public Observable<Map<String, Object>> prepareEventProperties(MixpanelEventProducer eventProducer) {
        final Map<String, Object> properties = eventProducer.prepareUserProperties();
        properties.put("code", model.getPromoCodeInfo().getCode());
        properties.put("activate", PROMO_CODE_ACTIVATED_VALUE);
        return Observable.just(properties);
    }
}
