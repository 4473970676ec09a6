/*
 * Contract for loading, refreshing, caching, saving and removing the signed-in user's profile,
 * along with the user's favorite-quotations flag.
 */
package ru.ralvoza.space.repositories.session;

import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.network.responses.ProfileResponse;

import rx.Observable;

public interface ICurrentUserRepository {

    Observable<UserEntity> getCurrentUserAsync();

    Observable<UserEntity> updateCurrentUserAsync();

    Observable<Void> removeCurrentUser();

    void resetCurrentUser();

    String getCurrentExternalId();

    UserEntity getCachedUser();

    Observable<Void> setHasUserFavoriteQuotations(boolean isHasFavorite);

    UserEntity saveUser(ProfileResponse profileResponse);
}
