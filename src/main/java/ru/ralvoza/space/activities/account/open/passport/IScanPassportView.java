/*
 * What the passport-scan presenter can show. It covers the two image slots, the next button and
 * agreement, and the moves to the next screen, the photo picker or a browser.
 */
package ru.ralvoza.space.activities.account.open.passport;

import android.net.Uri;
import android.text.SpannableString;

import ru.ralvoza.space.activities.base.common.IBaseUIView;

public interface IScanPassportView extends IBaseUIView {
    void showFirstScanView();

    void showSecondScanView();

    void showNextButton();

    void drawFirstScan(Uri uri);

    void drawSecondScan(Uri uri);

    void openNextActivity();

    void showPhotoSelect(String imageRequestCode);

    void showAccountAlreadyOpenMessage();

    void showAgreement(SpannableString agreementText);

    void openBrowser(String url);
}
