/*
 * Wraps two repository loads for the presenter. Each is subscribed on the IO scheduler and
 * observed on the Android main thread, so the repository work stays off the UI thread while the
 * presenter's zip callback can update views directly.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.questions;

import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.network.responses.SystemParams;
import ru.ralvoza.space.repositories.RepositoryManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionPublicationsModel implements IQuestionPublicationsModel {

    @Override
    public Observable<SystemParams> loadSystemParams() {
        return RepositoryManager.getSystemParametersRepository()
                .loadSystemParameters()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<UserEntity> loadCurrentUser() {
        return RepositoryManager.getCurrentUserRepository()
                .getCurrentUserAsync()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
