/*
 * Runs the promo code check and activation requests for the dialog. Each request is subscribed on
 * the IO scheduler and observed on the Android main thread, so every view call happens on the UI
 * thread. Each response is mapped to one view screen, a successful response is first stored
 * through the model, and failures of the request itself go to a shared error splitter. Every
 * subscription is kept in a list so onDismiss can unsubscribe them together.
 */
package ru.ralvoza.space.activities.promocodes.enter;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.promocodes.model.PromoCodeViewItem;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EnterPromoCodePresenter implements IEnterPromoCodePresenter {

    /**
     * Gains one subscription per request; onDismiss walks it to unsubscribe them.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    private final IEnterPromoModel model;
    private final IEnterPromoCodeDialogView view;
    private final NetworkErrorSplitter errorSplitter;

    public EnterPromoCodePresenter(IEnterPromoCodeDialogView view) {
        this.model = new EnterPromoModel();
        this.view = view;
        // Built from a callback that hides the loading state plus separate handlers for network
        // errors and other errors. The same instance serves both requests.
        this.errorSplitter = new NetworkErrorSplitter(view::hideLoadingDialog,
                errors -> view.showNetworkErrorToast(),
                errors -> view.showUnknownErrorToast());
    }

    @Override
    public void checkPromo(String promoCode) {
        Subscription subscription = model.checkPromo(promoCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Loading ends first, before any screen is chosen, so the screen methods can
                    // override the re-enabled input.
                    view.hideLoadingDialog();
                    // Error flags are checked before isOk. A response with neither flag set only
                    // clears the loading state.
                    if (response.isError()) {
                        if (response.isInvalid()) {
                            view.showPromoCodeInvalidError();
                        } else if (response.isAlreadyActivated()) {
                            view.showPromoCodeAlreadyActivatedError();
                        } else {
                            // An error value other than invalid or already activated is thrown
                            // from inside the subscriber instead of being shown as a screen.
                            throw new IllegalArgumentException("unexpected error value:" + response.getError());
                        }
                    } else if (response.isOk()) {
                        // Stored as not activated, because checkPromo only validates the code.
                        model.savePromo(promoCode, response.getExpiredDate(), false);
                        view.onPromoCodeEnterSuccess(new PromoCodeViewItem(response));
                    }
                }, errorSplitter);
        subscriptions.add(subscription);
    }

    @Override
    public void onDismiss() {
        for (Subscription subscription : subscriptions) {
            Utils.unsubscribe(subscription);
        }
    }

    @Override
    public void activatePromo(String promoCode) {
        Subscription subscription = model.activatePromo(promoCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideLoadingDialog();
                    if (response.isError()) {
                        if (response.isInvalid()) {
                            view.showPromoCodeInvalidError();
                        } else if (response.isAlreadyActivated()) {
                            view.showPromoCodeAlreadyActivatedError();
                        } else {
                            throw new IllegalArgumentException("unexpected error value:" + response.getError());
                        }
                    } else if (response.isOk()) {
                        // Stored as activated. The success screen is then shown before the
                        // listener hears of the activation.
                        model.savePromo(promoCode, response.getExpiredDate(), true);
                        PromoCodeViewItem viewItem = new PromoCodeViewItem(response);
                        view.onPromoCodeEnterSuccess(viewItem);
                        view.onPromoCodeActivated();
                    }
                }, errorSplitter);
        subscriptions.add(subscription);
    }

    @Override
    public String getTariffsListLink() {
        // Read from cached system parameters, so clicking the tariff link makes no request.
        return RepositoryManager.getSystemParametersRepository().getCachedSystemParameters().getTariffUrl();
    }
}
