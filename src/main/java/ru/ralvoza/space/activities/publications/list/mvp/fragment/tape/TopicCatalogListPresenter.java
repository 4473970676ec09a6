/*
 * Presenter for a publication list filtered by one topic catalog id. It uses a tag-id storage and
 * replaces the inherited load so that each load passes the id fixed at construction.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.tape;

import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.AbstractStorageSimpleListPresenter;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.TagIdPublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IPublicationByTagIdStorage;

public class TopicCatalogListPresenter extends AbstractStorageSimpleListPresenter {

	/**
	 * The id given to the storage on every load; it never changes after construction.
	 */
	private long topicCatalogId;

	public TopicCatalogListPresenter(long topicCatalogId) {
		this.topicCatalogId = topicCatalogId;
	}

	@Override
	protected IBasePublicationStorage initStorage() {
		return new TagIdPublicationStorage();
	}

	@Override
	public void loadPublications() {
		IPublicationByTagIdStorage tagIdStorage = getStorage(IPublicationByTagIdStorage.class);
		if (tagIdStorage == null) {
			return;
		}
		// Cancelling first means a reload replaces any running request; without a tag-id storage
		// the load is skipped.
		tagIdStorage.cancelLoad();
		tagIdStorage.loadPublications(topicCatalogId);
	}
}
