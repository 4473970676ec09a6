/*
 * Contract for system parameters: reset the current set, read a cached copy synchronously, or load
 * it as an Observable.
 */
package ru.ralvoza.space.repositories.sysparams;

import ru.ralvoza.space.network.responses.SystemParams;

import rx.Observable;

public interface ISystemParametersRepository {
    void resetCurrentSystemParameters();
    SystemParams getCachedSystemParameters();
    Observable<SystemParams> loadSystemParameters();
}
