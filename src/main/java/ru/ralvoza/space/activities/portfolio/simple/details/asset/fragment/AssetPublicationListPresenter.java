/*
 * Shows the publication list for one asset tag. Publications come from a portfolio publication
 * storage, and each load asks that storage for publications matching the tag, after slashes in the
 * tag have been rewritten.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.asset.fragment;

import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.AbstractStorageSimpleListPresenter;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.PortfolioPublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IPublicationByTopicStorage;

public class AssetPublicationListPresenter extends AbstractStorageSimpleListPresenter {

    private final String searchLabel;

    public AssetPublicationListPresenter(String tag) {
        // Every "/" becomes "-slash-", so a tag "A/B" is searched as "A-slash-B". A null tag
        // throws NullPointerException here.
        searchLabel = tag.replace("/","-slash-");
    }

    @Override
    protected IBasePublicationStorage initStorage() {
        return new PortfolioPublicationStorage();
    }

    @Override
    public void loadPublications() {
        // When no storage of this type is available, the method returns and nothing is loaded.
        IPublicationByTopicStorage storage = getStorage(IPublicationByTopicStorage.class);
        if (storage == null) {
            return;
        }

        // cancelLoad is called before each new load, so each request goes to the storage with the
        // rewritten label only.
        storage.cancelLoad();
        storage.loadPublications(searchLabel);
    }
}
