/*
 * View contract for a PIN entry screen: error and normal styling, drawing entered characters,
 * keyboard enabling, masking and fingerprint-button visibility.
 */
package ru.ralvoza.space.activities.portfolio.login.base;

import ru.ralvoza.space.activities.base.common.IBaseUIView;

public interface IBasePinView extends IBaseUIView {
    void setErrorState();

    void setNormalState();

    void drawPin(Character[] number);

    void setKeyboardEnabled(boolean enabled);

    void setPinAsPoints(boolean pinAsPoints);

    void setFingerButtonVisible(boolean visible);
}
