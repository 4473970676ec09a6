/*
 * Callbacks the host gets from the message screen: main button taps and inline link taps.
 */
package ru.ralvoza.space.activities.portfolio.common.message;

public interface IPortfolioMessageEvents
{
    void onActionButtonClick(PortfolioMessageFragment.Action action);
    void onLinkActionClick(PortfolioMessageFragment.LinkAction action);
}
