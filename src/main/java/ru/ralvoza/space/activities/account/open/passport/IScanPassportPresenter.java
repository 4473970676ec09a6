/*
 * Calls the passport-scan screen makes into its presenter, from setup and clicks to a picked image
 * tagged with the slot it was picked for.
 */
package ru.ralvoza.space.activities.account.open.passport;

import android.net.Uri;

public interface IScanPassportPresenter {
    void setView(IScanPassportView view);

    void loadCachedImages();

    void onFirstImageClick();

    void onSecondImageClick();

    void onNextButtonClick();

    void processImage(Uri uri, String requestCode);

    void onDestroy();

    void onAgreementCheckedChanged(boolean isChecked);
}
