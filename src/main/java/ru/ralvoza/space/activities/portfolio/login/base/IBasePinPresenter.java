/*
 * Contract for a PIN presenter: it gets key presses, finger-button presses, view attachment and
 * teardown, and it fixes the PIN length.
 */
package ru.ralvoza.space.activities.portfolio.login.base;

public interface IBasePinPresenter<V extends  IBasePinView> {

    void onDestroy();

    void onPressedNumber(int num);

    void onFingerPressed();

    void setView(V view);

    int getPinMaxLen();
}
