/*
 * Coordinates widget state between a repository, a REST quotation service and a local database,
 * and reports results to the WidgetStateListener given at construction. The refresh paths first
 * request details for every tracked quotation key in parallel and mark failed ones outdated.
 * Successful answers become entities that keep their stored key, and these are written through the
 * repository. The widgets and their quotations are then read back and passed to the listener on
 * the main thread. addWidget, removeWidget, updateWidget and updateAllWidgets store their
 * Subscription in a field so isInProcess can report pending work, and they unsubscribe when they
 * finish.
 */
package ru.ralvoza.space.activities.quotations.widget.updater;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.javatuples.Pair;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.quotations.service.EntityTransformer;
import ru.ralvoza.space.database.AppDatabase;
import ru.ralvoza.space.database.dao.QuotationDao;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.database.entitiy.WidgetEntity;
import ru.ralvoza.space.database.entitiy.WidgetType;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.QuotationResponse;
import ru.ralvoza.space.network.responses.QuotationType;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.repositories.widgets.IQuotationWidgetRepository;
import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class WidgetUpdater implements IWidgetUpdater {

    /**
     * Every callback calls this directly, so it must not be null.
     */
    private WidgetStateListener listener;
    /**
     * These are read by isInProcess; each is overwritten when its operation starts again, so only
     * the latest run of each kind is tracked.
     */
    private Subscription updateAllSubscription;
    private Subscription updateOneSubscription;
    private Subscription addWidgetSubscription;
    private Subscription removeWidgetSubscription;

    public WidgetUpdater(WidgetStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void addWidget(int widgetId, WidgetType type, String providerName) {
        // On success the new widget's stored quotations are loaded and reported through
        // onWidgetAdded; no scheduler is set here, so the work runs on whatever thread the
        // repository Observable uses.
        addWidgetSubscription = RepositoryManager
                .getQuotationWidgetRepository()
                .addWidgetData(widgetId, type, providerName)
                .subscribe(widget -> {
                    Timber.d("widget added success");
                    loadCachedWidgetData(widget);
                    // Unsubscribing from inside the callback marks the operation as finished, so
                    // isInProcess stops counting it.
                    Utils.unsubscribe(addWidgetSubscription);
                }, error -> {
                    Timber.d("widget add error");
                    Timber.d(error);
                    Utils.unsubscribe(addWidgetSubscription);
                });
    }

    @Override
    public void removeWidget(int widgetId) {
        removeWidgetSubscription =
                RepositoryManager
                        .getQuotationWidgetRepository()
                        .removeWidget(widgetId)
                        .subscribe(widget -> {
                                    Timber.d("widget removed success");
                                    // The repository emits the removed widget's entity, which is
                                    // passed on unchanged.
                                    listener.onWidgetRemoved(widget);
                                    Utils.unsubscribe(removeWidgetSubscription);
                                }
                                , error -> {
                                    Timber.d("widget remove error");
                                    Timber.d(error);
                                    Utils.unsubscribe(removeWidgetSubscription);
                                });
    }

    @Override
    public Observable<Pair<WidgetEntity, QuotationEntity>> addToWidget(int widgetId, String compoundKey, QuotationType quotationType) {
        IQuotationWidgetRepository quotationWidgetRepository = RepositoryManager.getQuotationWidgetRepository();

        Observable<QuotationEntity> quotationAddObservable = quotationWidgetRepository
                .addQuotationToWidget(widgetId, compoundKey, quotationType);

        Observable<List<QuotationEntity>> dataToUpdateObservable = quotationWidgetRepository
                .getWidgetQuotations(widgetId);

        // This stream is only assembled here; it is subscribed inside the flatMap below, so the
        // reads start only after the add has emitted.
        Observable<Pair<WidgetEntity, List<QuotationEntity>>> observable = Observable
                .combineLatest(
                        quotationWidgetRepository.getWidgetById(widgetId),
                        dataToUpdateObservable,
                        Pair::new);

        return quotationAddObservable.flatMap(quotation -> {
            return observable.flatMap(pair -> {
                listener.onWidgetDataChanged(pair.getValue0(), pair.getValue1());
                listener.onWidgetUpdate(pair.getValue0().getId(), pair.getValue0().getProviderClassName());
                return Observable.just(new Pair<>(pair.getValue0(), quotation));
            });
        });
    }

    @Override
    public Observable<Pair<WidgetEntity, QuotationEntity>> removeFromWidget(int widgetId, String key) {
        IQuotationWidgetRepository quotationWidgetRepository = RepositoryManager.getQuotationWidgetRepository();

        Observable<QuotationEntity> quotationRemoveObservable = quotationWidgetRepository
                .removeQuotationFromWidget(widgetId, key);

        Observable<List<QuotationEntity>> dataToUpdateObservable = quotationWidgetRepository
                .getWidgetQuotations(widgetId);

        Observable<Pair<WidgetEntity, List<QuotationEntity>>> observable = Observable
                .combineLatest(
                        quotationWidgetRepository.getWidgetById(widgetId),
                        dataToUpdateObservable,
                        Pair::new);

        return quotationRemoveObservable.flatMap(quotation -> {
            return observable.flatMap(pair -> {
                listener.onWidgetDataChanged(pair.getValue0(), pair.getValue1());
                listener.onWidgetUpdate(pair.getValue0().getId(), pair.getValue0().getProviderClassName());
                return Observable.just(new Pair<>(pair.getValue0(), quotation));
            });
        });
    }

    @Override
    public Observable<Void> removeAllQuotations() {
        return RepositoryManager
                .getQuotationWidgetRepository()
                .removeAllQuotationsFromWidgets();
    }

    @Override
    public Observable<Boolean> isWidgetChanged(int widgetId, int width, int height) {
        IQuotationWidgetRepository quotationWidgetRepository = RepositoryManager.getQuotationWidgetRepository();

        Observable<WidgetEntity> widgetObservable = quotationWidgetRepository.getWidgetById(widgetId);

        return widgetObservable.flatMap(widgetEntity -> {
            if (width == widgetEntity.getWidgetWidth() && height == widgetEntity.getWidgetHeight()) {
                return Observable.just(false);
            } else {
                return quotationWidgetRepository.updateWidgetSize(widgetId, width, height);
            }
        });
    }

    @Override
    public Pair<WidgetEntity, List<QuotationEntity>> getItemsForWidgetSync(int widgetId) {
        IQuotationWidgetRepository quotationWidgetRepository = RepositoryManager.getQuotationWidgetRepository();
        WidgetEntity widgetEntity = quotationWidgetRepository.getWidgetByIdSync(widgetId);
        if (widgetEntity == null) {
            return null;
        }
        List<QuotationEntity> quotations = quotationWidgetRepository.getWidgetQuotationsSync(widgetId);

        if (quotations == null) {
            return null;
        } else {
            return new Pair<>(widgetEntity, quotations);
        }
    }

    @Override
    public Pair<WidgetEntity, Integer> getWidgetSizeSync(int widgetId) {
        IQuotationWidgetRepository quotationWidgetRepository = RepositoryManager.getQuotationWidgetRepository();
        WidgetEntity widgetEntity = quotationWidgetRepository.getWidgetByIdSync(widgetId);
        if (widgetEntity == null) {
            return null;
        }

        int quotationsCount = quotationWidgetRepository.getWidgetByQuotationsCountSync(widgetId);

        return new Pair<>(widgetEntity, quotationsCount);
    }

    @Override
    public Observable<WidgetEntity> getWidget(int widgetId) {
        return RepositoryManager.getQuotationWidgetRepository().getWidgetById(widgetId);
    }

    @Override
    public boolean isInProcess() {
        return Utils.isSubscribed(updateAllSubscription)
                || Utils.isSubscribed(updateOneSubscription)
                || Utils.isSubscribed(addWidgetSubscription)
                || Utils.isSubscribed(removeWidgetSubscription);
    }

    @Override
    public void updateWidget(int widgetId, Boolean forceUpdate) {
        IQuotationWidgetRepository quotationWidgetRepository = RepositoryManager.getQuotationWidgetRepository();

        Observable<Void> updateQuotationObservable = updateQuotationsList(quotationWidgetRepository
                .getQuotationsInWidgetKeys(widgetId), forceUpdate);

        // The read starts only after updateQuotationsList emits; if the save emits nothing, no
        // update is reported.
        Observable<List<QuotationEntity>> dataToUpdateObservable = updateQuotationObservable.
                flatMap(aVoid -> RepositoryManager
                        .getQuotationWidgetRepository()
                        .getWidgetQuotations(widgetId));

        // A one-element array lets the lambdas reach the subscription being created, because a
        // captured local must be effectively final; unlike updateOneSubscription, a later
        // updateWidget call cannot replace it.
        final Subscription[] ownSubscription = new Subscription[1];
        ownSubscription[0] = updateOneSubscription = Observable
                .combineLatest(dataToUpdateObservable, quotationWidgetRepository.getWidgetById(widgetId), Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    WidgetEntity widget = pair.getValue1();
                    List<QuotationEntity> entities = pair.getValue0();
                    listener.onWidgetDataChanged(widget, entities);
                    Timber.d("Widget %s update success", widgetId);
                    listener.onWidgetUpdate(widget.getId(), widget.getProviderClassName());
                    // Unsubscribing after the first pair stops further combineLatest emissions, so
                    // one call normally notifies once.
                    Utils.unsubscribe(ownSubscription[0]);
                }, throwable -> {
                    Timber.d("Error while updating %s", widgetId);
                    Timber.d(throwable);
                    Utils.unsubscribe(ownSubscription[0]);
                });
    }

    @Override
    public void updateFromDatabase(int widgetId) {
        IQuotationWidgetRepository quotationWidgetRepository = RepositoryManager.getQuotationWidgetRepository();
        Observable<List<QuotationEntity>> dataToUpdateObservable = quotationWidgetRepository.getWidgetQuotations(widgetId);

        final Subscription[] dbSubscription = new Subscription[1];
        dbSubscription[0] = Observable.combineLatest(dataToUpdateObservable, quotationWidgetRepository.getWidgetById(widgetId), Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    WidgetEntity widget = pair.getValue1();
                    List<QuotationEntity> entities = pair.getValue0();
                    listener.onWidgetDataChanged(widget, entities);
                    Timber.d("Widget %s update success", widgetId);
                    listener.onWidgetUpdate(widget.getId(), widget.getProviderClassName());
                    Utils.unsubscribe(dbSubscription[0]);
                }, throwable -> {
                    Timber.d("Error while updating %s", widgetId);
                    Timber.d(throwable);
                    Utils.unsubscribe(dbSubscription[0]);
                });
    }

    @Override
    public void updateAllWidgets(Boolean forceUpdate) {
        Observable<Void> updateQuotationObservable = updateQuotationsList(RepositoryManager
                .getQuotationWidgetRepository()
                .getQuotationsInWidgetsKeys(), forceUpdate);

        Observable<List<WidgetEntity>> allWidgetsObservable = updateQuotationObservable
                .flatMap(aVoid -> RepositoryManager
                        .getQuotationWidgetRepository()
                        .getAllWidgets());

        // quotationsForWidgetLoader turns the widget list into one emission per widget, each
        // paired with that widget's quotations.
        Observable<Pair<WidgetEntity, List<QuotationEntity>>> dataToUpdateObservable = allWidgetsObservable
                .flatMap(this::quotationsForWidgetLoader);

        updateAllSubscription = dataToUpdateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    Timber.d("widget is updated %s", pair.getValue0().getId());
                    listener.onWidgetDataChanged(pair.getValue0(), pair.getValue1());
                }, throwable -> {
                    Timber.d("Error while updating widgets");
                    Timber.d(throwable);
                    Utils.unsubscribe(updateAllSubscription);
                }, () -> {
                    Timber.d("All widget update success");
                    listener.onAllWidgetsUpdated();
                    Utils.unsubscribe(updateAllSubscription);
                });
    }

    /**
     * Reports a newly added widget with its stored quotations; a failed read still produces an
     * onWidgetAdded call, with an empty list. The subscription is not kept, so isInProcess ignores
     * this read.
     */
    private void loadCachedWidgetData(WidgetEntity widget) {
        IQuotationWidgetRepository quotationWidgetRepository = RepositoryManager.getQuotationWidgetRepository();
        quotationWidgetRepository.getWidgetQuotations(widget.getId())
                .subscribe(quotationEntities -> {
                    listener.onWidgetAdded(widget, quotationEntities);
                }, throwable -> {
                    Timber.d("widget loadError error");
                    Timber.d(throwable);
                    listener.onWidgetAdded(widget, new ArrayList<>());
                });
    }

    /**
     * Runs in three stages: build one request per key, run the requests and turn the answers into
     * entities, then pass the list to the repository's updateQuotations, whose Void emission
     * signals that saving is done. Each emission of the key map starts a whole new round of
     * requests.
     */
    private Observable<Void> updateQuotationsList(Observable<Map<String, String>> keysMapAsObservable, Boolean forceUpdate) {
        Observable<Pair<List<Observable<Pair<String, QuotationResponse>>>, Map<String, String>>> requestsObservable = keysMapAsObservable
                .flatMap(stringStringMap -> Observable.just(getRequestsForKeys(stringStringMap, forceUpdate)));

        Observable<List<QuotationEntity>> entitiesObservable = requestsObservable
                .flatMap(pair -> processQuotationResult(pair.getValue0(), pair.getValue1()));

        return entitiesObservable
                .flatMap(quotationEntities -> RepositoryManager
                        .getQuotationWidgetRepository()
                        .updateQuotations(quotationEntities));
    }

    /**
     * Builds the requests without starting them, one per map key, and returns the map alongside so
     * processQuotationResult can add entries for renamed keys. Every request names
     * QuotationType.EQUITY, and subscribeOn(newThread) lets the merged requests run concurrently.
     */
    private Pair<List<Observable<Pair<String, QuotationResponse>>>, Map<String, String>> getRequestsForKeys(Map<String, String> compoundKeys, Boolean forceUpdate) {
        List<Observable<Pair<String, QuotationResponse>>> quotationPairList = new ArrayList<>();
        for (String compoundKey : compoundKeys.keySet()) {
            Observable<Pair<String, QuotationResponse>> pairObservable = RestClient
                    .getQuotationsService()
                    .getQuotationDetails(QuotationType.EQUITY.name(), compoundKey)
                    .onErrorResumeNext(Observable.just(null))
                    .flatMap(quotationResponse -> Observable.just(requestItemsPairing(compoundKey, quotationResponse)))
                    .subscribeOn(Schedulers.newThread());

            quotationPairList.add(pairObservable);
        }
        return new Pair<>(quotationPairList, compoundKeys);
    }

    private Pair<String, QuotationResponse> requestItemsPairing(String compoundKey, QuotationResponse response) {
        return new Pair<>(compoundKey, response);
    }

    /**
     * Merges all requests and collects the successful results into one list. A null or not-ok
     * response, or one without a quotation, marks the stored row outdated instead. merge
     * serializes emissions from the concurrent requests, so the unsynchronized list and map are
     * not updated at the same time.
     */
    private Observable<List<QuotationEntity>> processQuotationResult(List<Observable<Pair<String, QuotationResponse>>> observableList, Map<String, String> compoundKeysMap) {
        return Observable.create(subscriber -> {
            List<QuotationEntity> quotationsToUpdateList = new ArrayList<>();
            long updateTime = System.currentTimeMillis();

            Observable.merge(observableList)
                    .subscribe(result -> {
                        if (result.getValue1() == null || !result.getValue1().isOk() || result.getValue1().getQuotation() == null) {
                            setItemOutdated(result.getValue0());
                        } else {
                            // When the server answers under a different key, the stored row for
                            // the requested key records the new key, and the map gains an entry
                            // from the new key to the requested key for the lookup below.
                            if (newKeyReceived(result)) {
                                processSetNewKey(result.getValue0(), result.getValue1().getQuotation().getKey());
                                if (compoundKeysMap.containsKey(result.getValue0())) {
                                    compoundKeysMap.put(result.getValue1().getQuotation().getKey(), result.getValue0());
                                }
                            }

                            QuotationEntity entity = EntityTransformer
                                    .transformToEntity(result.getValue1().getQuotation());

                            // All entities of one round share the time taken when this Observable
                            // was subscribed, not the time each response arrived.
                            entity.setLastUpdateTime(updateTime);
                            entity.setOutdated(false);
                            entity.setKeyNewFormat(entity.getKey());

                            // The entity keeps the locally stored key; the server key is kept in keyNewFormat
                            String oldKey;
                            // The lookup uses the entity's key: a renamed key finds the requested
                            // key added above, a key already in the original map yields that
                            // entry's value, and any other key is kept. Example: request A is
                            // answered with B, the map gains B to A, and an entity whose key is B
                            // ends with key A.
                            boolean contains = compoundKeysMap.containsKey(entity.getKey());
                            if (contains) {
                                oldKey = compoundKeysMap.get(entity.getKey());
                            } else {
                                oldKey = entity.getKey();
                            }

                            entity.setKey(oldKey);
                            quotationsToUpdateList.add(entity);
                        }
                    }, subscriber::onError, () -> {
                        // The list is emitted once, after every request has completed, even when
                        // it is empty.
                        subscriber.onNext(quotationsToUpdateList);
                        subscriber.onCompleted();
                    });

        });
    }

    /**
     * Runs on the request thread; the row for oldKey is used without a null check, so it must
     * exist in the quotation table.
     */
    private void processSetNewKey(String oldKey, String newKey) {
        QuotationDao quotationDao = AppDatabase.getInstance(AtonApplication.getApp()).getQuotationDao();
        QuotationEntity quotation = quotationDao.getQuotationByKey(oldKey);
        quotation.setKeyNewFormat(newKey);
        quotationDao.update(quotation);
    }

    private boolean newKeyReceived(Pair<String, QuotationResponse> result) {
        // TextUtils.equals treats two nulls as equal, and a null against a non-null key as a new
        // key.
        return !TextUtils.equals(result.getValue1().getQuotation().getKey(), result.getValue0());
    }

    /**
     * Only the outdated flag changes, so the previously stored data stay; a row for the key must
     * exist, because the result is used without a null check.
     */
    private void setItemOutdated(String key) {
        Timber.d("item %s is outdated", key);
        QuotationDao quotationDao = AppDatabase.getInstance(AtonApplication.getApp()).getQuotationDao();
        QuotationEntity entity = quotationDao.getQuotationByKey(key);
        entity.setOutdated(true);
        quotationDao.update(entity);
    }

    /**
     * Builds one read per widget and merges them, so pairs arrive in whatever order the reads
     * emit. An empty widget list merges to nothing and completes at once, letting updateAllWidgets
     * go straight to onAllWidgetsUpdated.
     */
    private Observable<Pair<WidgetEntity, List<QuotationEntity>>> quotationsForWidgetLoader(List<WidgetEntity> widgets) {
        List<Observable<Pair<WidgetEntity, List<QuotationEntity>>>> widgetsList = new ArrayList<>();
        for (WidgetEntity widget : widgets) {

            IQuotationWidgetRepository quotationWidgetRepository = RepositoryManager
                    .getQuotationWidgetRepository();

            Observable<List<QuotationEntity>> entityObservable = quotationWidgetRepository
                    .getWidgetQuotations(widget.getId());

            Observable<Pair<WidgetEntity, List<QuotationEntity>>> observable = entityObservable
                    .flatMap(quotationEntities -> Observable
                            .just(widgetListPairing(widget, quotationEntities)));

            widgetsList.add(observable);
        }
        return Observable.merge(widgetsList);
    }

    private Pair<WidgetEntity, List<QuotationEntity>> widgetListPairing(WidgetEntity widget, List<QuotationEntity> quotationEntities) {
        return new Pair<>(widget, quotationEntities);
    }
}
