/*
 * Tracks the user's sessions in an in-memory list whose last element is the current session, and
 * mirrors additions, updates and deletions to a SessionsRepository. The list stays null until
 * setSessions or a subscribed addSession fills it, and most reads assume it is set. Clearing all
 * sessions runs on an io thread and asks the repository to remove token and user data, one request
 * at a time.
 */
package ru.ralvoza.space.sessionmanager;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.database.entitiy.SessionEntity;
import ru.ralvoza.space.sessionmanager.repositrory.SessionsRepository;
import ru.ralvoza.space.sessionmanager.repositrory.SessionsRepositoryImpl;
import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SessionManager {
    private static SessionManager instance;
    private final SessionsRepository repository = new SessionsRepositoryImpl();

    private List<SessionEntity> sessions;
    /**
     * Volatile because the repository's removal callback resets it, and that callback can run on a
     * different thread from the loop that polls it.
     */
    private volatile boolean isUserDataRemoving = false;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Returns null when the list is null or empty.
     */
    public String getCurrentUserExternalId() {
        if (!CollectionUtils.isEmpty(sessions)) {
            int currentIndex = sessions.size() - 1;
            SessionEntity sessionEntity = sessions.get(currentIndex);
            return sessionEntity.getExternalId();
        }
        return null;
    }

    /**
     * Nothing runs until subscription, and the work happens on the subscribing thread; the entity
     * is saved before it is appended, so a save that throws leaves the list unchanged.
     */
    public Observable<Void> addSession(final String externalId) {
        return Observable.create(subscriber -> {
            if (sessions == null) {
                sessions = new ArrayList<>();
            }

            SessionEntity session = new SessionEntity(Utils.stringMd5(externalId));
            repository.addSession(session);
            sessions.add(session);
            subscriber.onNext(null);
            subscriber.onCompleted();
        });
    }

    /**
     * Overwrites the current session's id in place with the MD5 hash of the given id, then
     * persists that same entity.
     */
    public void updateCurrentSession(final String externalId) {
        if (getCurrentUserExternalId() != null) {
            final String md5id = Utils.stringMd5(externalId);
            int currentIndex = sessions.size() - 1;
            SessionEntity session = sessions.get(currentIndex);
            session.setExternalId(md5id);

            repository.updateSession(session);
        } else {
            addSession(externalId);
        }
    }

    /**
     * True only with two or more sessions; false when none are loaded.
     */
    public boolean hasSecondary() {
        return sessions != null && sessions.size() > 1;
    }

    public void clearAllSessions() {
        clearAllSessionsInternal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> Timber.d("ClearAllSessions Complete"));
    }

    /**
     * Delegates to the repository and leaves the in-memory list as it is.
     */
    public Observable<Void> removeCurrentSession() {
        return repository.removeSession();
    }

    private Observable<Void> clearAllSessionsInternal() {
        return Observable.create(subscriber -> {
            // When sessions is null nothing is emitted, so the log action in clearAllSessions does
            // not run.
            if (sessions != null) {
                // Removes sessions one at a time until none are left
                while (sessions.size() > 0) {
                    // The flag keeps at most one repository removal in flight; the loop re-checks
                    // sessions.size() on every pass.
                    if (!isUserDataRemoving) {
                        isUserDataRemoving = true;
                        repository.removeSession().subscribe(aVoid -> {
                            isUserDataRemoving = false;
                        });
                    }
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    public void setSessions(List<SessionEntity> loadedSessions) {
        sessions = loadedSessions;
    }

    /**
     * Requires a non-empty list, otherwise it throws; the entity leaves memory before the
     * database.
     */
    public void removeCurrentSessionFromDb() {
        int currentIndex = sessions.size() - 1;
        SessionEntity session = sessions.get(currentIndex);
        sessions.remove(currentIndex);
        repository.removeSession(session);
    }

    /**
     * Throws NullPointerException while sessions has never been set.
     */
    public int getCurrentSessionNumber() {
        return sessions.size();
    }
}
