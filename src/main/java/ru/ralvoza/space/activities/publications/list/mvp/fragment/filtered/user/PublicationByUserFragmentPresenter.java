/*
 * Loads one user's publications into a UserPublicationStorage. loadPublications cancels any
 * running load, clears the list and starts a load for the stored user id, then tells a filter-list
 * parent that the list changed.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.user;

import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.base.IPublicationFilterListPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.AbstractStorageSimpleListPresenter;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.UserPublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IPublicationByUserStorage;

public class PublicationByUserFragmentPresenter extends AbstractStorageSimpleListPresenter {

    private final IBasePublicationListsPresenter parent;
    private String userId;

    public PublicationByUserFragmentPresenter(IBasePublicationListsPresenter parent, String userId) {
        this.parent = parent;
        this.userId = userId;
    }

    @Override
    protected IBasePublicationStorage initStorage() {
        return new UserPublicationStorage();
    }

    @Override
    public void loadPublications() {
        IPublicationByUserStorage storage = getStorage(IPublicationByUserStorage.class);
        // When no storage of the user type is available nothing loads and the parent is not told.
        if (storage == null) return;
        storage.cancelLoad();
        storage.resetList();
        storage.loadPublications(userId);
        // A parent of any other type gets no notice.
        if (parent instanceof IPublicationFilterListPresenter) {
            ((IPublicationFilterListPresenter) parent).onUpdateList();
        }
    }

    @Override
    protected void showItems() {
        // Unlike the topic presenter, this one passes no counts to the parent after drawing.
        super.showItems();
    }

    public String getUserId(){
        return userId;
    }
}
