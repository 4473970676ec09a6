package ru.ralvoza.space.activities.login.phonenumber;

public interface ILoginByPhoneNumberPresenter {
    /**
     * Takes the number as shown in the masked field.
     */
    void sendEnterRequest(String numberWithMask);

    void onCleared();

    void setUrlEndpoint(String url);

    String getCredentials();
}
