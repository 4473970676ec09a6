/*
 * The contract a presenter uses to drive the portfolio host screen. It extends
 * IFragmentRouterView. Its methods ask the host to show a loader, a pin or phone login, the OTP
 * step, the simple or extended portfolio, asset details or error messages. Others move to another
 * screen, toggle the set-pin toolbar icon, or notify other parts of the app that quotations or
 * logout state changed. PortfolioFlowHostActivity implements it by swapping fragments in one
 * container.
 */
package ru.ralvoza.space.activities.portfolio.page.portfolio;

import ru.ralvoza.space.activities.portfolio.page.base.IFragmentRouterView;
import ru.ralvoza.space.activities.portfolio.simple.service.model.PortfolioViewItem;

public interface IPortfolioFlowHostView extends IFragmentRouterView
{
    void storageCompromisedDialog();
    void showPortfolioLoginFinish();

    void showPlaceHolder();
    void showPinTouchLogin(boolean isTouchEnableInPortfolio);
    void showMobileLogin(String currentPhone);
    void showOtp(String currentPhone);
    void stopRefresh();

    void showExtendedPlaceHolder();
    void drawExtendedPortfolio(boolean isFirstTimeLoad);
    void updateTabTitle(boolean hasAssets, boolean responseOk);
    void openSetPinActivity();
    void hideOpenSetPinIcon();
    void showOpenSetPinIcon();

    void scrollToCurrency(String currencyCode);
    void drawPortfolioList();
    void showErrorNoAssets();

    void updatePortfolioLogout();
    void updateQuotations();
    void showErrorPhone(String currentPhone);
    /**
     * In PortfolioFlowHostActivity, a non-empty source makes the details screen non-swipeable,
     * with a back button and no bottom panel.
     */
    void showSingleAssetDetails(PortfolioViewItem currency, String source);
    void showMain();
    void showIdeas();
    void showAssetDetails(PortfolioViewItem currency);
    void openCurrencyAssetDetails(PortfolioViewItem currency);
    void expressLogout();
    void showBlocked();
}
