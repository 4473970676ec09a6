/*
 * Logs the user out of the portfolio by calling the deactivate endpoint. On success it resets
 * fingerprint data and clears the cached portfolio, which then invokes the caller's callback. The
 * request runs on the io scheduler with results delivered on the main thread, and a loading dialog
 * on the given view covers it. The one subscription is kept in a field so the callbacks can cancel
 * it and onDestroy can release it.
 */
package ru.ralvoza.space.activities.portfolio.common;

import android.widget.Toast;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.activities.portfolio.common.service.IUnionPortfolioService;
import ru.ralvoza.space.activities.portfolio.common.service.UnionPortfolioService;
import ru.ralvoza.space.fingerprint.PortfolioFingerPrintService;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.ui.CustomFontToast;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class PortfolioLogOutLogic {
    /**
     * Subscription of the current deactivate request; null before the first logOutPortfolio call.
     */
    private Subscription resetPin;
    private IBaseUIView view;
    private IUnionPortfolioService unionPortfolioService;

    public PortfolioLogOutLogic(IBaseUIView view) {
        this.view = view;
        unionPortfolioService = new UnionPortfolioService();
    }

    public boolean hasPortfolio() {
        return unionPortfolioService.hasPortfolio();
    }

    /**
     * onComplete is passed only to removeCache on the success path; a non-ok response or an error
     * shows a toast and never calls it.
     */
    public void logOutPortfolio(final Action0 onComplete) {
        resetPin = deactivatePortfolio()
                .doOnSubscribe(() -> view.showLoadingDialog(false, null))
                .subscribe(response -> {
                    if (response.isOk()) {
                        resetPin.unsubscribe();
                        PortfolioFingerPrintService.service(AtonApplication.getApp()).reset();
                        // Fingerprint data is reset before the cache is cleared, and onComplete
                        // runs through removeCache rather than directly here.
                        unionPortfolioService.removeCache(onComplete);
                        view.hideLoadingDialog();
                    } else {
                        view.hideLoadingDialog();
                        showUnknownErrorToast();
                    }
                }, new NetworkErrorSplitter(() -> {
                    resetPin.unsubscribe();
                    view.hideLoadingDialog();
                }, throwable -> showInternetErrorToast(),
                        throwable -> showUnknownErrorToast()));
    }

    /**
     * Hands the subscription to Utils.unsubscribe when the owner is destroyed; resetPin is still
     * null if logOutPortfolio was never called.
     */
    public void onDestroy() {
        Utils.unsubscribe(resetPin);
    }

    /**
     * Scheduling here runs every subscriber callback, including view and toast calls, on the main
     * thread.
     */
    private Observable<BaseResponse> deactivatePortfolio() {
        return RestClient.getPortfolioService()
                .deactivatePortfolio()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the application context, so the toast does not depend on the view.
     */
    private void showInternetErrorToast() {
        CustomFontToast.makeText(AtonApplication.getApp(), AtonApplication.getApp().getString(R.string.error_message_no_connection), Toast.LENGTH_SHORT).show();
    }

    private void showUnknownErrorToast() {
        CustomFontToast.makeText(AtonApplication.getApp(), AtonApplication.getApp().getString(R.string.error_message_something_went_wrong), Toast.LENGTH_SHORT).show();
    }
}
