/*
 * Declares the model contract: fetch an observable ideas list for a category, a tag and a grouping
 * flag.
 */
package ru.ralvoza.space.activities.showcase.list.mvp.base;

import ru.ralvoza.space.network.responses.IdeasListResponse;

import rx.Observable;

public interface IShowcaseModel {

    Observable<IdeasListResponse> getIdeasList(String category, String tag, boolean grouped);
}
