/*
 * Implements session persistence with the SessionsDatabase DAO for single entities. removeSession
 * first asks the notify service to remove the client push token, then calls the application's
 * removeUserData.
 */
package ru.ralvoza.space.sessionmanager.repositrory;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.database.SessionsDatabase;
import ru.ralvoza.space.database.entitiy.SessionEntity;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;

import rx.Observable;
import rx.schedulers.Schedulers;

public class SessionsRepositoryImpl implements SessionsRepository {
    @Override
    public void addSession(SessionEntity session) {
        // DAO calls run on the calling thread.
        SessionsDatabase.getInstance(AtonApplication.getApp()).getSessionDao().add(session);
    }

    @Override
    public Observable<Void> removeSession() {
        // User data is removed even if the push token removal fails
        return removeTokenInternal()
                .flatMap(baseResponse -> removeSessionInternal())
                .onErrorResumeNext(throwable -> removeSessionInternal());
    }

    @Override
    public void updateSession(SessionEntity session) {
        SessionsDatabase.getInstance(AtonApplication.getApp()).getSessionDao().update(session);
    }

    @Override
    public void removeSession(SessionEntity session) {
        SessionsDatabase.getInstance(AtonApplication.getApp()).getSessionDao().remove(session);
    }

    private Observable<BaseResponse> removeTokenInternal() {
        // Subscribes on a new thread, so downstream callbacks may arrive off the main thread.
        return RestClient.getNotifyService()
                .removeClientPushToken()
                .subscribeOn(Schedulers.newThread());
    }

    private Observable<Void> removeSessionInternal() {
        return AtonApplication.getApp().removeUserData();
    }
}
