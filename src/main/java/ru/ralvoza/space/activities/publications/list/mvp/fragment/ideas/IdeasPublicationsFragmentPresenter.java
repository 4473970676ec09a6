/*
 * Drives the ideas list. It first loads system parameters to learn which topic holds ideas, then
 * loads that topic's publications into a TopicPublicationStorage. Each loadPublications call drops
 * any pending parameter request and resets the storage before subscribing again. Network errors
 * and other errors reach the view as separate messages, and every publication is wrapped in a
 * TeaserPublicationItem.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.ideas;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.model.TeaserPublicationItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.AbstractStorageSimpleListPresenter;
import ru.ralvoza.space.activities.publications.storage.publications.TopicPublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IPublicationByTopicStorage;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Subscription;

public class IdeasPublicationsFragmentPresenter extends AbstractStorageSimpleListPresenter implements IIdeasPublicationsFragmentPresenter {
    private IIdeasPublicationsFragmentModel model = new IdeasPublicationsFragmentModel();

    @Override
    protected IPublicationByTopicStorage initStorage() {
        return new TopicPublicationStorage();
    }

    private Subscription systemParamsSubscription;

    @Override
    public void loadPublications() {
        // Dropping the earlier parameter request first keeps two pending requests from each
        // starting a topic load.
        Utils.unsubscribe(systemParamsSubscription);

        IPublicationByTopicStorage storage = getStorage(IPublicationByTopicStorage.class);
        if (storage == null) return;
        storage.cancelLoad();
        storage.resetList();

        systemParamsSubscription = model.loadSystemParams()
                .subscribe(systemParams -> {
                            // The topic comes from the fetched parameters, and the subscription is
                            // released once that load has started.
                            storage.loadPublications(systemParams.getIdeasTopic());
                            Utils.unsubscribe(systemParamsSubscription);
                        },
                        new NetworkErrorSplitter(() -> Utils.unsubscribe(systemParamsSubscription),
                                error -> view.showInternetError(null),
                                error -> view.showUnknownError(null)));

    }

    @Override
    protected void processPublicationViewItem(List<ViewItem> viewItems, PublicationViewItem viewItem) {
        // Replaces the default row, so each publication shows as a teaser item.
        viewItems.add(new TeaserPublicationItem(viewItem));
    }
}
