/*
 * Screen where the user picks photos of two passport pages and accepts an agreement before the
 * account request is sent. It hides every control at start, and the presenter reveals slots,
 * images, the agreement and the next button through the view methods. A photo pick goes to the
 * gallery with a request code for the slot. That code is stored in imageRequestCode and kept
 * across recreation, so the result can be routed back to the presenter for the right slot.
 */
package ru.ralvoza.space.activities.account.open.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithToolbar;
import ru.ralvoza.space.activities.camera.GalleryActivity;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.utilities.ActivityUtils;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.ralvoza.space.utilities.glide.transformers.WidthBitmapRotationTransformer;

public class ScanPassportActivity extends BaseActivityWithToolbar implements IScanPassportView {

    public static void start(Context context) {
        Intent intent = new Intent(context, ScanPassportActivity.class);
        context.startActivity(intent);
    }

    /**
     * Identifies gallery results in onActivityResult.
     */
    private static final int GALLERY_REQUEST_CODE = 333;

    /**
     * Bundle key that keeps the pending image slot across recreation.
     */
    private static final String STATE_IMAGE_REQUEST_CODE = "imageRequestCode";

    @BindView(R.id.agreementCheckBoxLayout)
    LinearLayout agreementCheckBoxLayout;
    @BindView(R.id.agreementCheckBox)
    CheckBox agreementCheckBox;
    @BindView(R.id.agreementTextView)
    TextView agreementTextView;

    @BindView(R.id.button_next)
    RelativeLayout buttonNext;

    @BindView(R.id.first_scan_placeholder)
    RelativeLayout firstScanPlaceholder;

    @BindView(R.id.first_scan_view)
    ImageView firstScanView;

    @BindView(R.id.first_scan_holder)
    FrameLayout firstScanHolder;

    @BindView(R.id.second_scan_placeholder)
    RelativeLayout secondScanPlaceholder;

    @BindView(R.id.second_scan_view)
    ImageView secondScanView;

    @BindView(R.id.second_scan_holder)
    FrameLayout secondScanHolder;

    @BindView(R.id.holder_support_service)
    RelativeLayout holderSupportService;

