/*
 * Adds to the SimpleDao writes a lookup of one UserEntity by user id.
 */
package ru.ralvoza.space.database.dao;

import ru.ralvoza.space.database.entitiy.UserEntity;

public interface UserDao extends SimpleDao<UserEntity> {

    UserEntity getCurrentUser(String userId);

}
