/*
 * Presenter base that creates its own publication storage, registers it with the shared
 * StorageManager under the presenter's source name as it is constructed, and starts full loads
 * through that storage.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.base;

import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;

public abstract class AbstractStorageSimpleListPresenter
        extends BasePublicationListPresenter<IPublicationListFragmentView>
        implements IPublicationListPresenter<IPublicationListFragmentView> {

    @Override
    public void setView(IPublicationListFragmentView view) {
        super.setView(view);
    }

    /**
     * This runs after the superclass constructor, so getSourceName already returns this instance's
     * random key. initStorage is called before any subclass field initializers have run, so an
     * override must not rely on its own fields.
     */
    public AbstractStorageSimpleListPresenter() {
        StorageManager.getManager().putStorage(getSourceName(), initStorage());
    }

    @Override
    public void loadPublications() {
        // The lookup returns null once onDestroy has removed this key's storage, so a late call
        // does nothing.
        IBasePublicationStorage storage = getStorage(IBasePublicationStorage.class);
        if (storage == null) {
            return;
        }
        storage.cancelLoad();
        storage.loadPublications();
    }

    protected abstract IBasePublicationStorage initStorage();

}
