/*
 * Bridges RxJava Singles into LiveData. Each method subscribes on the IO scheduler, observes on
 * the Android main thread and posts the success value to the given MutableLiveData. The returned
 * Subscription belongs to the caller, and the two methods differ only in how errors are handled.
 */
package ru.ralvoza.space.activities.moreOptions;

import androidx.lifecycle.MutableLiveData;

import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class RxViewModelAdapter {

    /**
     * Errors go to NetworkErrorSplitter with an empty first callback and postValue of each error
     * LiveData as the other two. On failure, data is left untouched.
     */
    public <T> Subscription toLiveDataWithError(Single<T> single,
                                                MutableLiveData<T> data,
                                                MutableLiveData<Throwable> networkErrorData,
                                                MutableLiveData<Throwable> otherErrorData) {

        return single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data::postValue,
                        new NetworkErrorSplitter(
                                () -> {
                                },
                                networkErrorData::postValue,
                                otherErrorData::postValue
                        ));
    }

    public <T> Subscription toLiveData(Single<T> single, MutableLiveData<T> data) {
        // Failures are only logged at debug level, so data keeps its last value and observers get
        // no error signal.
        return single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data::postValue,
                        throwable -> Timber.d("error handle response for LiveData")
                );
    }
}
