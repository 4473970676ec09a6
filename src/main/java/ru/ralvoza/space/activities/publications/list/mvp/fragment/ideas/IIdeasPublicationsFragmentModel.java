/*
 * Source of the system parameters the ideas list needs, delivered as an RxJava Observable.
 */
package ru.ralvoza.space.activities.publications.list.mvp.fragment.ideas;

import ru.ralvoza.space.network.responses.SystemParams;

import rx.Observable;

public interface IIdeasPublicationsFragmentModel {
    Observable<SystemParams> loadSystemParams();
}
