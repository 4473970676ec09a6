/*
 * Pages date-keyed portfolio data into a cache through the PartialDateLoader hooks. It reads the
 * dates in an ICacheByDateInfoRepository to decide whether newer data (hasFuture) or older history
 * (hasPast) is still pending. prepareArgs turns those dates into the load-more argument,
 * getNextObservable sends it through the subclass's getRequest, and stopRequest ends paging once
 * neither direction remains. A retry budget, reset at each LOAD_START status, counts failures
 * other than connection errors.
 */
package ru.ralvoza.space.activities.portfolio.extended.service.cache;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import ru.ralvoza.space.activities.portfolio.extended.repository.interfaces.ICacheByDateInfoRepository;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;
import ru.ralvoza.space.utilities.rx.PartialDateLoader;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public abstract class PortfolioCalculationsLoader<T extends BaseResponse> extends PartialDateLoader<T,String> {

    private ICacheByDateInfoRepository cacheByDateInfoRepository;

    private int trysCount;

    public static final int ERROR_DELAY = 30000;
    private static final int NEXT_DELAY = 100;
    private static final int TIMEOUT = 180000;

    public PortfolioCalculationsLoader(ICacheByDateInfoRepository cacheByDateInfoRepository) {
        this.cacheByDateInfoRepository = cacheByDateInfoRepository;
        // Resetting on every LOAD_START gives each load run a fresh budget of getRetryCount()
        // failures, rather than one budget shared across runs.
        getRequestStatusSubject().subscribe(status -> {
            Timber.d("getRequestStatusSubject %s", status);
            if (status == Status.LOAD_START) {
                setupTrysCount();
                Timber.d("load start trys count %s", trysCount);
            }
        });
    }

    private void setupTrysCount() {
        trysCount = getRetryCount();
    }

    @Override
    protected boolean stopRequest(T response) {
        // A null response ends paging; getNextObservable emits exactly that when nothing is
        // pending.
        if (response == null) {
            return true;
        }
        // An error response is rethrown as a RuntimeException carrying the server error rather
        // than being treated as data.
        if (response.isError()) {
            throw new RuntimeException(response.getError());
        }
        return !needUpdate();
    }

    public boolean needUpdate() {
        return hasFuture() || hasPast();
    }

    @Override
    protected boolean stopReplayIfError(Throwable t) {
        boolean stop = false;
        // Example: with a budget of 6, five server failures leave trysCount at 1 and the sixth
        // brings it to 0 and stops. A lost connection stops at once without touching the count.
        if (!NetworkErrorSplitter.isInternetConnectionException(t)) {
            trysCount--;
            if (trysCount <=0) {
                stop = true;
            }
        } else {
            stop = true;
        }
        Timber.d("stopReplayIfError %s trys count %s", stop, trysCount);
        return stop;
    }

    @Override
    protected String prepareArgs() {
        // Newer data takes priority, so history is requested only once the future gap is closed;
        // null is returned when neither is pending.
        if (hasFuture()) {
            return getLoadMoreForFutureUpdates();
        } else  if (hasPast()) { // need load history
            return getGetLoadMoreForPastUpdate();
        } else {
            return null;
        }
    }

    @Override
    protected Observable<?> onErrorDelay(Observable<? extends Throwable> throwable) {
        Timber.d("onErrorDelay called trys count %s", trysCount);
        return Observable.timer(ERROR_DELAY, TimeUnit.MILLISECONDS);
    }

    @Override
    protected Observable<T> getNextObservable(String loadMore) {
        Timber.d("getNextObservable called trys count %s", trysCount);
        // When nothing is pending, a single null is emitted instead of a request, so stopRequest
        // ends the run.
        return (needUpdate() ? getRequest(loadMore) : Observable.just(null));
    }

    @Override
    protected Observable<?> delay(Observable<? extends Void> observable) {
        // Spaces consecutive page requests 100 ms apart on the trampoline scheduler.
        return observable.delay(NEXT_DELAY, TimeUnit.MILLISECONDS, Schedulers.trampoline());
    }

    private String getGetLoadMoreForPastUpdate() {
        Date oldestData = cacheByDateInfoRepository.getOldestUpdateDate();
        return DateFormatUtils.formatYYY_MM_DD_DEF(oldestData);
    }

    private String getLoadMoreForFutureUpdates() {
        Date loadMoreDate = cacheByDateInfoRepository.getLastLoadMoreDate();
        return DateFormatUtils.formatYYY_MM_DD_DEF(loadMoreDate);
    }

    /**
     * True only when both dates are set and the last update date is strictly earlier than the last
     * load-more date; equal dates mean nothing newer is pending.
     */
    private boolean hasFuture() {
        Date lastUpdateDate = cacheByDateInfoRepository.getLastUpdateDate();
        Date lastLoadMoreDate = cacheByDateInfoRepository.getLastLoadMoreDate();
        return ((lastUpdateDate != null) && lastLoadMoreDate != null && lastUpdateDate.compareTo(lastLoadMoreDate) < 0);
    }

    /**
     * History remains while an oldest date is recorded and the fully-loaded flag is not set.
     */
    private boolean hasPast() {
        boolean fullLoad = cacheByDateInfoRepository.isFullyLoaded();
        return cacheByDateInfoRepository.getOldestUpdateDate() != null && !fullLoad;
    }

    @Override
    public void start() {
        // When nothing is pending, super.start() is skipped, so no load run and no LOAD_START
        // happen.
        if (needUpdate()) {
            super.start();
        }
    }

    protected abstract Observable<T> getRequest(String loadMoreDate);

    /**
     * PortfolioCacheController uses the same count for retrying its first request.
     */
    public static int getRetryCount() {
        return 6;
    }
}
