/*
 * Callbacks for a submitted phone number and a tapped open-account link.
 */
package ru.ralvoza.space.activities.portfolio.login.mobile;

public interface IPortfolioByPhoneEvents {
    void onPhoneEnter(String phone);
    void onOpenAccountClick();
}