    private IScanPassportPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before initMVP, so a gallery result that arrives after recreation still
            // knows its slot.
            imageRequestCode = savedInstanceState.getString(STATE_IMAGE_REQUEST_CODE);
        }
        // Views are bound before the presenter is made, because loadCachedImages may call view
        // methods at once.
        initUI();
        initMVP();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_IMAGE_REQUEST_CODE, imageRequestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    private void initMVP() {
        ScanPassportModel model = new ScanPassportModel();
        presenter = new ScanPassportPresenter(model);
        this.presenter.setView(this);
        this.presenter.loadCachedImages();
    }

    private void initUI() {
        setContentView(R.layout.activity_open_account_scan_pass);
        ButterKnife.bind(this);
        showBackButton();
        setTitle(getString(R.string.open_account_title));
        ActivityUtils.setupSupport(holderSupportService);
        // All controls start hidden, and only presenter calls make them visible.
        firstScanHolder.setVisibility(View.INVISIBLE);
        secondScanHolder.setVisibility(View.INVISIBLE);
        buttonNext.setVisibility(View.INVISIBLE);
        agreementCheckBoxLayout.setVisibility(View.INVISIBLE);
        // Click handlers are wrapped in SingleTapClickListener, and each one sends its analytics
        // event before handing off to the presenter.
        firstScanHolder.setOnClickListener(new SingleTapClickListener(v -> {
            getMixpanelEventProducer().track("TapFirstPassportPhoto");
            presenter.onFirstImageClick();
        }));
        secondScanHolder.setOnClickListener(new SingleTapClickListener(v -> {
            getMixpanelEventProducer().track("TapSecondPassportPhoto");
            presenter.onSecondImageClick();
        }));
        buttonNext.setOnClickListener(new SingleTapClickListener(v -> {
            getMixpanelEventProducer().track("TapContinuePassportPhotoOnOpenAccount");
            presenter.onNextButtonClick();
        }));
        // Forwards every checkbox change to the presenter, including the one made in
        // showAgreement.
        agreementCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                presenter.onAgreementCheckedChanged(isChecked));
    }

    @Override
    public void showFirstScanView() {
        firstScanHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSecondScanView() {
        secondScanHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNextButton() {
        // The support block is hidden at the moment the next button appears.
        holderSupportService.setVisibility(View.INVISIBLE);
        buttonNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void drawFirstScan(Uri uri) {
        // The image is loaded at 345 by 244 dp converted to pixels and is not written to Glide's
        // disk cache. The listener swaps in the placeholder on failure and shows the image on
        // success.
        Glide.with(this)
                .load(uri)
                .override((int) Utils.convertDpToPixel(345, this), (int) Utils.convertDpToPixel(244, this))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new WidthBitmapRotationTransformer(this))
                .listener(new RequestListener<Uri, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                        firstScanPlaceholder.setVisibility(View.VISIBLE);
                        firstScanView.setVisibility(View.GONE);
                        // Returning false still lets Glide update the target itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        firstScanPlaceholder.setVisibility(View.GONE);
                        firstScanView.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(firstScanView);
    }

    @Override
    public void drawSecondScan(Uri uri) {
        // Same as drawFirstScan, but for the second slot's views.
        Glide.with(this)
                .load(uri)
                .override((int) Utils.convertDpToPixel(345, this), (int) Utils.convertDpToPixel(244, this))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new WidthBitmapRotationTransformer(this))
                .listener(new RequestListener<Uri, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                        secondScanPlaceholder.setVisibility(View.VISIBLE);
                        secondScanView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        secondScanPlaceholder.setVisibility(View.GONE);
                        secondScanView.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(secondScanView);
    }

    @Override
    public void openNextActivity() {
        // Sends the request event, opens the waiting state and closes this screen.
        getFacebookEventsProducer().track("OpenAccountRequest");
        PortfolioHostActivity.startForAccountOpenWaiting(this);
        finish();
    }

    @Override
    public void showPhotoSelect(String imageRequestCode) {
        // The slot is stored before the gallery opens, because the result carries only
        // GALLERY_REQUEST_CODE.
        this.imageRequestCode = imageRequestCode;
        GalleryActivity.startNoCrop(this, true, GALLERY_REQUEST_CODE);
    }

    @Override
    public void showAccountAlreadyOpenMessage() {
        finish();
        PortfolioHostActivity.startForAccountAlreadyOpenMessage(this);
    }

    @Override
    public void showAgreement(SpannableString agreementText) {
        agreementCheckBoxLayout.setVisibility(View.VISIBLE);
        // The agreement starts checked. If it was unchecked, this change reaches the presenter
        // through the listener set in initUI.
        agreementCheckBox.setChecked(true);
        agreementTextView.setText(agreementText);
        // Lets links in the spannable text respond to taps.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void openBrowser(String url) {
        Utils.openBrowser(this, url);
    }

    /**
     * Fills an error block with text, an optional reload mark and a click action, then shows it.
     */
    protected void showError(RedBlockError errorBlock, int textId, View.OnClickListener onClick, boolean withReload) {
        errorBlock.setErrorText(getString(textId), withReload);
        errorBlock.setOnClickListener(onClick);
        errorBlock.setVisibility(View.VISIBLE);
    }

    /**
     * Either "FIRST_IMAGE" or "SECOND_IMAGE" as checked in trackImageSelect, or whatever the
     * presenter passed to showPhotoSelect.
     */
    private String imageRequestCode;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery result with data is used, so a cancelled pick leaves both
        // slots unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GALLERY_REQUEST_CODE:
                    if (data != null) {
                        Uri uri = data.getData();
                        trackImageSelect(imageRequestCode);
                        presenter.processImage(uri, imageRequestCode);
                    }
                    break;
            }
        }
    }

    private void trackImageSelect(String requestCode) {
        // Any code other than the two known ones sends no event.
        if ("FIRST_IMAGE".equals(requestCode)) {
            getMixpanelEventProducer().track("SelectFirstPassportPhoto");
        } else if ("SECOND_IMAGE".equals(requestCode)) {
            getMixpanelEventProducer().track("SelectSecondPassportPhoto");
        }
    }
}
