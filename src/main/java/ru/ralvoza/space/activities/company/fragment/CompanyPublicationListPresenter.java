/*
 * Drives a publication list for one user id, backed by CompanyPublicationStorage. loadPublications
 * cancels any load in progress and requests the publications for the stored id. addAllItems
 * replaces the whole list rather than appending to it, and puts a 5dp spacer item before a
 * non-empty batch.
 */
package ru.ralvoza.space.activities.company.fragment;

import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.publications.list.model.EmptySpaceViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.AbstractStorageSimpleListPresenter;
import ru.ralvoza.space.activities.publications.storage.base.IBasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.CompanyPublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IPublicationByUserStorage;
import ru.ralvoza.space.utilities.Utils;

public class CompanyPublicationListPresenter extends AbstractStorageSimpleListPresenter {

    private final String userId;

    public CompanyPublicationListPresenter(String userId) {
        this.userId = userId;
    }

    @Override
    protected IBasePublicationStorage initStorage() {
        return new CompanyPublicationStorage();
    }

    @Override
    public void loadPublications() {
        IPublicationByUserStorage storage =
                getStorage(IPublicationByUserStorage.class);
        // If no storage of this interface type is available, nothing is loaded.
        if (storage == null) {
            return;
        }
        // The pending load is cancelled before the new request for userId is started.
        storage.cancelLoad();
        storage.loadPublications(userId);
    }

    @Override
    protected void addAllItems(List<ViewItem> viewItemList, List<ViewItem> newItems) {
        // Every batch replaces the list; an empty batch leaves it empty, with no spacer.
        viewItemList.clear();
        if(!newItems.isEmpty()) {
            // The spacer height is converted from 5dp to pixels and cast to int, so any fractional
            // pixel is dropped.
            viewItemList.add(new EmptySpaceViewItem((int) Utils.convertDpToPixel(5, AtonApplication.getApp())));
            viewItemList.addAll(newItems);
        }
    }

    public String getUserId() {
        return userId;
    }
}
