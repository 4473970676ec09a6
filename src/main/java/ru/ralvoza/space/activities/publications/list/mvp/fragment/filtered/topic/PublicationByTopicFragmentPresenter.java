/*
 * Loads publications for one topic label into a TopicPublicationStorage and reports to its parent
 * presenter. loadPublications clears and reloads the storage, then tells a filter-list parent that
 * the list changed. showItems draws the items through the base class, then hands the storage count
 * to that parent.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.topic;

import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.base.IPublicationFilterListPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.AbstractStorageSimpleListPresenter;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.TopicPublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IPublicationByTopicStorage;

public class PublicationByTopicFragmentPresenter extends AbstractStorageSimpleListPresenter {

    private final IBasePublicationListsPresenter parent;
    private String label;

    public PublicationByTopicFragmentPresenter(IBasePublicationListsPresenter parent, String label) {
        this.parent = parent;
        this.label = label;
    }

    @Override
    protected IBasePublicationStorage initStorage() {
        return new TopicPublicationStorage();
    }

    @Override
    public void loadPublications() {
        IPublicationByTopicStorage storage = getStorage(IPublicationByTopicStorage.class);
        // getStorage can return null; then nothing is loaded and the parent is not told.
        if (storage == null) return;
        // The load in flight is cancelled and the list reset before the new request, so items from
        // an earlier load are not added to the new list.
        storage.cancelLoad();
        storage.resetList();
        storage.loadPublications(label);
        if (parent instanceof IPublicationFilterListPresenter) {
            ((IPublicationFilterListPresenter) parent).onUpdateList();
        }
    }

    @Override
    protected void showItems() {
        super.showItems();

        IBasePublicationStorage storage = getStorage(IBasePublicationStorage.class);
        if (storage == null) return;
        // Only an IPublicationFilterListPresenter parent receives the count, and the second value
        // passed is always -1 here.
        if (parent instanceof IPublicationFilterListPresenter) {
            ((IPublicationFilterListPresenter) parent).onDrawCounts(storage.getCount(), -1);
        }
    }

    public String getLabel(){
        return label;
    }
}
