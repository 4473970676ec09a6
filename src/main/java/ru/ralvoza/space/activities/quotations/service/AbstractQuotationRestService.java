/*
 * Loads a quotation list over REST with a repeating loader and feeds it into the item list and
 * listener calls of the base service. Subclasses supply only the request Observable. The callback
 * caches non-empty periods and then sets the items, or maps a failure to an APIError that every
 * listener receives.
 */
package ru.ralvoza.space.activities.quotations.service;

import retrofit2.HttpException;

import ru.ralvoza.space.cache.CacheController;
import ru.ralvoza.space.network.error.APIError;
import ru.ralvoza.space.network.error.ErrorUtils;
import ru.ralvoza.space.network.responses.QuotationsListResponse;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;
import ru.ralvoza.space.utilities.rx.RepeatDataLoader;

import rx.Observable;

import timber.log.Timber;

public abstract class AbstractQuotationRestService extends AbstractQuotationService {

    private RepeatDataLoader<QuotationsListResponse> quotationsLoader;

    @Override
    public void loadData(String query) {
        // The previous loader is cancelled before its field is overwritten, since afterwards it
        // can no longer be reached through cancel.
        cancel();
        quotationsLoader = getQuotationListLoader();
        // Strips each listed punctuation character, and the pipes inside the brackets are literal,
        // so | is removed too. For example "gaz(p)rom, inc" becomes "gazprom inc", while letters,
        // digits, spaces, dots and hyphens pass through. A null query is passed on unchanged.
        if (query != null)
            query = query.replaceAll("[\\`|\\~|\\!|\\#|\\%|\\^|\\&|\\*|\\(|\\)|\\+|\\=|\\[|\\{|\\]|\\}|\\||\\'|\\<|\\,|\\\\|\\>|\\?|\\\"\"|\\;]", "");
        quotationsLoader.loadData(request(query), getLoadCallback());
    }

    private RepeatDataLoader.LoadCallback<QuotationsListResponse> getLoadCallback() {
        return new RepeatDataLoader.LoadCallback<QuotationsListResponse>() {
            @Override
            public void onLoaded(QuotationsListResponse quotationsListResponse) {
                Timber.d("svcOnLoaded");
                // Periods are cached only when present and non-empty, so an empty reply leaves
                // earlier cached periods untouched.
                if (quotationsListResponse.getPeriods() != null && !quotationsListResponse.getPeriods().isEmpty())
                    CacheController.instance().saveQuotationPeriods(quotationsListResponse.getPeriods());

                processCategoryResponse(quotationsListResponse);
            }

            @Override
            public void onError(Throwable throwable) {
                Timber.d("svcOnError");
                NetworkErrorSplitter.processThrowable(throwable, internetError -> {
                    APIError error = new APIError();
                    error.setErrorType(APIError.ErrorType.INTERNET);
                    AbstractQuotationRestService.this.onError(error);
                }, otherError -> {
                    if(!(throwable instanceof HttpException)){
                        AbstractQuotationRestService.this.onError(new APIError());
                        return;
                    }
                    HttpException exception = (HttpException) throwable;
                    int code = exception.code();
                    // Only codes 400 to 500 inclusive have their body parsed by ErrorUtils; for
                    // example 404 is parsed, while 503 or 302 gives a default APIError.
                    if(code < 400 || code > 500){
                        AbstractQuotationRestService.this.onError(new APIError());
                        return;
                    }
                    APIError error = ErrorUtils.parseError(exception);
                    AbstractQuotationRestService.this.onError(error);
                });
            }

            @Override
            public void onLoading() {
                Timber.d("svcOnLoading");
                AbstractQuotationRestService.this.onLoading();
            }
        };
    }

    protected abstract Observable<QuotationsListResponse> request(String query);

    private RepeatDataLoader<QuotationsListResponse> getQuotationListLoader() {
        return new RepeatDataLoader<QuotationsListResponse>(QuotationServiceManager.VANTAGE_REQUEST_DELAY, QuotationServiceManager.VANTAGE_REQUEST_TIMEOUT) {
            @Override
            protected boolean stopReplayIfError(Throwable error) {
                return true;
            }

            @Override
            protected boolean stopReply(QuotationsListResponse result) {
                // The only false case is a non-null result that is not ok and reports vantage
                // overflow; a null, ok or non-overflow result returns true.
                if(result == null) return true;
                return result.isOk() || !result.isVantageOverflow();
            }
        };
    }

    @Override
    public void cancel() {
        if (quotationsLoader != null)
            quotationsLoader.cancelLoad();
    }

    private void processCategoryResponse(QuotationsListResponse response) {
        if (response == null) {
            onError(new APIError());
            return;
        }
        if (response.isError()) {
            onError(new APIError(response));
            return;
        }

        updateItems(EntityTransformer.transformToEntity((response.getQuotationsInfoList())));
    }
}
