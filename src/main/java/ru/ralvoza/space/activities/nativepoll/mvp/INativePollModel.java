/*
 * Declares the native poll's data operations as RxJava 1 Observables, most of them keyed by poll
 * name: fetching metadata, reading, writing and removing saved answers, saving the poll, and
 * reading and writing a cache.
 */
package ru.ralvoza.space.activities.nativepoll.mvp;

import java.util.List;

import ru.ralvoza.space.activities.nativepoll.dataitems.BaseDataAnswer;
import ru.ralvoza.space.network.responses.PollInfo;
import ru.ralvoza.space.network.responses.PollMetaResponse;
import ru.ralvoza.space.network.responses.PollSaveResponse;

import rx.Observable;

public interface INativePollModel {

    Observable<PollMetaResponse> getPollMetaByName (String name);

    Observable<List<BaseDataAnswer>> getAnswers (String name);

    Observable<PollSaveResponse> save (PollInfo data);

    Observable<Void> removeAnswers(String name);

    Observable<Void> saveAnswers(List<BaseDataAnswer> data, String name);

    Observable<PollMetaResponse> getPollFromCache(String name);

    /**
     * Takes the metadata as a stream rather than as a value, and returns a stream of the same
     * type.
     */
    Observable<PollMetaResponse> cachePollData(Observable<PollMetaResponse> data, String name);
}
