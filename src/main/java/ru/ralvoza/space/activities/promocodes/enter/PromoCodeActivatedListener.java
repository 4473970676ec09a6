/*
 * Lets the host learn that a code was activated.
 */
package ru.ralvoza.space.activities.promocodes.enter;

public interface PromoCodeActivatedListener {
    void onPromoCodeActivated();
}
