/*
 * Fetches system parameters from the repository. The request runs on the RxJava io scheduler and
 * results arrive on the Android main thread, so subscribers can touch views directly.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.ideas;

import ru.ralvoza.space.network.responses.SystemParams;
import ru.ralvoza.space.repositories.RepositoryManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IdeasPublicationsFragmentModel implements IIdeasPublicationsFragmentModel {
    @Override
    public Observable<SystemParams> loadSystemParams() {
        return RepositoryManager.getSystemParametersRepository()
                .loadSystemParameters()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
