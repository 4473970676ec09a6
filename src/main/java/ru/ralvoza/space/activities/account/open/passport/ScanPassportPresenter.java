/*
 * Drives the passport-scan screen. The user picks two photos, a main page and a registration page,
 * which are cached, drawn and used to reveal the next step. The agreement text is loaded once the
 * second photo is in place. Next reads the saved phone, creates a request, uploads both scans and
 * then clears the cache. The presenter holds the two image URIs, the agreement flag and one
 * Subscription per async task, all cancelled in onDestroy. setView must be called before the other
 * methods, because every callback uses the view.
 */
package ru.ralvoza.space.activities.account.open.passport;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.javatuples.Pair;

import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.upload.FileContent;
import ru.ralvoza.space.utilities.ColoredUnderlineSpan;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
public class ScanPassportPresenter implements IScanPassportPresenter {

    /**
     * Passed to showPhotoSelect and expected back in processImage to tell which of the two slots a
     * picked photo fills.
     */
    public static final String FIRST_IMAGE = "FIRST_IMAGE";
    public static final String SECOND_IMAGE = "SECOND_IMAGE";

    private final IScanPassportModel model;

    private IScanPassportView view;

    private Uri firstImage;
    private Uri secondImage;
    /**
     * Starts as true, so if the checkbox is never changed, every upload sends an agreement of
     * true.
     */
    private boolean agreement = true;

    private Subscription loadFirstFromDbSubscription;
    private Subscription loadSecondFromDbSubscription;
    private Subscription saveFirstToDbSubscription;
    private Subscription saveSecondToDbSubscription;
    private Subscription uploadSubscription;
    private Subscription agreementSubscription;

    public ScanPassportPresenter(IScanPassportModel model) {
        this.model = model;
    }

    @Override
    public void setView(IScanPassportView view) {
        this.view = view;
        view.showFirstScanView();
    }

    @Override
    public void loadCachedImages() {
        // Each cached scan that loads also opens the next step: the first reveals the second scan
        // view, and the second loads the agreement and shows Next. Errors are only logged, so the
        // screen stays at the earlier step.
        loadFirstFromDbSubscription = model
                .loadFirstImage()
                .subscribe(
                        data -> {
                            firstImage = data;
                            view.drawFirstScan(data);
                            view.showSecondScanView();
                        },
                        Timber::d
                );

        loadSecondFromDbSubscription = model
                .loadSecondImage()
                .subscribe(
                        data -> {
                            loadAgreementInfo();
                            secondImage = data;
                            view.drawSecondScan(data);
                            view.showNextButton();
                        },
                        Timber::d
                );
    }

