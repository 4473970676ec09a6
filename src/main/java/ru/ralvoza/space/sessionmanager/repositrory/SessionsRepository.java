/*
 * Persists session entities (add, update, delete one) and offers an Observable-based removeSession
 * with no argument.
 */
package ru.ralvoza.space.sessionmanager.repositrory;

import ru.ralvoza.space.database.entitiy.SessionEntity;

import rx.Observable;

public interface SessionsRepository {
    void addSession(SessionEntity session);
    Observable<Void> removeSession();
    void removeSession(SessionEntity session);
    void updateSession(SessionEntity session);
}
