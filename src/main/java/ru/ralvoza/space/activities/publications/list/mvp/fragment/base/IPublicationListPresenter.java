/*
 * Contract for a presenter that drives an IBasePublicationListView: it gets the view through
 * setView, loads and pages publications, reports error and end-of-list state, and reacts to
 * lifecycle calls, while also acting as an IPublicationSourceProvider.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.base;

import java.util.Set;

import ru.ralvoza.space.activities.publications.handlers.base.IPublicationSourceProvider;

/**
 * Presenter для отображения списка публикаций
 */
public interface IPublicationListPresenter<VIEW extends IBasePublicationListView> extends IPublicationSourceProvider {
    void onDestroy();

    boolean alreadyInit();

    void loadPublications();

    void setView(VIEW view);

    void loadMore();

    boolean isLoadMoreEnd();

    void updateError();

    Boolean hasError();

    void onResume();

    void checkPublicationsLooked(Set<Integer> publicationsVisible);
}
