/*
 * Declares session storage on top of SimpleDao: read every session or delete them all.
 */
package ru.ralvoza.space.database.dao;

import java.util.List;

import ru.ralvoza.space.database.entitiy.SessionEntity;

public interface SessionDao extends SimpleDao<SessionEntity> {
    List<SessionEntity> getAllSessions();

    void deleteAllSessions();
}
