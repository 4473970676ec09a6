/*
 * Full-screen preview of a publication attachment. The attachment arrives as a parcelable intent
 * extra and is handed to the presenter on first creation. The presenter then drives this view
 * through IPreviewAttachView, switching between the loading, error and content panels, and
 * supplies image bytes, or PDF bytes with a page number, through observables. Scroll listeners on
 * both viewers record how far the content has moved so checkButtonCenter can report it. The
 * download button passes a storage permission check before asking the presenter to start a
 * download.
 */
package ru.ralvoza.space.activities.publications.preview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.github.chrisbanes.photoview.PhotoView;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.moxy.MvpBaseFloatingButtonActivity;
import ru.ralvoza.space.activities.publications.list.model.AttachFileViewItem;
import ru.ralvoza.space.ui.CustomFontTextView;
import ru.ralvoza.space.ui.CustomFontToast;
import ru.ralvoza.space.utilities.DownloadUtil;
import ru.ralvoza.space.utilities.Utils;

import rx.Subscription;
import rx.functions.Action0;

import timber.log.Timber;

public class PreviewAttachActivity extends MvpBaseFloatingButtonActivity implements
        IPreviewAttachView {

    private final static String INCOMING_ATTACH = "INCOMING_ATTACH";

    /**
     * Scroll tolerance in the viewers' offset units: content counts as scrolled only once its top
     * is more than 10 above the view, e.g. top -11 gives -1 < 0, while top -5 gives 5.
     */
    private final int ALLOWABLE_OFFSET = 10;
    /**
     * Request code that onRequestPermissionsResult matches to resume the download.
     */
    private final int STORAGE_PERMISSION_REQUEST = 353;

    @BindView(R.id.button_download_file)
    CustomFontTextView buttonDownloadFile;

    @BindView(R.id.photo_view)
    PhotoView photoView;
    /**
     * Written by the PhotoView matrix listener and read by checkButtonCenter.
     */
    private boolean photoViewScrolled;

    /**
     * Kept so onDestroy can unsubscribe the content loads.
     */
    private Subscription imageSubscription;
    private Subscription pdfSubscription;

    @BindView(R.id.label_cannot_show_file)
    CustomFontTextView labelCannotShowFile;

    @BindView(R.id.pdf_view)
    PDFView pdfView;

    @BindView(R.id.document_holder)
    FrameLayout contentHolder;

    @BindView(R.id.loading_holder)
    ViewGroup loadingHolder;

    @BindView(R.id.loader_holder)
    ViewGroup loaderHolder;

    @BindView(R.id.error_status_holder)
    ViewGroup errorHolder;

    @BindView(R.id.retry_button)
    ImageView retryBtn;

    @BindView(R.id.loading_message_holder)
    ViewGroup loadingMessageHolder;

    @InjectPresenter(type = PresenterType.LOCAL)
    PreviewAttachPresenter presenter;

    /**
     * Launches the preview for result with the attachment as an extra and request code 4096.
     */
    public static void start(Activity activity, AttachFileViewItem attachFileViewItem) {
        Intent intent = new Intent(activity, PreviewAttachActivity.class);
        intent.putExtra(INCOMING_ATTACH, attachFileViewItem);
        activity.startActivityForResult(intent, 4096);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();

        // Runs only on first creation: after recreation the LOCAL presenter and its view state
        // persist and replay the last screen state, so content is set once per presenter.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            AttachFileViewItem attachFileViewItem = intent.getParcelableExtra(INCOMING_ATTACH);
            presenter.setContent(attachFileViewItem);
        }
    }

    private void initUI() {
        setContentView(R.layout.activity_preview_attach);
        ButterKnife.bind(this);
        showBackButton();
        setTitle(getString(R.string.title_viewing));
        initFloatingBack();
        loaderHolder.addView(BaseViewFactory.initLoader(this), 0);
        buttonDownloadFile.setOnClickListener(view -> {
            // Without write permission the click only requests it; if it is granted, the download
            // resumes from onRequestPermissionsResult.
            if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestStoragePermission();
                return;
            }
            presenter.startDownload();
        });
    }

    @Override
    protected void onFloatingBackButtonClick() {
        finish();
    }

    @Override
    public boolean checkButtonCenter() {
        // For a visible PDF, a current Y offset of -15 gives -5 < 0, so this returns true. For a
        // visible image, the flag set by the matrix listener is returned. With neither viewer
        // visible, it returns false.
        boolean isShow = false;
        if (pdfView.getVisibility() == View.VISIBLE) {
            if (ALLOWABLE_OFFSET + pdfView.getCurrentYOffset() < 0f)
                isShow = true;
        } else if (photoView.getVisibility() == View.VISIBLE) {
            isShow = photoViewScrolled;
        }
        return isShow;
    }

    @Override
    protected void onBackClick(View view) {
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults (a cancelled request) is ignored. Only index 0 is read because a
        // single permission is requested.
        if (requestCode == STORAGE_PERMISSION_REQUEST && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.startDownload();
            } else {
                CustomFontToast.makeText(this, getString(R.string.file_download_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showLoader() {
        // Clears the error panels and hides the content so only the loading panel shows.
        hideAllErrors();
        errorHolder.setVisibility(View.INVISIBLE);
        contentHolder.setVisibility(View.INVISIBLE);
        loadingHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        // Also hides the hint, so a hint shown during loading does not outlive the loader.
        loadingHolder.setVisibility(View.INVISIBLE);
        loadingMessageHolder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoadingHint() {
        loadingMessageHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(Action0 repeatAction) {
        contentHolder.setVisibility(View.INVISIBLE);
        // The retry listener is replaced on every call, so it always runs the latest repeat
        // action.
        retryBtn.setOnClickListener(view -> repeatAction.call());
        errorHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void showImage() {
        // Subscribes to the presenter's image bytes. On success the photo viewer becomes the
        // visible child; on failure the unsupported label is shown instead.
        imageSubscription = presenter.getImageContent()
                .subscribe(bytes -> {
                    labelCannotShowFile.setVisibility(View.GONE);
                    pdfView.setVisibility(View.INVISIBLE);
                    photoView.setVisibility(View.VISIBLE);
                    loadImageByGlide(bytes);
                    showContent();
                    // Each zoom or pan recomputes whether the image top is past the offset, e.g.
                    // top -20 gives -10 < 0, so the image counts as scrolled; the button is then
                    // animated.
                    photoView.getAttacher().setOnMatrixChangeListener(rectF -> {
                        photoViewScrolled = ((int) rectF.top + ALLOWABLE_OFFSET < 0);
                        buttonAnimate();
                    });
                }, throwable -> {
                    Timber.d(throwable);
                    showUnSupport();
                });
    }

    private void loadImageByGlide(byte[] bytes) {
        // Glide decodes the raw bytes into the photo viewer without a fade animation, caching the
        // source data on disk.
        Glide.with(this)
                .load(bytes)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(photoView);
    }

    @Override
    public void showPdf() {
        // The tuple carries the PDF bytes and the page to open, so a reload resumes at the page
        // last stored by onPageScroll.
        pdfSubscription = presenter.getPdfContent().subscribe(tuple -> {
            byte[] bytes = tuple.getValue0();
            int currentPage = tuple.getValue1();
            Timber.d("onDownloadSuccess %s", bytes);
            // Skips rendering into an activity that is finishing or already destroyed.
            if (!isFinishing() && !isDestroyed()) {
                pdfView.fromBytes(bytes)
                        .enableDoubletap(true)
                        .defaultPage(currentPage)
                        .enableAnnotationRendering(false)
                        .enableAntialiasing(true)
                        .scrollHandle(null)
                        .password(null)
                        .onPageScroll((page, positionOffset) -> {
                            presenter.setCurrentPage(page);
                            buttonAnimate();
                        })
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .load();
                // Panel switching is posted to the UI thread regardless of which thread delivered
                // the tuple.
                runOnUiThread(() -> {
                    labelCannotShowFile.setVisibility(View.GONE);
                    photoView.setVisibility(View.INVISIBLE);
                    pdfView.setVisibility(View.VISIBLE);
                    showContent();
                });
            }
        }, throwable -> {
            Timber.d(throwable);
            showUnSupport();
        });
    }

    @Override
    protected void onDestroy() {
        // A content load still in flight must not reach this screen's views once it is gone.
        Utils.unsubscribe(imageSubscription);
        Utils.unsubscribe(pdfSubscription);
        super.onDestroy();
    }

    @Override
    public void showUnSupport() {
        photoView.setVisibility(View.INVISIBLE);
        pdfView.setVisibility(View.INVISIBLE);
        labelCannotShowFile.setVisibility(View.VISIBLE);
        showContent();
    }

    @Override
    public void showDownloadError() {
        CustomFontToast.makeText(this, getString(R.string.file_download_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startDownload(String url, String fileName) {
        // Hands the URL and file name to the system download manager through DownloadUtil, then
        // confirms with a toast.
        DownloadUtil.startDownloadManager(this, url, fileName);
        Toast.makeText(this, R.string.start_download_toast, Toast.LENGTH_SHORT).show();
    }

    private void showContent() {
        // Shared by all content states: clears the errors and reveals the content panel.
        hideAllErrors();
        errorHolder.setVisibility(View.INVISIBLE);
        contentHolder.setVisibility(View.VISIBLE);
    }

    private void requestStoragePermission() {
        requestPermission(STORAGE_PERMISSION_REQUEST, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
