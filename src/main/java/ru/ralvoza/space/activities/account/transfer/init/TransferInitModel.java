/*
 * Loads the system parameters from the shared repository, working on a new thread and delivering
 * results on the main thread, so the presenter can update its view inside the subscriber.
 */
package ru.ralvoza.space.activities.account.transfer.init;

import ru.ralvoza.space.network.responses.SystemParams;
import ru.ralvoza.space.repositories.RepositoryManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransferInitModel implements ITransferInitModel {
    @Override
    public Observable<SystemParams> loadSystemParams() {
        return RepositoryManager.getSystemParametersRepository()
                .loadSystemParameters()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
