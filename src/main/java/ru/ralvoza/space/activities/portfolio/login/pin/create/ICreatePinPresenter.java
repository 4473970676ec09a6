/*
 * Presenter contract for PIN creation, adding back, skip and first-step checks to fingerprint
 * dialog results.
 */
package ru.ralvoza.space.activities.portfolio.login.pin.create;

import ru.ralvoza.space.activities.portfolio.login.base.IBasePinPresenter;
import ru.ralvoza.space.fingerprint.dialog.FingerDialogResult;

public interface ICreatePinPresenter extends IBasePinPresenter<ICreatePinView>, FingerDialogResult
{
    void onBackClick();

    boolean isFirstPin();

    void onSkipClick();
}
