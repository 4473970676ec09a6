/*
 * Loads publications tied to an instrument named by a ticker and an ISIN. The pair is kept in
 * fields that feed both the first request (null cursor) and the paging requests. The pair can be
 * restored from a bundle through loadAllWithParams and saved through getParameters, which use the
 * same keys. Every item, whether from a page or a single update, has its top image turned off.
 */
package ru.ralvoza.space.activities.publications.storage.publications;

import android.os.Bundle;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.model.PublicationViewItem;
import ru.ralvoza.space.activities.publications.list.transformers.PublicationTransformer;
import ru.ralvoza.space.activities.publications.storage.base.BasePublicationStorage;
import ru.ralvoza.space.activities.publications.storage.publications.interfaces.IExtendedPortfolioPublicationStorage;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.Publication;
import ru.ralvoza.space.network.responses.PublicationListResponse;
import ru.ralvoza.space.utilities.ParcelableUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ExtendedPortfolioPublicationStorage extends BasePublicationStorage
        implements IExtendedPortfolioPublicationStorage {

    /**
     * Bundle keys shared by getParameters and loadAllWithParams, so a saved bundle restores the
     * same ticker and ISIN.
     */
    private String TICKER = "Ticker";
    private String ISIN = "Isin";

    private String ticker;
    private String isin;

    @Override
    public void loadPublications(String ticker, String isin) {
        // Stored first because loadPublications and loadMorePublications read the fields rather
        // than taking arguments.
        this.ticker = ticker;
        this.isin = isin;
        loadPublications();
    }

    @Override
    protected Observable<PublicationListResponse> loadMorePublications(String lastPublicationId) {
        // Uses the io scheduler, unlike the feeds that use a new thread per request.
        return RestClient.getPublicationService()
                .getPublicationsByTicker(ticker, isin, lastPublicationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void loadPublications() {

        // The published stream lets one response both reset the list and go to the base loader;
        // autoConnect starts the request only once startLoadAll subscribes.
        ConnectableObservable<PublicationListResponse> obs = startByTicker(ticker, isin).publish();
        obs.subscribe(listResponse -> resetList(),
                error -> Timber.d(error, "getByUserIdPublications"));
        startLoadAll(obs.autoConnect());
    }

    private Observable<PublicationListResponse> startByTicker(String ticker, String isin) {
        return RestClient.getPublicationService()
                .getPublicationsByTicker(ticker, isin, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void loadAllWithParams(Bundle bundle) {
        cancelLoad();
        // Missing keys yield null values, which are then sent to the service as they are.
        ticker = bundle.getString(TICKER);
        isin = bundle.getString(ISIN);
        loadPublications(ticker, isin);
    }

    @Override
    protected List<PublicationViewItem> transform(List<Publication> publications) {
        // Every transformed item has its top image turned off; nothing else is changed.
        return PublicationTransformer.transformWithItemPostProcessing(publications, item -> item.setNeedTopImage(false));
    }

    @Override
    public void updatePublicationViewItem(PublicationViewItem viewItem) {
        // A deep copy keeps the flag change off the caller's item.
        PublicationViewItem copy = ParcelableUtils.immediateDeepCopy(viewItem, PublicationViewItem.class);
        copy.setNeedTopImage(false);
        super.updatePublicationViewItem(copy);
    }

    @Override
    public Bundle getParameters() {
        // A new bundle each time, holding the current pair under the two keys.
        Bundle bundle = new Bundle();
        bundle.putString(TICKER, ticker);
        bundle.putString(ISIN, isin);
        return bundle;
    }

}
