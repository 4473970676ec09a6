/*
 * Declares the actions the extended portfolio screen hands to its presenter: loading and choosing
 * accounts, refreshing and cancelling, choosing currency, period, chart point and asset category,
 * opening product or money details, and applying a details result.
 */
package ru.ralvoza.space.activities.portfolio.extended.main;

import java.util.Date;

import ru.ralvoza.space.activities.portfolio.extended.details.ExtendedDetailsResult;

public interface IExtendedPortfolioPresenter {
    void loadAccounts(boolean dataChanged);

    void showFullPlaceHolder();

    void onAccountSelected(String selectedAccount);

    void onUpdateByRefresh();

    void setCurrencyById(int currencyId);

    void selectPeriodById(int periodId);

    void setCategoryState(String category, boolean isEnabled);

    void selectChartPoint(Date date);

    void openProductDetails(String ticker, String isin);

    void onTitleClick(String id);

    void openMoneyDetails();

    void cancelLoad();

    void applyChanges(ExtendedDetailsResult detailsResult);
}
