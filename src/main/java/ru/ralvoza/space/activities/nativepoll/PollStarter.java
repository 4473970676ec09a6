/*
 * Chooses between the native poll screen and the publication list after splash or registration. A
 * poll opens only when SettingsStorage says one is needed, canStartPoll accepts the cached system
 * parameters and the poll named by startPoll is not yet passed. loadPoll is a separate operator:
 * for auth responses that need updated info, it fetches and caches poll metadata before
 * re-emitting the response.
 */
package ru.ralvoza.space.activities.nativepoll;

import android.content.Context;
import android.text.TextUtils;

import ru.ralvoza.space.activities.nativepoll.mvp.NativePollActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.cache.CacheController;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.error.ErrorAlreadyHandledException;
import ru.ralvoza.space.network.responses.AuthResponse;
import ru.ralvoza.space.network.responses.SystemParams;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.storages.SettingsStorage;

import rx.Observable;
import rx.schedulers.Schedulers;

public class PollStarter {

    /**
     * Origin passed to NativePollActivity along with the poll name.
     */
    public enum StartFrom {
        REGISTER, SPLASH, NONE
    }

    public static void startAfterSplash(Context context) {
        if (SettingsStorage.isNeedPollAfterRegister() && canStartPoll()) {

            SystemParams systemParams = RepositoryManager
                    .getSystemParametersRepository()
                    .getCachedSystemParameters();

            // Reads the cached parameters again. The early return skips the publication list so
            // only the poll screen opens.
            if (!SettingsStorage.isPollPassed(systemParams.getStartPoll())) {
                NativePollActivity.start(context, systemParams.getStartPoll(), StartFrom.SPLASH);
                return;
            }
        }

        startNextSplashActivity(context);
    }

    /**
     * Same checks as startAfterSplash, differing only in the REGISTER origin and the fallback
     * method.
     */
    public static void startAfterRegister(Context context) {
        if (SettingsStorage.isNeedPollAfterRegister() && canStartPoll()) {

            SystemParams systemParams = RepositoryManager.getSystemParametersRepository()
                    .getCachedSystemParameters();

            if (!SettingsStorage.isPollPassed(systemParams.getStartPoll())) {
                NativePollActivity.start(context, systemParams.getStartPoll(), StartFrom.REGISTER);
                return;
            }
        }

        startNextRegisterActivity(context);
    }

    public static void startNextSplashActivity(Context context) {
        PublicationListActivity.start(context);
    }

    public static void startNextRegisterActivity(Context context) {
        PublicationListActivity.start(context);
    }

    /**
     * Returns false with no cached parameters. With an empty startPoll name it returns whether
     * poll data is cached under that name. Any non-empty name returns true without consulting the
     * cache.
     */
    private static boolean canStartPoll() {
        SystemParams systemParams = RepositoryManager.getSystemParametersRepository()
                .getCachedSystemParameters();
        if (systemParams == null) {
            return false;
        }

        if (TextUtils.isEmpty(systemParams.getStartPoll())) {
            return CacheController.instance().isPollDataCached(systemParams.getStartPoll());
        }

        return true;
    }

    /**
     * Passes each emission through unchanged except an AuthResponse whose getNeedUpdateInfo is
     * true, which first waits for the poll metadata request and then re-emits the same response.
     */
    public static <T> Observable<T> loadPoll(Observable<T> responseObservable) {
        return responseObservable
                .flatMap(response -> {
                    if (response instanceof AuthResponse && ((AuthResponse) response)
                            .getNeedUpdateInfo()) {

                        final SystemParams systemParams =
                                RepositoryManager.getSystemParametersRepository()
                                        .getCachedSystemParameters();

                        return RestClient.getPollService().getPollMetaByName(systemParams.getStartPoll())
                                .onErrorReturn(throwable -> {

                                    // ErrorAlreadyHandledException is rethrown and ends the stream
                                    // with that error. Every other error becomes a null item, so a
                                    // failed fetch still lets the original response through.
                                    if (throwable instanceof ErrorAlreadyHandledException) {
                                        throw (ErrorAlreadyHandledException) throwable;
                                    }

                                    return null;
                                })
                                .subscribeOn(Schedulers.newThread())
                                .flatMap(pollResponse -> {

                                    // Null marks a failed fetch. Only a real response is cached,
                                    // keyed by the poll name.
                                    if (pollResponse != null) {
                                        CacheController.instance()
                                                .savePollDataCache(pollResponse, systemParams.getStartPoll());
                                    }

                                    return Observable.just(response);
                                });
                    } else {
                        return Observable.just(response);
                    }
                });


    }
}
