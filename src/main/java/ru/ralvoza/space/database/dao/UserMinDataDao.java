/*
 * Adds lookups of one UserMinDataEntity by user id, both as a direct result and as LiveData for
 * observers.
 */
package ru.ralvoza.space.database.dao;

import androidx.lifecycle.LiveData;

import ru.ralvoza.space.database.entitiy.UserMinDataEntity;

public interface UserMinDataDao extends SimpleDao<UserMinDataEntity> {

    UserMinDataEntity getCurrentUserMinData(String userId);

    LiveData<UserMinDataEntity> getCurrentUserMinDataLiveData(String userId);

}
