/*
 * Callbacks the presenter uses to drive the dialog's loading state, result screens and error
 * toasts.
 */
package ru.ralvoza.space.activities.promocodes.enter;

import ru.ralvoza.space.activities.promocodes.model.PromoCodeViewItem;

public interface IEnterPromoCodeDialogView {
    void hideLoadingDialog();
    void onPromoCodeActivated();
    void showPromoCodeAlreadyActivatedError();
    void showPromoCodeInvalidError();
    void showUnknownErrorToast();
    void showNetworkErrorToast();
    void onPromoCodeEnterSuccess(PromoCodeViewItem promoCode);
}
