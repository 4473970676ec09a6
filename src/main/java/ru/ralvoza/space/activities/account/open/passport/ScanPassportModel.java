/*
 * Supplies the presenter with passport-scan data: cached URIs of the two scans and the saved
 * register phone from the open-account repository, system parameters, and two portfolio-account
 * server calls that create a request and upload one scan. Most methods subscribe on a new thread
 * and deliver on the Android main thread. The four image save and load methods return the
 * repository observables as they are, so their threading is whatever the repository gives. Uploads
 * wrap a FileContent in a multipart part named "attach" with a counting request body.
 */
package ru.ralvoza.space.activities.account.open.passport;

import android.net.Uri;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.javatuples.Pair;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.SystemParams;
import ru.ralvoza.space.network.upload.CountingRequestBody;
import ru.ralvoza.space.network.upload.FileContent;
import ru.ralvoza.space.repositories.RepositoryManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings("WeakerAccess")
public class ScanPassportModel implements IScanPassportModel {

    @Override
    public Observable<Void> removePhone() {
        // Work runs on a fresh thread and results arrive on the main thread, so subscribers can
        // touch views directly.
        return RepositoryManager.getOpenAccountRepository()
                .removeAccountRegisterPhone()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Void> saveFirstImage(Uri uri) {
        return RepositoryManager.getOpenAccountRepository()
                .setFirstPassportImage(uri);
    }

    @Override
    public Observable<Void> saveSecondImage(Uri uri) {
        return RepositoryManager.getOpenAccountRepository()
                .setSecondPassportImage(uri);
    }

    @Override
    public Observable<Uri> loadFirstImage() {
        return RepositoryManager.getOpenAccountRepository()
                .getFirstPassportImage();
    }

    @Override
    public Observable<Uri> loadSecondImage() {
        return RepositoryManager.getOpenAccountRepository()
                .getSecondPassportImage();
    }

    @Override
    public Observable<Void> removeImages() {
        // combineLatest emits only after both removals have each emitted at least once. The pair
        // is then swapped for a single null, so callers get one Void signal, and an error from
        // either removal reaches the subscriber.
        return Observable
                .combineLatest(
                        RepositoryManager.getOpenAccountRepository().removeFirstPassportImage(),
                        RepositoryManager.getOpenAccountRepository().removeSecondPassportImage(),
                        Pair::new
                )
                .flatMap(voidPair -> Observable.<Void>just(null))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> getSavedRegisterPhone() {
        return RepositoryManager.getOpenAccountRepository()
                .getAccountRegisterPhone()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse> uploadPassportScan(
            FileContent content,
            UploadScanType scanType,
            boolean agreement
    ) {
        // The server id is the enum constant's position, so MAIN_PAGE and REGISTRATION_PAGE send
        // different numbers, and reordering the enum changes what is sent.
        int typeId = scanType.ordinal();
        MultipartBody.Part filePart = createMultipartBody(content);
        // The agreement flag is sent with every scan upload, not as a separate call.
        return RestClient.getPortfolioAccountService().uploadPassport(typeId, filePart, agreement)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<BaseResponse> createRequest(String phone) {
        return RestClient.getPortfolioAccountService()
                .createRequest(phone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<SystemParams> loadSystemParams() {
        return RepositoryManager.getSystemParametersRepository()
                .loadSystemParameters()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private MultipartBody.Part createMultipartBody(FileContent fileBody) {
        // The sent file name is name and extension joined with nothing between them, so the
        // extension must carry its own leading dot, as the presenter's ".jpg" does.
        return MultipartBody.Part.createFormData(
                "attach",
                fileBody.getFileName() + fileBody.getFileExt(),
                createCountingRequestBody(fileBody)
        );
    }

    private RequestBody createCountingRequestBody(FileContent fileBody) {
        // An input stream, when present, is used in place of the file; otherwise the body reads
        // from the input file. Both branches use the content's MIME type.
        return fileBody.getInputStream() != null
                ?   CountingRequestBody.create(
                        MediaType.parse(fileBody.getMimeType()),
                        fileBody.getInputStream()
                )
                :   CountingRequestBody.create(
                        MediaType.parse(fileBody.getMimeType()),
                        fileBody.getInputFile()
                );
    }
}
