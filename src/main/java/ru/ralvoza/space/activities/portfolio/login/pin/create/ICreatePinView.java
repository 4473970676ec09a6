/*
 * Screen contract the creation presenter drives: entry prompts, back-button locking, fingerprint
 * dialog and leaving to the portfolio.
 */
package ru.ralvoza.space.activities.portfolio.login.pin.create;

import ru.ralvoza.space.activities.portfolio.login.base.IBasePinView;
import ru.ralvoza.space.fingerprint.base.IFingerPrintService;

public interface ICreatePinView extends IBasePinView
{
    void setFirstPinEnter();

    void setSecondPinEnter();

    void disableBackButton();

    void enableBackButton();

    void openPortfolio();

    void showCreateTouchDialog(IFingerPrintService fingerPrintService);
}
