/*
 * Supplies the two asynchronous loads, system parameters and the current user, that the presenter
 * combines before a post can be created.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.questions;

import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.network.responses.SystemParams;

import rx.Observable;

public interface IQuestionPublicationsModel {

    Observable<SystemParams> loadSystemParams();
    Observable<UserEntity> loadCurrentUser();
}
