/*
 * Adds to the list presenter contract a check for cached publications and a load that goes through
 * that cache.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.base;

public interface IIPublicationListWithCachePresenter<VIEW extends IBasePublicationListView> extends IPublicationListPresenter<VIEW>{
    boolean hasPublicationsInCache();

    void loadPublicationWithCache();
}