    private void loadAgreementInfo(){

        // Both loadCachedImages and processSecondImage can call this, so any earlier agreement
        // load is cancelled before a new one starts.
        Utils.unsubscribe(agreementSubscription);
        agreementSubscription = model.loadSystemParams().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The agreement text must hold a '{' followed later by a '}', which setSpans
                    // turns into the link target.
                    SpannableString spannable = setSpans(response.getOpenAccountPassportAutoAgreementText(), response.getOpenAccountPassportAutoAgreementLink());
                    view.showAgreement(spannable);
                }, throwable -> {
                    Timber.e(throwable);
                });
    }


    // The text between '{' and '}' becomes a link; the braces themselves are removed.
    private SpannableString setSpans(String text, String link){

        int start = text.indexOf('{');
        // One is subtracted because the '{' is deleted first and shifts the '}' left. For "Read
        // {terms} now", start is 5 and '}' is at 11, so end is 10. Deleting index 5 gives "Read
        // terms} now", and deleting index 10 gives "Read terms now", with [5, 10) covering
        // "terms".
        int end = text.indexOf('}') - 1;

        StringBuilder builder = new StringBuilder(text);
        SpannableString spannable = new SpannableString(builder
                .deleteCharAt(start)
                .deleteCharAt(end));

        // The white underline comes from this span; the clickable span below turns off its own
        // underline, so the link shows a single underline.
        spannable.setSpan(
                new ColoredUnderlineSpan(Color.WHITE),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        spannable.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // The outer class is named because the parameter view shadows the
                        // presenter's view field.
                        ScanPassportPresenter.this.view.openBrowser(link);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                },
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        return spannable;
    }

    @Override
    public void onDestroy() {
        Utils.unsubscribe(loadFirstFromDbSubscription);
        Utils.unsubscribe(loadSecondFromDbSubscription);
        Utils.unsubscribe(saveFirstToDbSubscription);
        Utils.unsubscribe(saveSecondToDbSubscription);
        Utils.unsubscribe(uploadSubscription);
        Utils.unsubscribe(agreementSubscription);
    }

    @Override
    public void onFirstImageClick() {
        view.showPhotoSelect(FIRST_IMAGE);
    }

    @Override
    public void onSecondImageClick() {
        view.showPhotoSelect(SECOND_IMAGE);
    }

    @Override
    public void onNextButtonClick() {
        // A running attempt is cancelled first, so repeated taps never run two request-and-upload
        // chains at once.
        Utils.unsubscribe(uploadSubscription);
        uploadSubscription =
            model
                .getSavedRegisterPhone()
                .flatMap(model::createRequest)
                .flatMap(baseResponse -> {
                    // An error response from createRequest becomes an exception whose message is
                    // the server's error, which processUploadError checks for
                    // "e_already_have_accounts".
                    if (baseResponse.isError()) {
                        throw new RuntimeException(baseResponse.getError());
                    }
                    else {
                        return uploadImages(agreement);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    view.hideAllErrors();
                    view.showLoadingDialog(false, null);
                })
                .subscribe(this::processUploadResult, processUploadError())
        ;
    }

    /**
     * Both scans are prepared and their uploads built at once; combineLatest emits the pair only
     * after each upload has answered.
     */
    private Observable<Pair<BaseResponse, BaseResponse>> uploadImages(boolean checkBoxState) {
        return
            Observable
                    .combineLatest(
                        model.uploadPassportScan(prepareFileContent(firstImage), IScanPassportModel.UploadScanType.MAIN_PAGE, checkBoxState),
                        model.uploadPassportScan(prepareFileContent(secondImage), IScanPassportModel.UploadScanType.REGISTRATION_PAGE,
                                checkBoxState),
                        Pair::new)
        ;
    }

    private NetworkErrorSplitter processUploadError() {
        // The first callback stops the chain and hides the dialog. The second shows the internet
        // error. The third shows the already-open message for the exception raised when
        // createRequest fails with that code, and the unknown error otherwise.
        return new NetworkErrorSplitter(
                () -> {
                    uploadSubscription.unsubscribe();
                    view.hideLoadingDialog();
                },
                e -> view.showInternetError(null),
                e -> {
                    if (e instanceof RuntimeException
                            && "e_already_have_accounts".equals(e.getMessage())) {
                        view.showAccountAlreadyOpenMessage();
                    }
                    else {
                        view.showUnknownError(null);
                    }
                }
        );
    }

    private void processUploadResult(Pair<BaseResponse, BaseResponse> result) {
        // The finished upload subscription is released, and the field is reused for the clean-up
        // below, so onDestroy can cancel it too.
        uploadSubscription.unsubscribe();
        // An upload can answer with an error flag and still not fail the stream; either flag
        // counts as failure, and the phone and cached images are then kept.
        if (result.getValue0().isError() || result.getValue1().isError()) {
            view.hideLoadingDialog();
            view.showUnknownError(null);
        }
        else {
            // The saved phone and cached images are cleared only after both uploads succeed, and
            // the next screen opens only after the clearing ends, whether or not it succeeds.
            uploadSubscription = Observable
                    .combineLatest(
                            model.removePhone(),
                            model.removeImages(),
                            Pair::new
                    )
                    .subscribe(dbResult -> {
                        view.hideLoadingDialog();
                        view.openNextActivity();
                    }, e -> {
                        Timber.d(e);
                        view.hideLoadingDialog();
                        view.openNextActivity();
                    });
        }
    }

    @Override
    public void processImage(Uri target, String scanName) {
        // A key matching neither slot is ignored.
        if (FIRST_IMAGE.equals(scanName)) {
            processFirstImage(target);
        } else if (SECOND_IMAGE.equals(scanName)) {
            processSecondImage(target);
        }
    }

    @Override
    public void onAgreementCheckedChanged(boolean isChecked) {
        // Only stored here; it takes effect at the next Next click, when uploadImages reads it.
        agreement = isChecked;
    }

    private void processFirstImage(Uri target) {
        // The field is set and the screen advanced only after the cache save emits; if the save
        // fails, the error is logged and nothing changes.
        saveFirstToDbSubscription =
                model
                        .saveFirstImage(target)
                        .subscribe(
                                data -> {
                                    firstImage = target;
                                    view.drawFirstScan(target);
                                    view.showSecondScanView();
                                },
                                Timber::d
                        );
    }

    private void processSecondImage(Uri target) {
        saveSecondToDbSubscription =
                model
                        .saveSecondImage(target)
                        .subscribe(
                                data -> {
                                    secondImage = target;
                                    view.drawSecondScan(target);
                                    // The agreement is loaded only after the second scan is saved,
                                    // together with showing Next.
                                    loadAgreementInfo();
                                    view.showNextButton();
                                },
                                Timber::d
                        );
    }

    private FileContent prepareFileContent(Uri uri) {
        FileContent fileContent = getFileFromContent(uri);

        // An extension of ".jp_" is renamed to ".jpg" before upload, since the model builds the
        // sent file name from name plus extension.
        if (fileContent != null
                && fileContent.getFileExt().equals(".jp_")) {
            fileContent.setFileExt(".jpg");
        }

        return fileContent;
    }

    private FileContent getFileFromContent(Uri uri) {
        try {
            // The view is cast to Activity, so the view must be one. Any exception while reading
            // the URI is logged, and null is returned.
            return new FileContent((Activity) view, uri);
        } catch (Exception ex) {
            Timber.d(ex);
            return null;
        }
    }
}
