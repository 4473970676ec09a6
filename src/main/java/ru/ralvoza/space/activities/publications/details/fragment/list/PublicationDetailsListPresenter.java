/*
 * Presenter for the list-backed detail page. It keeps the storage key it was built with and a
 * PublicationDetailsListModel, and it looks the storage up in the StorageManager on each use
 * rather than holding a reference to it.
 */
package ru.ralvoza.space.activities.publications.details.fragment.list;

import android.text.TextUtils;

import ru.ralvoza.space.activities.publications.details.fragment.base.DetailsPagePresenter;
import ru.ralvoza.space.activities.publications.details.fragment.base.IDetailsPageModel;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.StorageManager;
import ru.ralvoza.space.activities.stories.service.StoriesService;

public class PublicationDetailsListPresenter extends DetailsPagePresenter<IPublicationDetailsListView> {

    private String storageUUID;
    private IDetailsPageModel model;

    public PublicationDetailsListPresenter(String storageUUID) {
        super();
        this.storageUUID = storageUUID;
        this.model = new PublicationDetailsListModel();
    }

    @Override
    protected IDetailsPageModel getModel() {
        return model;
    }

    /**
     * True only if the storage is ready, the storage can either load more or the current item is
     * not its last one, and the publication is not hidden. For example, position 3 with a count of
     * 5 passes, while position 4 with a count of 5 passes only if hasMore is true.
     */
    public boolean hasNext() {
        IBasePublicationStorage storage = getStorage();
        return storage != null &&
                (storage.hasMore() || storage.getPositionById(publicationViewItem) < storage.getCount() - 1) &&
                !publicationViewItem.isPublicationHidden();
    }

    /**
     * Returns null while the storage is not ready, so every caller has to check the result.
     */
    private IBasePublicationStorage getStorage() {
        if (StorageManager.getManager().isStorageReady(this.storageUUID)) {
            return StorageManager.getManager().getStorage(storageUUID, IBasePublicationStorage.class);
        }
        return null;
    }

    /**
     * The stories storage key selects the story event; every other key keeps the base class's
     * event name.
     */
    @Override
    protected String getShowDetailNameEvent() {
        return TextUtils.equals(this.storageUUID, StoriesService.STORIES_UUID_STORAGE) ?
                "ShowStoryDetail" :
                super.getShowDetailNameEvent();
    }
}
