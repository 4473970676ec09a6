/*
 * Merges the event interfaces of the message, pin, phone-login, currency-list and details screens
 * into one type, so a single presenter object can be handed to each of those fragments as its
 * listener.
 */
package ru.ralvoza.space.activities.portfolio.page.portfolio;

import ru.ralvoza.space.activities.portfolio.common.message.IPortfolioMessageEvents;
import ru.ralvoza.space.activities.portfolio.login.mobile.IPortfolioByPhoneEvents;
import ru.ralvoza.space.activities.portfolio.login.pin.login.IPortfolioPinEvents;
import ru.ralvoza.space.activities.portfolio.simple.currencylist.IPortfolioListCallback;
import ru.ralvoza.space.activities.portfolio.simple.details.currency.IPortfolioDetailsCallback;

public interface IPortfolioCallbacks extends
    IPortfolioMessageEvents,
    IPortfolioPinEvents,
    IPortfolioByPhoneEvents,
    IPortfolioListCallback,
    IPortfolioDetailsCallback
{

}
