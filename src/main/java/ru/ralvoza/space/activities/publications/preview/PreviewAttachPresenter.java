/*
 * Downloads an attachment and tells the view what to show. setContent stores the item and starts a
 * load: the access token is appended to the URL, the bytes are fetched on an io thread and kept in
 * fileContent, and the view is then told to show an image, a PDF, or an error with a retry. The
 * view reads the bytes back through getImageContent or getPdfContent, the latter together with the
 * PDF page the view last reported. A timer shows a loading hint if a load runs long.
 */
package ru.ralvoza.space.activities.publications.preview;

import android.net.Uri;

import com.arellomobile.mvp.MvpPresenter;

import java.util.concurrent.TimeUnit;

import org.javatuples.Pair;

import ru.ralvoza.space.activities.publications.list.model.AttachFileViewItem;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.utilities.DownloadUtil;
import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PreviewAttachPresenter extends MvpPresenter<IPreviewAttachView> {

    private AttachFileViewItem currentAttach;
    /**
     * Null until a download succeeds and set back to null when one fails; both content getters
     * read it.
     */
    private byte[] fileContent;
    private Subscription errorTimeoutSubscription;
    private Subscription contentLoadSubscription;

    private final int LOADING_MESSAGE_TIMEOUT_INITIAL = 3;
    private int currentPage = 0;
    /**
     * Seconds before the hint appears: 3 for a fresh load, and 0 once the hint has shown, so a new
     * setLoading before stopLoading shows the hint at once; stopLoading restores 3.
     */
    private int loadingMessageTimeout = LOADING_MESSAGE_TIMEOUT_INITIAL;

    public void setContent(AttachFileViewItem element) {
        this.currentAttach = element;
        loadContent();
    }

    public Single<Pair<byte[], Integer>> getPdfContent() {
        return Single
                .create((SingleSubscriber<? super Pair<byte[], Integer>> singleSubscriber) -> {
                    try {
                        // Wraps whatever fileContent and currentPage hold at subscription time,
                        // not when this method is called.
                        singleSubscriber.onSuccess(new Pair<>(fileContent, currentPage));
                    } catch (Exception error) {
                        singleSubscriber.onError(error);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<byte[]> getImageContent() {
        return Single
                .create((SingleSubscriber<? super byte[]> singleSubscriber) -> {
                    try {
                        singleSubscriber.onSuccess(fileContent);
                    } catch (Exception error) {
                        singleSubscriber.onError(error);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void startDownload() {
        try {
            // Any exception, such as a null currentAttach before setContent, becomes a
            // download-error toast.
            getViewState().startDownload(currentAttach.getUrl(), currentAttach.getName());
        } catch (Exception e) {
            Timber.d(e);
            getViewState().showDownloadError();
        }
    }

    public void setCurrentPage(int page) {
        this.currentPage = page;
    }

    private void setLoading() {
        getViewState().showLoader();
        // Cancels a timer left from an earlier load before starting a new one.
        Utils.unsubscribe(errorTimeoutSubscription);
        errorTimeoutSubscription = Observable
                .timer(loadingMessageTimeout, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        tick -> {
                            loadingMessageTimeout = 0;
                            getViewState().showLoadingHint();
                            Utils.unsubscribe(errorTimeoutSubscription);
                        },
                        throwable -> {
                            Timber.d(throwable);
                            Utils.unsubscribe(errorTimeoutSubscription);
                        });
    }

    private void stopLoading() {
        getViewState().hideLoader();
        Utils.unsubscribe(errorTimeoutSubscription);
        loadingMessageTimeout = LOADING_MESSAGE_TIMEOUT_INITIAL;
    }

    private Uri prepareUri() {
        String baseUrl = currentAttach.getUrl();
        String token = SettingsStorage.getAccessToken();

        // Appends the stored access token to the attachment URL as the access_token query
        // parameter.
        return Uri.parse(baseUrl).buildUpon().appendQueryParameter("access_token", token).build();
    }

    private Single<Uri> getWrappedUrl() {
        // Built lazily so that a failure while preparing the URL becomes an onError and follows
        // the normal error path with its retry.
        return Single.create(s -> {
            try {
                s.onSuccess(prepareUri());
            } catch (Exception e) {
                s.onError(e);
            }
        });
    }

    private void loadContent() {
        // There is nothing to load until setContent supplies an item.
        if (currentAttach == null) return;

        setLoading();

        if (currentAttach.isImage()) {
            startLoadContent(getViewState()::showImage);
        } else if (currentAttach.isPdf()) {
            startLoadContent(getViewState()::showPdf);
        } else {
            // Other file types skip the download and show the notice straight away.
            stopLoading();
            getViewState().showUnSupport();
        }
    }

    private void startLoadContent(Action0 successAction) {
        // Cancels a load still running, so only the latest result updates fileContent.
        Utils.unsubscribe(contentLoadSubscription);
        contentLoadSubscription = getWrappedUrl()
                .flatMap(url -> DownloadUtil.get().download(url.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bytes -> {
                            fileContent = bytes;
                            stopLoading();
                            // The view then pulls fileContent back through the matching getter.
                            successAction.call();
                            Utils.unsubscribe(contentLoadSubscription);
                        },
                        e -> {
                            fileContent = null;
                            stopLoading();
                            // The retry reruns loadContent for the same attachment.
                            getViewState().showError(this::loadContent);
                            Utils.unsubscribe(contentLoadSubscription);
                        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.unsubscribe(errorTimeoutSubscription);
        Utils.unsubscribe(contentLoadSubscription);
    }
}
