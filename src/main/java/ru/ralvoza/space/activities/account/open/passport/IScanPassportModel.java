/*
 * Data operations for the passport-scan step. They store and reload two picked images by Uri, read
 * the saved phone, load system parameters and upload each scan. An upload names the passport page
 * and the agreement flag, and the last call creates the request. Every result is returned as an
 * Observable.
 */
package ru.ralvoza.space.activities.account.open.passport;

import android.net.Uri;

import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.SystemParams;
import ru.ralvoza.space.network.upload.FileContent;

import rx.Observable;

public interface IScanPassportModel {

    Observable<Void> saveFirstImage(Uri uri);

    Observable<Void> saveSecondImage(Uri uri);

    Observable<Void> removePhone();

    Observable<SystemParams> loadSystemParams();

    Observable<Uri> loadFirstImage();

    Observable<Uri> loadSecondImage();

    Observable<Void> removeImages();

    Observable<String> getSavedRegisterPhone();

    Observable<BaseResponse> uploadPassportScan(FileContent file, UploadScanType uploadScanType, boolean agreement);

    Observable<BaseResponse> createRequest(String registerPhone);

    /**
     * Tells an upload which passport page the file holds.
     */
    enum UploadScanType {
        MAIN_PAGE, REGISTRATION_PAGE
    }
}
