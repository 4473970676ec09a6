/*
 * Actions the dialog asks of its presenter.
 */
package ru.ralvoza.space.activities.promocodes.enter;

public interface IEnterPromoCodePresenter {
    void checkPromo(String promoCode);
    void onDismiss();
    void activatePromo(String promoCode);
    String getTariffsListLink();
}
