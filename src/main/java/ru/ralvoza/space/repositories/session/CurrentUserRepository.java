/*
 * Manages the signed-in user's profile. It fetches the profile from the profile service, records
 * account and promo flags in SettingsStorage, and writes the user row and a smaller summary row to
 * the app database. The loaded entity is held in currentUser, which getCurrentUserAsync and
 * getCachedUser read, and which resetCurrentUser and removeCurrentUser clear. The external id in
 * SettingsStorage links the stored rows to the session: saveUser sets it and updates the session,
 * while removeCurrentUser uses it to find the rows it deletes and then clears it. The
 * Observable-returning methods do their work off the main thread and deliver on the Android main
 * thread.
 */
package ru.ralvoza.space.repositories.session;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.database.AppDatabase;
import ru.ralvoza.space.database.dao.UserDao;
import ru.ralvoza.space.database.dao.UserMinDataDao;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.database.entitiy.UserMinDataEntity;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.ProfileResponse;
import ru.ralvoza.space.network.responses.PromoCodeInfo;
import ru.ralvoza.space.network.responses.User;
import ru.ralvoza.space.storages.SettingsStorage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CurrentUserRepository implements ICurrentUserRepository {

    /**
     * In-memory copy of the current user, assigned on background threads by the load paths and
     * read directly by getCachedUser.
     */
    private UserEntity currentUser;

    @Override
    public Observable<UserEntity> getCurrentUserAsync() {
        Timber.d("GET PROFILE USER getCurrentUserAsync");
        // Only the first call, or a call after a reset, goes to the network; later calls emit the
        // cached entity without touching the service or the database.
        if (currentUser == null) {
            return loadCurrentUser()
                    .flatMap(userEntity -> Observable
                            .just(currentUser = saveUser(userEntity))
                    )
                    .doOnError(e -> onUserLoadError())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return Observable.<UserEntity>create(subscriber -> {
            subscriber.onNext(currentUser);
            subscriber.onCompleted();

        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Hides profile settings in the stored summary row when loading fails; doOnError does not
     * consume the error, so subscribers still receive it.
     */
    private void onUserLoadError() {
        final AppDatabase appDatabase = AppDatabase.getInstance(AtonApplication.getApp());
        final String externalId = SettingsStorage.getExternalId();
        final UserMinDataEntity userMinData = appDatabase.userMinDataDao().getCurrentUserMinData(externalId);
        if (userMinData != null) {
            userMinData.setProfileSettingsVisible(false);
            appDatabase.userMinDataDao().update(userMinData);
        }
    }

    @Override
    public Observable<UserEntity> updateCurrentUserAsync() {
        Timber.d("UPDATE PROFILE USER updateCurrentUserAsync");
        // Always refetches, ignoring any cached user, and replaces currentUser with the freshly
        // saved entity.
        return loadCurrentUser()
                .flatMap(userEntity -> Observable.just(currentUser = saveUser(userEntity)))
                .onErrorReturn(e -> {
                    // The error is logged and rethrown wrapped, so the stream still ends in
                    // onError rather than emitting a fallback value.
                    Timber.d(e);
                    throw  new RuntimeException(e);
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Void> removeCurrentUser() {
        return Observable.<Void>create(subscriber -> {
            try {
                // The memory copy is cleared before the database work, so it is gone even if a
                // later step fails.
                resetCurrentUser();
                final String externalId = getCurrentExternalId();

                // Without a stored external id there is nothing to remove, and the stream still
                // emits and completes.
                if (externalId != null) {
                    final AppDatabase appDatabase = AppDatabase.getInstance(AtonApplication.getApp());
                    final UserDao userDao = appDatabase.userDao();
                    final UserEntity entity = userDao.getCurrentUser(externalId);
                    if (entity != null) {
                        userDao.remove(entity);
                    }

                    final UserMinDataDao userMinDataDao = appDatabase.userMinDataDao();
                    final UserMinDataEntity userMinDataEntity = userMinDataDao.getCurrentUserMinData(externalId);
                    if (userMinDataEntity != null) {
                        userMinDataDao.remove(userMinDataEntity);
                    }
                    // The external id and session are cleared only after the rows are deleted,
                    // because both lookups above need that id.
                    SettingsStorage.setExternalId(null);
                    AtonApplication.getApp().getSessionManager().removeCurrentSessionFromDb();
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    @Override
    public void resetCurrentUser() {
        currentUser = null;
    }

    @Override
    public String getCurrentExternalId() {
        return SettingsStorage.getExternalId();
    }

    @Override
    public UserEntity getCachedUser() {
        return currentUser;
    }

    @Override
    public Observable<Void> setHasUserFavoriteQuotations(boolean isHasFavorite) {
        return Observable.<Void>create(subscriber -> {
            try {
                // Requires a loaded currentUser; if it is null, the resulting exception is caught
                // below and delivered through onError.
                currentUser.setFavoriteQuotations(isHasFavorite);
                AppDatabase.getInstance(AtonApplication.getApp()).userDao().update(currentUser);
                subscriber.onNext(null);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public UserEntity saveUser(ProfileResponse profileResponse) {
        // Runs synchronously on the caller's thread, so the asynchronous callers invoke it inside
        // their background chains.
        final AppDatabase appDatabase = AppDatabase.getInstance(AtonApplication.getApp());
        final String currentExternalId = getCurrentExternalId();
        final UserEntity exists = appDatabase.userDao().getCurrentUser(currentExternalId);
        final UserEntity entity = transformUserData(profileResponse);
        if (exists != null) {
            // Reusing the stored row's id makes the update below overwrite that row instead of
            // adding a second one.
            entity.setId(exists.getId());
        }

        // Built after the id is copied, so the summary row shares the user row's id.
        final UserMinDataEntity userMinDataEntity = generateMinUserData(entity);

        // A failed write is rethrown, so the external id and session are not updated.
        try {
            if (exists != null) {
                appDatabase.userDao().update(entity);
            } else {
                appDatabase.userDao().add(entity);
            }


            appDatabase.userMinDataDao().add(userMinDataEntity);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


        // Storing the new entity's external id makes later getCurrentExternalId lookups find the
        // row just written.
        SettingsStorage.setExternalId(entity.getExternalId());
        AtonApplication.getApp().getSessionManager().updateCurrentSession(entity.getExternalId());
        return entity;
    }

    /**
     * Copies the display fields into a summary row marked as profile-settings-visible; a null user
     * yields an empty entity.
     */
    private UserMinDataEntity generateMinUserData(UserEntity userEntity) {
        if (userEntity != null) {
            final UserMinDataEntity userMinDataEntity = new UserMinDataEntity();
            userMinDataEntity.setId(userEntity.getId());
            userMinDataEntity.setUserName(userEntity.getFullName());
            userMinDataEntity.setAvatarUrl(userEntity.getPhotoLargeUrl());
            userMinDataEntity.setRole(userEntity.getRole());
            userMinDataEntity.setCoreRole(userEntity.getCoreRole());
            userMinDataEntity.setProfileSettingsVisible(true);
            return userMinDataEntity;
        }
        return new UserMinDataEntity();
    }

    private Observable<ProfileResponse> loadCurrentUser() {
        // take(1) keeps only the first profile response, and the map step writes account and promo
        // flags to SettingsStorage before the response moves on to saveUser.
        return RestClient
                .getProfileService()
                .getUserProfile()
                .take(1)
                .subscribeOn(Schedulers.newThread())
                .map(profileResponse -> {
                    final User user = profileResponse.getUser();

                    final Boolean noAccounts = user.getNoAccounts();
                    // A missing flag counts as having no accounts: null and true give false, and
                    // only false gives true.
                    final boolean hasAccounts = !(noAccounts == null ? true : noAccounts);
                    SettingsStorage.setHasAccounts(hasAccounts);

                    final String promoCode;
                    final String promoExpiredDate;
                    final boolean isPromoActivated;

                    final PromoCodeInfo promoCodeInfo = user.getPromoCodeInfo();
                    // With promo info, its code and expiry date are stored and the promo is marked
                    // active; without it, all three settings are cleared.
                    if (promoCodeInfo != null) {
                        promoCode = promoCodeInfo.getCode();
                        promoExpiredDate = promoCodeInfo.getExpiredDate();
                        isPromoActivated = true;
                    } else {
                        promoCode = null;
                        isPromoActivated = false;
                        promoExpiredDate = null;
                    }
                    SettingsStorage.setPromo(promoCode);
                    SettingsStorage.setPromoActivated(isPromoActivated);
                    SettingsStorage.setPromoExpiredDate(promoExpiredDate);

                    return profileResponse;
                })
                .observeOn(Schedulers.newThread());
    }

    private UserEntity transformUserData(ProfileResponse profileResponse) {
        // Returns null when either the response or its user is absent.
        if (profileResponse == null) {
            return null;
        }
        if(profileResponse.getUser() == null) {
            return null;
        }
        User user = profileResponse.getUser();

        return user.toDbEntity();
    }
}
