/*
 * Stores publications using only the generic add, remove and update operations inherited from
 * SimpleDao.
 */
package ru.ralvoza.space.database.dao;

import ru.ralvoza.space.database.entitiy.PublicationEntity;

public interface PublicationDao extends SimpleDao<PublicationEntity> {

}
