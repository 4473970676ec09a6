/*
 * Fetches startup parameters once at a time and publishes the new-ideas flag through a
 * BehaviorSubject. Subscribers to hasNewIdeas trigger a fetch when no usable value is held, and
 * they receive the latest value along with later ones. setHasNewIdeas pushes a value locally
 * without a request.
 */
package ru.ralvoza.space.repositories.startup;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class StartupParamsRepository implements IStartupParamsRepository {

    private Subscription startupSubscription;
    /**
     * Replays its latest value to each new subscriber; null means the flag is unknown, either
     * because no fetch has happened or because it failed.
     */
    private BehaviorSubject<Boolean> productNewSubject = BehaviorSubject.create();

    @Override
    public void updateStartupParams() {
        // Skips the call while a previous request is still subscribed, so only one startup request
        // is in flight.
        if (Utils.isSubscribed(startupSubscription)) {
            return;
        }
        startupSubscription = RestClient.getSystemParamsService()
                .onStartup()
                .onErrorReturn(e -> {
                    Timber.d("onStartup is failed");
                   return null;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // Unsubscribes on the first result, so the next updateStartupParams call can
                    // start a new request.
                    Utils.unsubscribe(startupSubscription);

                    if (response != null && response.isOk()) {
                        productNewSubject.onNext(response.isHasProductNew());
                    } else {
                        productNewSubject.onNext(null);
                    }

                    Timber.d("onStartup is %s", response == null ? "null" : response.getStatus());
                },
                e -> {
                    Utils.unsubscribe(startupSubscription);
                    productNewSubject.onNext(null);

                    Timber.d("onStartup is failed");
                    Timber.d(e);
                });
    }

    @Override
    public Observable<Boolean> hasNewIdeas() {
        return productNewSubject
                .doOnSubscribe(() -> {
                    // Both a missing value and a published null lead to a fetch, so each new
                    // subscriber retries after a failure.
                    if (productNewSubject.getValue() == null) {
                        updateStartupParams();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void setHasNewIdeas(boolean isHasNew) {
        // Overrides the flag locally, and current subscribers receive the new value right away.
        productNewSubject.onNext(isHasNew);
    }
}
