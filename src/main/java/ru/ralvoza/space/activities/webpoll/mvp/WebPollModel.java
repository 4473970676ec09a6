/*
 * Sends the poll save request through the REST client's poll service.
 */
package ru.ralvoza.space.activities.webpoll.mvp;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.PollSaveResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebPollModel implements IWebPollModel {

    public WebPollModel() {
    }

    @Override
    public Observable<PollSaveResponse> savePoll(String link){
        // The link is appended to "/api/private/poll/", so "abc" becomes "/api/private/poll/abc".
        // Each subscription runs on a new thread and delivers results on the Android main thread,
        // so subscribers can update views directly.
        return RestClient
                .getPollService()
                .pollSave("/api/private/poll/" + link)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
