/*
 * Keeps one process-wide registry of publication storages keyed by a source name, so several
 * screens can share a storage instance. getManager creates the instance lazily. resetManager drops
 * it, so the next getManager starts with an empty map. Storages are registered with putStorage and
 * fetched with the type-checked getStorage. updateInAllStorage pushes one changed item into every
 * registered storage that holds it.
 */
package ru.ralvoza.space.activities.publications.storage.publications;

import java.util.HashMap;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;

import timber.log.Timber;

public class StorageManager {

	public static final String DEFAULT_STORAGE_NAME = "DetailsStorage";

	private static StorageManager storageManager;

	private HashMap<String, IBasePublicationStorage> storageHashMap = new HashMap<>();

	private StorageManager() {
	}

	public static StorageManager getManager() {
		if (storageManager == null) {
			storageManager = new StorageManager();
		}

		return storageManager;
	}

	public static void resetManager() {
		storageManager = null;
	}

	public <T extends IBasePublicationStorage> void putStorage(String publicationSource, T basePublicationStorage) {
		// The first registration wins and a later put with the same key is ignored. To replace a
		// storage, call removeStorage first.
		if (storageHashMap.containsKey(publicationSource)) {
			return;
		}

		Timber.d("Put storage: %s, %s", publicationSource, basePublicationStorage);
		storageHashMap.put(publicationSource, basePublicationStorage);
	}

	public <T extends IBasePublicationStorage> T getStorage(String publicationSource, Class<T> type) {
		if(publicationSource == null) {
			return null;
		}

		Timber.d("Get storage: %s", publicationSource);

		// A missing key gives null. A registered storage that is not of the requested type makes
		// Class.cast throw ClassCastException.
		return type.cast(storageHashMap.get(publicationSource));
	}

	public void removeStorage(String publicationSource) {
		Timber.d("Delete storage: %s", publicationSource);
		storageHashMap.remove(publicationSource);
	}

	public boolean isStorageReady(String storageName) {
		IBasePublicationStorage storage = getStorage(storageName, IBasePublicationStorage.class);
		// A storage counts as ready only when it is registered and already holds at least one
		// publication.
		return storage != null && !storage.getPublications().isEmpty();
	}

	public void updateInAllStorage(PublicationViewItem viewItem) {

		if(viewItem == null) {
			return;
		}

		// Each storage decides by id whether it holds the item, and may adapt the item in its own
		// updatePublicationViewItem.
		for (IBasePublicationStorage storage : storageHashMap.values()) {
			if(storage.hasPublicationWithId(viewItem.getId())) {
				storage.updatePublicationViewItem(viewItem);
			}
		}
	}
}
