/*
 * Shows a downloaded attachment as an image or a PDF and lets the user save it through the system
 * download manager. The presenter downloads the bytes and drives this view through
 * IPreviewAttachView calls. showLoader and hideLoader frame the load, then showImage or showPdf
 * pull the stored bytes back from the presenter and render them, while showError offers a retry
 * and showUnSupport shows a notice. The lifecycle callbacks forward to an MvpDelegate so the
 * presenter outlives recreation, and the content subscriptions held here are cancelled in
 * onDestroy.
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpDelegate;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.github.chrisbanes.photoview.PhotoView;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseAtonxActivityWithToolbar;
import ru.ralvoza.space.activities.publications.list.model.AttachFileViewItem;
import ru.ralvoza.space.ui.CustomFontToast;
import ru.ralvoza.space.utilities.DownloadUtil;
import ru.ralvoza.space.utilities.Utils;

import java.util.UUID;

import rx.Subscription;
import rx.functions.Action0;

import timber.log.Timber;

public class PreviewAttachAtonxActivity extends BaseAtonxActivityWithToolbar implements IPreviewAttachView {

    private static final String INCOMING_ATTACH = "INCOMING_ATTACH";
    private static final String PROCESS_TOKEN_KEY = "PROCESS_TOKEN";
    /**
     * Static, so the value stays fixed for the life of the process; a saved state carrying the
     * same value shows the screen was recreated inside this process.
     */
    private static final String PROCESS_TOKEN = UUID.randomUUID().toString();

    @BindView(R.id.button_download_file) AppCompatButton buttonDownloadFile;
    @BindView(R.id.photo_view) PhotoView photoView;
    @BindView(R.id.label_cannot_show_file) AppCompatTextView labelCannotShowFile;
    @BindView(R.id.pdf_view) PDFView pdfView;
    @BindView(R.id.document_holder) FrameLayout contentHolder;
    @BindView(R.id.loading_holder) ViewGroup loadingHolder;
    @BindView(R.id.loader_holder) ViewGroup loaderHolder;
    @BindView(R.id.error_status_holder) ViewGroup errorHolder;
    @BindView(R.id.retry_button) ImageView retryBtn;
    @BindView(R.id.loading_message_holder) ViewGroup loadingMessageHolder;

    /**
     * Slack for the matrix listener in showImage. The image counts as scrolled only once its top
     * edge is more than this far above the view: a top of -15 gives -5 < 0 (scrolled), while a top
     * of -5 gives 5 (not scrolled).
     */
    private final int ALLOWABLE_OFFSET = 10;

    private MvpDelegate<? extends PreviewAttachAtonxActivity> mMvpDelegate;
    private boolean photoViewScrolled;

    /**
     * Each holds the latest subscription to presenter content so that onDestroy can cancel it.
     */
    private Subscription imageSubscription;
    private Subscription pdfSubscription;

    /**
     * The delegate fills this through the presenter binder, so it is usable only after
     * getMvpDelegate().onCreate has run.
     */
    @InjectPresenter(type = PresenterType.LOCAL)
    PreviewAttachPresenter presenter;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage request.
     */
    private final int STORAGE_PERMISSION_REQUEST = 353;

    /**
     * Created lazily, so the first caller, onCreate, builds the delegate bound to this activity.
     */
    public MvpDelegate getMvpDelegate() {
        if (mMvpDelegate == null) {
            mMvpDelegate = new MvpDelegate<>(this);
        }
        return mMvpDelegate;
    }

    /**
     * Passes the item as a parcelable extra under INCOMING_ATTACH, which onCreate reads back, and
     * opens the screen with request code 4096.
     */
    public static void start(Activity activity, AttachFileViewItem item) {
        Intent starter = new Intent(activity, PreviewAttachAtonxActivity.class);
        starter.putExtra(INCOMING_ATTACH, item);
        activity.startActivityForResult(starter, 4096);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before presenter is used below, because the delegate is what injects it.
        getMvpDelegate().onCreate(savedInstanceState);

        // Binds the views before any presenter command can arrive and touch them.
        initUI();

        // Only on first creation or after the process was restarted. After recreation in the same
        // process the delegate restores the presenter, and calling setContent again would start
        // another download.
        if (savedInstanceState == null
                || !PROCESS_TOKEN.equals(savedInstanceState.getString(PROCESS_TOKEN_KEY))) {
            AttachFileViewItem attachItem = getIntent().getParcelableExtra(INCOMING_ATTACH);
            presenter.setContent(attachItem);
        }
    }

    @Override
    protected void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attached both here and in onResume; detached in onStop and again right after state is
        // saved.
        getMvpDelegate().onAttach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMvpDelegate().onAttach();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores this process's token so onCreate can compare it after recreation.
        outState.putString(PROCESS_TOKEN_KEY, PROCESS_TOKEN);
        getMvpDelegate().onSaveInstanceState(outState);
        // Detaching right after saving means later presenter commands are held by the view state
        // instead of reaching these views.
        getMvpDelegate().onDetach();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }

    @Override
    protected void onDestroy() {
        // A content load still in flight must not reach this screen's views once it is gone.
        Utils.unsubscribe(imageSubscription);
        Utils.unsubscribe(pdfSubscription);
        super.onDestroy();
        getMvpDelegate().onDestroyView();

        // Only a finishing screen destroys the presenter; on recreation only the view side is
        // destroyed and the presenter is kept for the new instance.
        if (isFinishing()) {
            getMvpDelegate().onDestroy();
        }
    }

    private void initUI() {
        setContentView(R.layout.activity_atonx_preview_attach);
        // Fills the @BindView fields from the layout just set, so it must follow setContentView.
        ButterKnife.bind(this);

        showCloseButton(true);

        setTitle(getString(R.string.atonx_title_viewing));

        loaderHolder.addView(BaseViewFactory.createLoader(this), 0);

        buttonDownloadFile.setOnClickListener(v -> {
            // Without write permission the click only asks for it, and onRequestPermissionsResult
            // starts the download once it is granted.
            if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestStoragePermission();
                return;
            }
            presenter.startDownload();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            // An empty result, as from an interrupted request, does nothing; a denial shows the
            // same toast as a failed download.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.startDownload();
                } else {
                    CustomFontToast.makeText(this, getString(R.string.file_download_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void requestStoragePermission() {
        requestPermission(STORAGE_PERMISSION_REQUEST, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    //region IPreviewAttachView
    @Override
    public void showLoader() {
        // Clears the errors and the content so that only the loading panel shows.
        hideAllErrors();
        errorHolder.setVisibility(View.INVISIBLE);
        contentHolder.setVisibility(View.INVISIBLE);
        loadingHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        loadingHolder.setVisibility(View.INVISIBLE);
        // Also hides the hint that showLoadingHint may have shown during this load.
        loadingMessageHolder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoadingHint() {
        loadingMessageHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(Action0 retryCall) {
        contentHolder.setVisibility(View.INVISIBLE);
        // Replaces any earlier listener, so a tap always runs the latest retry action from the
        // presenter.
        retryBtn.setOnClickListener(v -> retryCall.call());
        errorHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void showImage() {
        // Reads the bytes the presenter stored after a successful download; the Single delivers on
        // the main thread, so the callback can change the views directly.
        imageSubscription = presenter.getImageContent()
                .subscribe(
                        bytes -> {
                            labelCannotShowFile.setVisibility(View.GONE);
                            pdfView.setVisibility(View.INVISIBLE);
                            photoView.setVisibility(View.VISIBLE);
                            loadImageByGlide(bytes);
                            showContent();

                            // Registered again on each showImage call; it sets photoViewScrolled
                            // from the displayed rectangle, with ALLOWABLE_OFFSET as the slack.
                            photoView.getAttacher().setOnMatrixChangeListener(
                                    rect -> photoViewScrolled = ((int) rect.top + ALLOWABLE_OFFSET < 0));
                        },
                        throwable -> {
                            // A failure to read the content falls back to the unsupported-file
                            // notice.
                            Timber.d(throwable);
                            showUnSupport();
                        });
    }

    @Override
    public void showPdf() {
        // The pair carries the bytes and the page stored in the presenter, so a recreated screen
        // reopens the PDF on the page last scrolled to.
        pdfSubscription = presenter.getPdfContent().subscribe(
                pair -> {
                    final byte[] bytes = pair.getValue0();
                    final int currentPage = pair.getValue1();
                    Timber.d("onDownloadSuccess %s", bytes);
                    // Skipped once the screen is closing, so a finished activity's PDF view is
                    // never loaded.
                    if (!isFinishing() && !isDestroyed()) {
                        // Renders from memory, fitted to the width and opened at the saved page;
                        // each page scroll reports the page back through setCurrentPage, and the
                        // next getPdfContent uses that page.
                        pdfView.fromBytes(bytes)
                                .enableDoubletap(true)
                                .defaultPage(currentPage)
                                .enableAnnotationRendering(false)
                                .enableAntialiasing(true)
                                .scrollHandle(null)
                                .password(null)
                                .onPageScroll((page, positionOffset) -> presenter.setCurrentPage(page))
                                .pageFitPolicy(FitPolicy.WIDTH)
                                .load();

                        runOnUiThread(() -> {
                            labelCannotShowFile.setVisibility(View.GONE);
                            photoView.setVisibility(View.INVISIBLE);
                            pdfView.setVisibility(View.VISIBLE);
                            showContent();
                        });
                    }
                },
                throwable -> {
                    Timber.d(throwable);
                    showUnSupport();
                });
    }

    @Override
    public void showUnSupport() {
        // Hides both viewers and shows the label inside the content holder, so the notice takes
        // the place of a preview.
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
    public void startDownload(String url, String name) {
        // Hands the URL and the file name to DownloadUtil, then confirms with a toast.
        DownloadUtil.startDownloadManager(this, url, name);
        Toast.makeText(this, R.string.start_download_toast, Toast.LENGTH_SHORT).show();
    }
    //endregion

    private void loadImageByGlide(byte[] bytes) {
        // Loads the bytes into the PhotoView without animation and caches the source data on disk.
        Glide.with(this)
                .load(bytes)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(photoView);
    }

    private void showContent() {
        // Counterpart of showLoader: hides the errors and shows the content holder.
        hideAllErrors();
        errorHolder.setVisibility(View.INVISIBLE);
        contentHolder.setVisibility(View.VISIBLE);
    }
}
