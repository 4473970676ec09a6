package ru.ralvoza.space.activities.login.phonenumber;

import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.network.responses.AuthResponse;

public interface ILoginByPhoneNumberView extends IBaseUIView {
    /**
     * Delivered on the Android main thread once the enter request succeeds.
     */
    void onEnterSuccess(AuthResponse response);

    /**
     * Admin mode: the entered user must fill in the profile first.
     */
    void startProfileActivity(String name);

    /**
     * Admin mode: the entered user goes on as after a code check.
     */
    void startNextActivity();

    void showNoInternetError();

    void showUnknownError();
}
