/*
 * Drives the portfolio screen as an abstract presenter; subclasses supply the view, the model,
 * accountStatusCheck and processUnknownError. startWithCurrency and both PIN outcomes run
 * checkAccountsRequest, which leads to registration, a finished login or an error. Portfolio
 * loading asks for the extended portfolio and switches to the simple list when the server reports
 * none. It caches through IUnionPortfolioService and renders an extended view, a simple list or a
 * single asset. While the server reports loading, a RepeatDataLoader polls the simple list, and
 * failures fall back to cached data plus a retryable error. Several chains share
 * initialSubscription, and currencyCode is a one-shot target that the first render consumes.
 */
package ru.ralvoza.space.activities.portfolio.page.portfolio;

import android.text.TextUtils;

import java.util.List;

import retrofit2.HttpException;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.activities.portfolio.common.PortfolioServiceManager;
import ru.ralvoza.space.activities.portfolio.common.message.PortfolioMessageFragment;
import ru.ralvoza.space.activities.portfolio.common.service.IUnionPortfolioService;
import ru.ralvoza.space.activities.portfolio.common.service.UnionPortfolio;
import ru.ralvoza.space.activities.portfolio.common.service.UnionPortfolioService;
import ru.ralvoza.space.activities.portfolio.extended.model.data.PortfolioAccount;
import ru.ralvoza.space.activities.portfolio.simple.service.model.PortfolioViewItem;
import ru.ralvoza.space.fingerprint.PortfolioFingerPrintService;
import ru.ralvoza.space.network.error.ErrorAlreadyHandledException;
import ru.ralvoza.space.network.responses.PortfolioAsset;
import ru.ralvoza.space.network.responses.PortfolioResponse;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.PhoneUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;
import ru.ralvoza.space.utilities.rx.RepeatDataLoader;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public abstract class PortfolioFlowPresenter<V extends IPortfolioFlowHostView, M extends IPortfolioFlowModel>
        implements IPortfolioFlowPresenter {

    /**
     * Delay handed, together with REQUEST_TIMEOUT, to every RepeatDataLoader that
     * getPortfolioDataLoader builds; only the loader interprets both values.
     */
    private static final long REQUEST_DELAY = 500;
    /**
     * Evaluates to 1000 * 60 * 3 = 180000, in whatever unit the loader uses for REQUEST_DELAY.
     */
    private static final long REQUEST_TIMEOUT = 1000 * 60 * 3;

    /**
     * Set from the latest checkAccountsRequest answer, which also copies it to SettingsStorage;
     * false until that answer arrives.
     */
    private boolean hasAccounts = false;
    /**
     * Phone shown on login screens and in phone errors. onPhoneEnter, every processed portfolio
     * response and a non-empty registration phone overwrite it.
     */
    private String currentPhone;
    private String registrationPhone;

    /**
     * Currency that the next render should open. A render or error path clears it once used, so
     * later refreshes show the full list instead.
     */
    private String currencyCode;
    private RepeatDataLoader<PortfolioResponse> portfolioLoader;

    /**
     * Size recorded at the last render where a portfolio existed; isPortfolioSizeChanged compares
     * against it, and it starts at 0.
     */
    private int lastPortfolioSize = 0;
    private IUnionPortfolioService portfolioService;

    /**
     * Each request kind has its own field, so a repeated call can cancel its predecessor.
     * initialSubscription is shared by loading, reloading, cache reads and the follow-up cache
     * task.
     */
    private Subscription initialCheck;
    private Subscription initialSubscription;
    private Subscription getCredentialsSubscription;
    private Subscription loginByPhone;
    private Subscription resetPin;
    private Subscription accountStatus;
    private Subscription requestStatusSubscription;

    /**
     * Calls the overridable initPortfolioService during construction, so an override runs before
     * any subclass field initializers. It also resets the service manager to DEFAULT mode.
     */
    public PortfolioFlowPresenter() {
        portfolioService = initPortfolioService();
        PortfolioServiceManager.setCurrentMode(PortfolioServiceManager.ServiceType.DEFAULT);
    }

    /**
     * Hook for subclasses to supply a different IUnionPortfolioService.
     */
    protected IUnionPortfolioService initPortfolioService() {
        return new UnionPortfolioService();
    }

    protected abstract V getView();

    protected abstract M getModel();

    public boolean isHasAccounts() {
        return hasAccounts;
    }

    @Override
    public void onResume() {
    }

    private void checkPortfolioLoginType() {
        Utils.unsubscribe(initialSubscription);
        // The set-PIN icon is shown only when the credentials type reports isNon, and any error
        // hides it. Both callbacks end the subscription themselves.
        getCredentialsSubscription = getModel().getCredentialsType().subscribe(response -> {
            if (response.isNon()) {
                getView().showOpenSetPinIcon();
            } else {
                getView().hideOpenSetPinIcon();
            }
            getCredentialsSubscription.unsubscribe();
        }, throwable -> {
            getView().hideOpenSetPinIcon();
            getCredentialsSubscription.unsubscribe();
        });
    }

    protected void loadPortfolio() {
        Utils.unsubscribe(initialSubscription);
        // Full load: hides errors and draws a placeholder before the request starts, and passes
        // this method itself as the retry action for later errors.
        initialSubscription = getPortfolioListRequest()
                .doOnSubscribe(() -> {
                    getView().hideAllErrors();
                    showPortfolioPlaceHolder();
                })
                .subscribe(response -> {
                    // The credentials type is checked only after the portfolio request succeeds,
                    // never on its error path.
                    checkPortfolioLoginType();
                    processPortfolioResponse(response, this::loadPortfolio);
                }, throwable -> {
                    onErrorUseCache(throwable, this::loadPortfolio);
                });
    }

    @Override
    public void startWithCurrency(String currency) {
        // Stores the target currency before the account check, so a later portfolio render can
        // open that currency.
        currencyCode = currency;
        checkAccountsRequest();
    }

    @Override
    public void onPageChanged(PortfolioViewItem pageItem) {
        getView().scrollToCurrency(pageItem.currencyCode);
    }

    @Override
    public void onActionButtonClick(PortfolioMessageFragment.Action action) {
        switch (action) {
            case GO_TO_IDEAS:
                getView().showIdeas();
                break;
            case GO_TO_MAIN:
                getView().showMain();
                break;
            case GO_TO_PORTFOLIO:
                // Clears stored fingerprint data before returning to phone login with the known
                // phone; the link action below does the same.
                PortfolioFingerPrintService.service(AtonApplication.getApp()).reset();
                getView().showMobileLogin(getCurrentPhone());
                break;
            case GO_TO_WEB_ACCOUNT:
                onOpenAccountClick();
                break;
        }
    }

    @Override
    public void onLinkActionClick(PortfolioMessageFragment.LinkAction action) {
        switch (action) {
            case GO_TO_PORTFOLIO:
                PortfolioFingerPrintService.service(AtonApplication.getApp()).reset();
                getView().showMobileLogin(getCurrentPhone());
                break;
        }
    }

    @Override
    public boolean isPortfolioSizeChanged() {
        // Returns true only when the size crossed between one and more than one since the last
        // render. For example, last 1 and now 3 gives true, last 2 and now 1 gives true, and last
        // 2 and now 3 gives false. With no portfolio, or with lastPortfolioSize still 0, the
        // result is false.
        if (!portfolioService.hasPortfolio()) {
            return false;
        }
        boolean hasChanged = false;
        if (lastPortfolioSize == 1 && portfolioService.getCurrentPortfolioSize() > 1) {
            hasChanged = true;
        } else if (lastPortfolioSize > 1 && portfolioService.getCurrentPortfolioSize() == 1) {
            hasChanged = true;
        }
        return hasChanged;
    }

    @Override
    public void showInternetError(Action0 action) {
        getView().showInternetError(action);
    }

    @Override
    public void showUnknownError(Action0 action) {
        getView().showUnknownError(action);
    }

    @Override
    public String getCurrentPhone() {
        return currentPhone;
    }

    public String getRegistrationPhone() {
        return registrationPhone;
    }

    @Override
    public void hideAllErrors() {
        getView().hideAllErrors();
    }

    @Override
    public void onPinSuccess() {
        // Both PIN outcomes restart the flow from the account check.
        checkAccountsRequest();
    }

    @Override
    public void onPinReset() {
        checkAccountsRequest();
    }

    @Override
    public void storageCompromisedDialog() {
        onFingerCompromised();
    }

    @Override
    public void openSetPinActivity() {
        getView().openSetPinActivity();
    }

    @Override
    public void updateTitle(CharSequence title) {
        getView().setTitle(title);
    }

    @Override
    public void onItemClick(PortfolioViewItem item) {
        getView().showAssetDetails(item);
    }

    private void onFingerCompromised() {
        // Cancels any earlier reset or logout, since this method and logoutPortfolio share the
        // resetPin field.
        Utils.unsubscribe(resetPin);
        getView().hideAllErrors();
        resetPin = getModel()
                .resetPin()
                .subscribe(response -> {
                    // The server-side reset comes first; only after it succeeds are local
                    // fingerprint data reset and the compromised dialog shown. Both error branches
                    // retry by rerunning this whole method.
                    resetPin.unsubscribe();
                    PortfolioFingerPrintService.service(AtonApplication.getApp()).reset();
                    getView().storageCompromisedDialog();
                }, new NetworkErrorSplitter(
                        () -> resetPin.unsubscribe(),
                        throwable -> getView().showInternetError(this::onFingerCompromised),
                        throwable -> getView().showUnknownError(this::onFingerCompromised)
                ));
    }

    @Override
    public void logoutPortfolio() {
        // Reuses resetPin, so starting a logout cancels a pending PIN reset, and the reverse also
        // holds.
        Utils.unsubscribe(resetPin);
        resetPin = getModel()
                .deactivatePortfolio()
                .doOnSubscribe(() -> getView().showLoadingDialog(false, null))
                .subscribe(response -> {
                    // On success the loading dialog stays up until the cache is removed, and then
                    // onPinReset restarts the account check. A non-OK answer shows an error with
                    // no retry action.
                    if (response.isOk()) {
                        resetPin.unsubscribe();
                        PortfolioFingerPrintService.service(AtonApplication.getApp()).reset();
                        portfolioService.removeCache(() -> {
                            getView().hideLoadingDialog();
                            onPinReset();
                        });
                    } else {
                        getView().hideLoadingDialog();
                        getView().showUnknownError(null);
                    }
                }, new NetworkErrorSplitter(
                        () -> {
                            resetPin.unsubscribe();
                            getView().hideLoadingDialog();
                        },
                        throwable -> getView().showInternetError(null),
                        throwable -> getView().showUnknownError(null)
                ));
    }

    @Override
    public void onDestroy() {
        Utils.unsubscribe(initialSubscription);
        Utils.unsubscribe(getCredentialsSubscription);
        if (portfolioLoader != null) {
            portfolioLoader.cancelLoad();
        }
    }

    protected void setCurrentPhone(String phone) {
        currentPhone = phone;
    }

    @Override
    public void onPhoneEnter(String phone) {
        // Filters special symbols, drops the first remaining character and strips spaces. The
        // filtered string therefore needs at least one character, or substring(1) throws. The
        // cleaned number is both stored and sent.
        currentPhone = PhoneUtils.filterPhoneSpecSymbols(phone).substring(1).replace(" ", "");
        loginByPhone = getModel().loginByPhone(currentPhone)
                .doOnSubscribe(() -> {
                    getView().hideAllErrors();
                    getView().showLoadingDialog(false, null);
                })
                .subscribe(response -> {
                    loginByPhone.unsubscribe();
                    getView().hideLoadingDialog();
                    if (response.isOk()) {
                        getView().showPortfolioLoginFinish();
                    } else {
                        // Server codes: e_portfolio_no_accounts shows the phone error, while
                        // e_portfolio_blocked and e_already_have_accounts count as a finished
                        // login. Any other code shows an error whose retry resends the raw phone
                        // input.
                        if (response.getError().equals("e_portfolio_no_accounts")) {
                            getView().showErrorPhone(currentPhone);
                        } else if (response.getError().equals("e_portfolio_blocked") ||
                                response.getError().equals("e_already_have_accounts")) {
                            getView().showPortfolioLoginFinish();
                        } else {
                            getView().showUnknownError(() -> onPhoneEnter(phone));
                        }
                    }
                }, new NetworkErrorSplitter(
                        () -> {
                            // First NetworkErrorSplitter action, the cleanup. The next two lambdas
                            // handle connection errors and other errors.
                            loginByPhone.unsubscribe();
                            getView().hideLoadingDialog();
                        },
                        throwable -> getView().showInternetError(() -> onPhoneEnter(phone)),
                        throwable -> {
                            // A non-HTTP failure gets a plain retryable error. For HTTP failures,
                            // 401 also logs out and 403 also shows the blocked state, and every
                            // HTTP code then reaches the generic error with retry.
                            if (!(throwable instanceof HttpException)) {
                                getView().showUnknownError(() -> onPhoneEnter(phone));
                                return;
                            }
                            HttpException httpException = (HttpException) throwable;
                            if (httpException.code() == 401) {
                                getView().expressLogout();
                            }
                            if (httpException.code() == 403) {
                                getView().showBlocked();
                            }
                            getView().showUnknownError(() -> onPhoneEnter(phone));
                        }
                ));
    }

    @Override
    public void reloadPortfolio() {
        // Refresh variant of loadPortfolio: it hides errors but draws no placeholder, and it
        // passes itself as the retry action.
        Utils.unsubscribe(initialSubscription);
        initialSubscription = getPortfolioListRequest()
                .doOnSubscribe(() -> getView().hideAllErrors())
                .subscribe(response -> {
                    checkPortfolioLoginType();
                    processPortfolioResponse(response, this::reloadPortfolio);
                }, throwable -> {
                    onErrorUseCache(throwable, this::reloadPortfolio);
                });
    }

    private void onPortfolioError(Throwable portfolioError, Action0 reloadAction) {
        // Stops the refresh indicator and drops the portfolio chain. Then, depending on the error
        // kind, it shows an internet or unknown error whose retry runs reloadAction.
        NetworkErrorSplitter.processThrowable(portfolioError,
                () -> {
                    getView().stopRefresh();
                    Utils.unsubscribe(initialSubscription);
                },
                throwable -> {
                    getView().showInternetError(reloadAction);
                },
                throwable -> {
                    getView().showUnknownError(reloadAction);
                });
    }

    private void onErrorUseCache(Throwable portfolioError, Action0 reloadAction) {
        // Order matters: the refresh stops and the chain is dropped before the cache read reuses
        // initialSubscription.
        getView().stopRefresh();
        getView().updatePortfolioLogout();
        Utils.unsubscribe(initialSubscription);
        // An error the network layer already handled closes the screen instead of showing cached
        // data.
        if (portfolioError instanceof ErrorAlreadyHandledException) {
            getView().finish();
            return;
        }
        // Cached data renders with fromCache true, so no extended update starts, and the pending
        // currency is spent. The error is shown whether or not the cache read succeeds.
        initialSubscription = portfolioService.readFromCache().subscribe(unionPortfolio -> {
            processUnionPortfolio(unionPortfolio, currencyCode, true);
            currencyCode = null;
            onPortfolioError(portfolioError, reloadAction);
        }, throwable -> {
            onPortfolioError(portfolioError, reloadAction);
        });
    }

    protected abstract void accountStatusCheck();

    private RepeatDataLoader<PortfolioResponse> getPortfolioDataLoader() {
        // Polling stops on a non-null response that is no longer loading. A null response keeps
        // polling, and any error stops it at once.
        return new RepeatDataLoader<PortfolioResponse>(REQUEST_DELAY, REQUEST_TIMEOUT) {
            @Override
            protected boolean stopReply(PortfolioResponse loadedData) {
                if (loadedData == null) {
                    return false;
                }
                return !loadedData.isLoading();
            }

            @Override
            protected boolean stopReplayIfError(Throwable throwable) {
                return true;
            }
        };
    }

    private void processPortfolioResponse(PortfolioResponse response, Action0 reload) {
        // Snapshots currencyCode and then clears it, so only this response can open that currency.
        // Only the loading branch restores it, for the next poll.
        Utils.unsubscribe(initialSubscription);
        // Takes the phone from every response, error ones included.
        currentPhone = response.getPhone();
        String currentCurrency = currencyCode;
        currencyCode = null;

        getView().stopRefresh();

        Observable<UnionPortfolio> loadingTask = null;

        // Checks run in order: no accounts, SMS, PIN or touch, loading, auto, then everything
        // else, so a response with several flags takes the first match. Only the unknown-error and
        // success branches set loadingTask and go on to render.
        if (response.isError()) {
            getView().updatePortfolioLogout();
            if (response.isNoAccounts()) {
                getView().showErrorPhone(currentPhone);
            } else if (response.isSms()) {
                // Drops the cache with no completion action; this branch shows nothing beyond the
                // logout update above.
                portfolioService.removeCache(null);
            } else if (response.isPin() || response.isTouch()) {
                // Blocks the cache rather than removing it, and passes isTouch to the view to
                // choose the login form.
                portfolioService.blockCache();
                getView().showPinTouchLogin(response.isTouch());
            } else if (response.isLoading()) {
                currencyCode = currentCurrency;
                startAssetsLoad(reload);
            } else if (response.isAuto()) {
                getView().showPortfolioLoginFinish();
            } else {
                // Unknown errors go to the subclass, then whatever is cached renders, marked as
                // coming from cache because response.isError() is true.
                processUnknownError(response, reload);
                loadingTask = portfolioService.readFromCache();
            }
        } else {
            // Success stores the response, and the merged result renders with fromCache false,
            // which lets an extended portfolio start its background update.
            loadingTask = portfolioService.putToCache(response);
        }

        if (loadingTask == null) {
            return;
        }

        initialSubscription = loadingTask.subscribe(unionPortfolio -> {
            Utils.unsubscribe(initialSubscription);
            processUnionPortfolio(unionPortfolio, currentCurrency, response.isError());
        }, throwable -> {
            // A failed cache task reports through processUnknownError with the same retry action.
            if (throwable != null) {
                throwable.printStackTrace();
            }
            processUnknownError(response, reload);
            Utils.unsubscribe(initialSubscription);
        });
    }

    protected abstract void processUnknownError(PortfolioResponse response, Action0 reload);

    private void processUnionPortfolio(UnionPortfolio unionPortfolio, String currencyCode, boolean fromCache) {
        // lastPortfolioSize is refreshed only while a portfolio exists, so isPortfolioSizeChanged
        // compares against the last render that had one.
        if (portfolioService.hasPortfolio()) {
            lastPortfolioSize = portfolioService.getCurrentPortfolioSize();
            getView().updatePortfolioLogout();
        }

        // Extended data takes precedence over the simple list; with neither, the no-assets error
        // is shown.
        if (unionPortfolio.hasExtendedPortfolio()) {
            processExtendedPortfolio(unionPortfolio.getExtendedPortfolio(), fromCache);
        } else if (unionPortfolio.hasSimplePortfolio()) {
            processSimplePortfolioList(unionPortfolio.getSimplePortfolio(), currencyCode);
        } else {
            getView().showErrorNoAssets();
        }
    }

    private void processExtendedPortfolio(List<PortfolioAccount> accounts, boolean fromCache) {
        if (accounts.isEmpty()) {
            getView().showErrorNoAssets();
        } else {
            getView().drawExtendedPortfolio(true);
        }
        // Cached renders never trigger an update. Fresh ones start an update unless one is already
        // in progress.
        if (!fromCache) {
            updateExtendedPortfolio();
        }
    }

    private void updateExtendedPortfolio() {
        if (!PortfolioServiceManager.getCurrentExtendedService().isUpdateInProgress()) {
            PortfolioServiceManager.getCurrentExtendedService().startUpdateCachePortfolio();
        }
    }

    private void processSimplePortfolioList(List<PortfolioAsset> portfolioList, String currencyCode) {
        if (portfolioList.isEmpty()) {
            getView().showErrorNoAssets();
            return;
        }
        portfolioService.getSimplePortfolioService().setCurrentPortfolio(portfolioList);
        // One asset opens its details directly, with the currency passed along. Several assets
        // with a non-empty code open that currency; otherwise the full list is drawn. For example,
        // three assets and an empty code draw the list.
        if (portfolioList.size() == 1) {
            getView().showSingleAssetDetails(portfolioService.getSimplePortfolioService().getCurrentPortfolio().get(0), currencyCode);
        } else if (!TextUtils.isEmpty(currencyCode)) {
            getView().openCurrencyAssetDetails(portfolioService.getSimplePortfolioService().getPortfolioByCurrencyCode(currencyCode));
        } else {
            getView().drawPortfolioList();
        }
    }

    private void startAssetsLoad(Action0 reload) {
        // Only one polling loop runs at a time: any earlier loader is cancelled before a new one
        // is built.
        if (portfolioLoader != null) {
            portfolioLoader.cancelLoad();
        }
        portfolioLoader = getPortfolioDataLoader();
        getView().hideAllErrors();
        // While polling, cached data renders if it exists, otherwise a placeholder. A failed cache
        // read also falls back to the placeholder.
        if (portfolioService.hasCache()) {
            portfolioService.readFromCache().subscribe(unionPortfolio -> {
                // Passes fromCache false here, so a cached extended portfolio still starts its
                // update.
                processUnionPortfolio(unionPortfolio, currencyCode, false);
                currencyCode = null;
            }, throwable -> {
                showPortfolioPlaceHolder();
            });
        } else {
            showPortfolioPlaceHolder();
        }

        // Each loaded response goes back through processPortfolioResponse, and a loader error
        // takes the cache fallback, both with the caller's retry action.
        portfolioLoader.loadData(portfolioService.getSimplePortfolioService().getPortfolioList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                new RepeatDataLoader.LoadCallback<PortfolioResponse>() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onLoaded(PortfolioResponse portfolioResponse) {
                        processPortfolioResponse(portfolioResponse, reload);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        onErrorUseCache(throwable, reload);
                    }
                });
    }

    private void showPortfolioPlaceHolder() {
        // The extended placeholder is used only when an extended cache exists.
        if (portfolioService.getExtendedPortfolioService().hasCache()) {
            getView().showExtendedPlaceHolder();
        } else {
            getView().showPlaceHolder();
        }
    }

    private Observable<PortfolioResponse> getPortfolioListRequest() {
        return portfolioService.getExtendedPortfolioService().getPortfolioRequest()
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    // A server error saying there is no extended portfolio drops the extended
                    // cache synchronously and switches to the simple list request. Every other
                    // response passes through unchanged.
                    if (response.isError() && response.isNoExtended()) {
                        portfolioService.getExtendedPortfolioService().removeCacheSync();
                        return portfolioService.getSimplePortfolioService().getPortfolioList();
                    }
                    return Observable.just(response);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected void checkAccountsRequest() {
        // Cancels a previous check so only one answer updates state.
        Utils.unsubscribe(initialCheck);
        initialCheck = getModel().checkAccounts().doOnSubscribe(() -> {
                    getView().hideAllErrors();
                    getView().showPlaceHolder();
                }
        ).subscribe(accountSimpleResponse -> {
            Utils.unsubscribe(initialCheck);
            // hasAccounts is derived before any branch runs and is saved to SettingsStorage even
            // when the answer is an error.
            hasAccounts = !accountSimpleResponse.isNoAccounts();
            getView().updateTabTitle(hasAccounts, SettingsStorage.isOpenAccount());
            SettingsStorage.setHasAccounts(hasAccounts);
            // OK without accounts: the registration phone becomes currentPhone and the subclass
            // checks account status. An empty registration phone shows the phone error with the
            // previous currentPhone instead.
            if (accountSimpleResponse.isOk() && !hasAccounts) {
                registrationPhone = accountSimpleResponse.getPhone();
                if (TextUtils.isEmpty(registrationPhone)) {
                    getView().showErrorPhone(currentPhone);
                } else {
                    currentPhone = registrationPhone;
                    accountStatusCheck();
                }
            } else if (accountSimpleResponse.isOk() && hasAccounts) {
                getView().showPortfolioLoginFinish();
            } else if (accountSimpleResponse.isError()) {
                // Codes are compared in lower case, so an upper-case code matches as well.
                // e_portfolio_blocked marks accounts as present and returns early as a finished
                // login. Every other case also reaches the generic retryable error after the
                // switch.
                switch (accountSimpleResponse.getError().toLowerCase()) {
                    case "unauthorized":
                        getView().expressLogout();
                        break;
                    case "e_blocked":
                        getView().showBlocked();
                        break;
                    case "e_portfolio_blocked":
                        SettingsStorage.setHasAccounts(true);
                        getView().showPortfolioLoginFinish();
                        return;
                    default:
                        getView().showUnknownError(this::checkAccountsRequest);
                        break;
                }
                getView().showUnknownError(this::checkAccountsRequest);
            } else {
                getView().showUnknownError(this::checkAccountsRequest);
            }
        }, new NetworkErrorSplitter(
                () -> {
                    Utils.unsubscribe(initialCheck);
                    getView().hideLoadingDialog();
                },
                throwable -> getView().showInternetError(this::checkAccountsRequest),
                throwable -> {
                    // Same HTTP handling as in onPhoneEnter, except that every retry reruns the
                    // account check.
                    if (!(throwable instanceof HttpException)) {
                        getView().showUnknownError(this::checkAccountsRequest);
                        return;
                    }
                    HttpException httpException = (HttpException) throwable;
                    if (httpException.code() == 401) {
                        getView().expressLogout();
                    }
                    if (httpException.code() == 403) {
                        getView().showBlocked();
                    }
                    getView().showUnknownError(this::checkAccountsRequest);
                }
        ));
    }
}
