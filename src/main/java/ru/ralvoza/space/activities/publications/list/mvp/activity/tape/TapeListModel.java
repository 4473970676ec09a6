/*
 * Supplies the topic catalog stream from the repository's catalog subject, doing the work on the
 * IO scheduler and delivering results on the Android main thread.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.tape;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.mvp.activity.base.PublicationListModel;
import ru.ralvoza.space.network.responses.TopicCatalog;
import ru.ralvoza.space.repositories.RepositoryManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TapeListModel extends PublicationListModel implements ITapeListModel {

    @Override
    public Observable<List<TopicCatalog>> loadTopicsCatalog() {
        // Because results arrive on the main thread, the presenter's subscriber can update the
        // view pager directly.
        return RepositoryManager.getTopicCatalogRepository().getTopicsCatalogSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
