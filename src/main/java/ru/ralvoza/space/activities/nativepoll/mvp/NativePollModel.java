/*
 * Each network call subscribes on a new thread. Each cache read or write is wrapped in
 * Observable.create and runs on the io scheduler, emitting once and then completing. cachePollData
 * does not subscribe itself: it adds a caching step to a stream the caller passes in.
 */
package ru.ralvoza.space.activities.nativepoll.mvp;

import java.util.List;

import ru.ralvoza.space.activities.nativepoll.dataitems.BaseDataAnswer;
import ru.ralvoza.space.cache.CacheController;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.PollInfo;
import ru.ralvoza.space.network.responses.PollMetaResponse;
import ru.ralvoza.space.network.responses.PollSaveResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Poll metadata and submit go to PollService; the metadata and the draft answers are kept in
 * CacheController under the poll name. Results are delivered on the main thread.
 */
public class NativePollModel implements INativePollModel {

    @Override
    public Observable<PollMetaResponse> getPollMetaByName(String name) {
        return RestClient.getPollService().getPollMetaByName(name)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<BaseDataAnswer>> getAnswers(String name) {
        // Emits null when no draft is saved.
        return Observable.<List<BaseDataAnswer>>create(subscriber -> {
            subscriber.onNext(CacheController.instance().loadSavedPollAnswers(name));
            subscriber.onCompleted();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PollSaveResponse> save(PollInfo data) {
        // The submit leaves the cached draft untouched; removing it takes a separate removeAnswers
        // call.
        return RestClient.getPollService().save(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Void> removeAnswers(String name) {
        return Observable.<Void>create(subscriber -> {
            CacheController.instance().removePollAnswersCache(name);
            // A single null value marks that the removal finished, so subscribers that only listen
            // to onNext still get called once.
            subscriber.onNext(null);
            subscriber.onCompleted();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Void> saveAnswers(List<BaseDataAnswer> data, String name) {
        return Observable.<Void>create(subscriber -> {
            // Same pattern: one null emission after the draft answers are written under the poll
            // name.
            CacheController.instance().savePollAnswersCache(data, name);
            subscriber.onNext(null);
            subscriber.onCompleted();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PollMetaResponse> getPollFromCache(String name) {
        // Emits null on a cache miss.
        return Observable.<PollMetaResponse>create(subscriber -> {
            subscriber.onNext(CacheController.instance().loadPollData(name));
            subscriber.onCompleted();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PollMetaResponse> cachePollData(Observable<PollMetaResponse> data, String name) {
        // Only a successful answer with poll metadata is cached.
        return data.doOnNext(response -> {
            // doOnNext passes every response on unchanged, including null and failed ones; only
            // the saving is skipped for them. The save runs on the emitting thread, which is the
            // main thread when the stream came from getPollMetaByName.
            if (response != null && response.isOk() && response.getMetaInfo() != null) {
                CacheController.instance().savePollDataCache(response, name);
            }
        });
    }
}
