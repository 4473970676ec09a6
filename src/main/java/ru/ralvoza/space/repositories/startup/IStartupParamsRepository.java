/*
 * Contract for fetching startup parameters and exposing or overriding the new-ideas flag.
 */
package ru.ralvoza.space.repositories.startup;

import rx.Observable;

public interface IStartupParamsRepository {

    void updateStartupParams();

    Observable<Boolean> hasNewIdeas();

    void setHasNewIdeas(boolean isHasNew);
}
