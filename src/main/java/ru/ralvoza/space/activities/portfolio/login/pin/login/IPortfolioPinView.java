/*
 * View operations the presenter drives: login and reset outcomes, the fingerprint dialog, the
 * compromised-storage dialog and enabling the skip button.
 */
package ru.ralvoza.space.activities.portfolio.login.pin.login;

import ru.ralvoza.space.activities.portfolio.login.base.IBasePinView;
import ru.ralvoza.space.fingerprint.base.IFingerPrintService;

public interface IPortfolioPinView extends IBasePinView {
    void onPinSuccess();
    void onPinReset();
    void showLoginFingerDialog(IFingerPrintService fingerPrintService);
    void storageCompromisedDialog();
    void disableButton();
    void enableButton();
}
