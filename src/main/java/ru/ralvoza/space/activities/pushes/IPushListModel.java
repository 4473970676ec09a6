/*
 * Abstracts fetching a moderator's answer for one moderated message as an Rx Observable.
 */
package ru.ralvoza.space.activities.pushes;

import ru.ralvoza.space.network.responses.ModeratingMessageResponse;

import rx.Observable;

public interface IPushListModel {

    Observable<ModeratingMessageResponse> loadModeratorAnswer(String moderatingMessageId);
}
