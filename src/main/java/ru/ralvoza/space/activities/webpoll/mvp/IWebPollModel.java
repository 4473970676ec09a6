/*
 * Contract for sending a poll save request built from a link and receiving the server response as
 * an Observable.
 */
package ru.ralvoza.space.activities.webpoll.mvp;

import ru.ralvoza.space.network.responses.PollSaveResponse;

import rx.Observable;

public interface IWebPollModel {
    Observable<PollSaveResponse> savePoll(String link);
}
