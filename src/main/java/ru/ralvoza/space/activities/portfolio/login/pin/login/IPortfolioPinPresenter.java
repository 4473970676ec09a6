/*
 * Presenter contract for the PIN login screen, adding PIN reset and a key storage check to the
 * fingerprint dialog results.
 */
package ru.ralvoza.space.activities.portfolio.login.pin.login;

import ru.ralvoza.space.activities.portfolio.login.base.IBasePinPresenter;
import ru.ralvoza.space.fingerprint.dialog.FingerDialogResult;

public interface IPortfolioPinPresenter extends IBasePinPresenter<IPortfolioPinView>, FingerDialogResult {
    void resetPinClick();
    boolean checkKeyStorageCompromised();
}
