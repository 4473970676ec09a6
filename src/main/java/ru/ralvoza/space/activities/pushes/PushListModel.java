/*
 * Fetches a moderator answer through the moderation REST service's getAnswered call. The call
 * subscribes on a new thread and delivers on the Android main thread, so callers can update views
 * directly.
 */
package ru.ralvoza.space.activities.pushes;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.ModeratingMessageResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushListModel implements IPushListModel {

    @Override
    public Observable<ModeratingMessageResponse> loadModeratorAnswer(String moderatingMessageId) {
        return RestClient.getModerationService()
                .getAnswered(moderatingMessageId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }



}
