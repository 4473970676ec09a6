/*
 * Callback for the two buttons AccountOpenEsiaErrorFragment can show.
 */
package ru.ralvoza.space.activities.account.open.message;

public interface IAccountOpenEsiaErrorCallback {

    void onTryAgainSelect();
    void onPassportScanSelect();

}
