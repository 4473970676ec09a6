/*
 * Shows the merged account-opening documents as a PDF and gates signing on reaching the last page.
 * onCreate binds the views, wires the layout and creates the presenter, which loads the bytes and
 * calls back into drawDocument and the other view methods. The bottom button starts in
 * scroll-to-end mode and switches to sign mode once the last page is reached. Pressing sign asks
 * the presenter to send an OTP code, and its outcome callbacks open the OTP screen or an error
 * screen.
 */
package ru.ralvoza.space.activities.account.open.documents;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.account.open.otp.AccountOpenOtpActivity;
import ru.ralvoza.space.activities.base.BaseActivityWithToolbar;
import ru.ralvoza.space.activities.portfolio.page.PortfolioHostActivity;
import ru.ralvoza.space.ui.CustomPdfViewer;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.utilities.PhoneUtils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import timber.log.Timber;

public class DocumentsPreviewActivity extends BaseActivityWithToolbar implements IDocumentsPreviewView {
	/**
	 * Sits inside pdfContentScroller; its height is set to the scroller's measured height in
	 * initUI.
	 */
	@BindView(R.id.pdf_view) CustomPdfViewer pdfView;
	@BindView(R.id.pdf_content_scroller) NestedScrollView pdfContentScroller;
	@BindView(R.id.pdf_scroll_wrapper) ViewGroup pdfScrollWrapper;

	@BindView(R.id.button_continue) TextView buttonText;
	@BindView(R.id.button_icon) ImageView buttonIcon;
	@BindView(R.id.button_next) RelativeLayout buttonNext;
	/**
	 * Once true, setButtonMode ignores every later call, so sign mode cannot revert to scroll
	 * mode.
	 */
	private boolean buttonIsSign = false;
	/**
	 * Set by scrollToEnd and cleared when the last page is reached, so the outer scroller is moved
	 * to its bottom only after a button-driven jump.
	 */
	private boolean scrollByButton;
	@BindView(R.id.content_view) ViewGroup contentHolder;
	@BindView(R.id.loader_view) ViewGroup loaderHolder;
	@BindView(R.id.agreement_el_link) TextView agreementLink;

	private IDocumentsPreviewPresenter presenter;

	/**
	 * Opens the screen with no extras; all data comes from the presenter.
	 */
	public static void start(Activity pActivity) {
		Intent intent = new Intent(pActivity, DocumentsPreviewActivity.class);
		pActivity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_documents_preview);
		// Binding must come before initUI and initMVP, since both touch the bound fields.
		ButterKnife.bind(this);

		showBackButton();
		setTitle(getString(R.string.documents_preview_title));

		initUI();
		// Runs after initUI because loadDocument immediately calls showLoaderPage, which needs the
		// loader already in place.
		initMVP();
	}

	private void initUI() {
		loaderHolder.addView(BaseViewFactory.createLoader(this));

		pdfScrollWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Layout passes before measurement report zero height; the listener waits for a
				// real size, applies it once, removes itself, and requests a new layout so the new
				// height takes effect.
				if (pdfScrollWrapper.getMeasuredHeight() > 0) {
					// size the PDF view to the scroller's height once layout is measured
					pdfView.getLayoutParams().height = pdfContentScroller.getMeasuredHeight();
					pdfScrollWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					pdfScrollWrapper.requestLayout();
				}
			}
		});

		// The presenter is created later in initMVP, but clicks can only arrive after onCreate has
		// finished.
		agreementLink.setOnClickListener(button -> presenter.prepareAgreementUrl());
	}

	@Override
	public void openAgreementUrl(String url) {
		// The link comes from cached system parameters and may be null; then nothing opens.
		if(url == null) {
			return;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}

	private void initMVP() {
		IDocumentsPreviewModel model = new DocumentsPreviewModel();
		presenter = new DocumentsPreviewPresenter(model);
		// The view must be set before loadDocument, whose doOnSubscribe calls the view straight
		// away.
		presenter.setView(this);

		presenter.loadDocument();
	}

	@Override
	protected void onBackClick(View view) {
		//noinspection deprecation
		onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Lets the presenter cancel any running OTP status polling while the screen is hidden.
		presenter.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lets the presenter restart status polling if an OTP send had succeeded before the pause.
		presenter.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}

	/* UI */
	private void setButtonMode(boolean isSignButton) {
		// For a 3-page document: page 0 gives scroll mode, reaching page 2 gives sign mode, and
		// scrolling back to page 0 calls this with false, which returns here.
		if (buttonIsSign) {
			return;
		}

		if (isSignButton) {
			buttonIsSign = true;
			buttonText.setText(getString(R.string.button_data_right));
			buttonIcon.setImageResource(R.drawable.button_icon_arrow);
			buttonNext.setOnClickListener(new SingleTapClickListener(view -> presenter.sendOtpCode()));
		}
		else {
			buttonText.setText(getString(R.string.button_scroll_to_end));
			buttonIcon.setImageResource(R.drawable.icon_arrow_down);
			buttonNext.setOnClickListener(new SingleTapClickListener(view -> scrollToEnd()));
		}
	}

	private void scrollToEnd() {
		scrollByButton = true;
		// Animated jump to the last page; the scroll listener then sees the page change and
		// finishes the outer scroll.
		pdfView.jumpTo(pdfView.getPageCount() - 1, true);
	}

	@Override
	public void showPhoneError(String pPhone) {
		// The activity finishes before the error screen opens, unlike showDeclined, which opens
		// first.
		finish();

		PortfolioHostActivity.showMobileError(this, pPhone);
	}

	@Override
	public void showDeclined() {
		PortfolioHostActivity.openFromStack(this);
		finish();
	}

	@Override
	public void showDocumentsProcessError() {
		PortfolioHostActivity.startForAccountProcessError(this);
		finish();
	}

	@Override
	public void showOtp(String pPhone) {
		// The activity is not finished, so going back from the OTP screen returns here.
		AccountOpenOtpActivity.start(this, PhoneUtils.formatPhone(pPhone));
	}

	/* ERRORS FUNCTIONS */
	protected void showError(RedBlockError pErrorBlock, int pErrorTextResId, View.OnClickListener pOnClick, boolean pReportingVisible) {
		// Hides the loader and shows the given error block with its text, reporting flag and click
		// handler.
		loaderHolder.setVisibility(View.GONE);

		pErrorBlock.setErrorText(getString(pErrorTextResId), pReportingVisible);
		pErrorBlock.setOnClickListener(pOnClick);
		pErrorBlock.setVisibility(View.VISIBLE);
	}

	private void showContent() {
		// INVISIBLE keeps the loader's layout space, while hideLoaderPage uses GONE.
		loaderHolder.setVisibility(View.INVISIBLE);
		contentHolder.setVisibility(View.VISIBLE);
	}

	/* VIEW */
	@Override
	public void hideContent() {
		contentHolder.setVisibility(View.INVISIBLE);
	}

	@Override
	public void showLoaderPage() {
		contentHolder.setVisibility(View.INVISIBLE);
		loaderHolder.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoaderPage() {
		loaderHolder.setVisibility(View.GONE);
	}

	@Override
	public void drawDocument(byte[] pStream) {
		Timber.d("onDownloadSuccess %s", pStream.length);
		// The download is asynchronous and may finish after the user has left; then the bytes are
		// dropped.
		if (isFinishing() || isDestroyed()) {
			return;
		}
		// Fits pages to width, starts at page 0 with 10 spacing, and turns off annotations, the
		// scroll handle and the password.
		pdfView.fromBytes(pStream)
				.enableDoubletap(true)
				.defaultPage(0)
				.spacing(10)
				.enableAnnotationRendering(false)
				.enableAntialiasing(true)
				.scrollHandle(null)
				.password(null)
				.onPageScroll(getPageScrollListener())
				.pageFitPolicy(FitPolicy.WIDTH)
				.load();

		// Passes true when the viewer reports exactly one page, so a single-page document shows
		// the sign button at once.
		setButtonMode(pdfView.getPageCount() == 1);
		showContent();
	}

	private OnPageScrollListener getPageScrollListener() {
		return new OnPageScrollListener() {
				// Holds whether the previous scroll event was on the last page, so the button is
				// updated only when this changes.
				private boolean isLastPage = pdfView.getPageCount() == 1;

				@Override
				public void onPageScrolled(int page, float positionOffset) {
					boolean lastPage = page == (pdfView.getPageCount() - 1);
					if (lastPage != isLastPage) {
						isLastPage = lastPage;
						// The mode switch and outer scroll run 5 ms later on the viewer's queue,
						// not inside the viewer's scroll callback.
						pdfView.postDelayed(() -> {
							setButtonMode(isLastPage);
							if (isLastPage && scrollByButton) {
								scrollByButton = false;
								pdfContentScroller.fullScroll(View.FOCUS_DOWN);
							}
						}, 5);
					}

					// Called on every scroll event, not only when the page changes.
					scrollNestedToEnd();
				}
		};
	}

	private boolean scrollNestedToEnd() {
		// An offset of exactly 1 means the viewer is at its end; the outer scroller is then posted
		// to its bottom so the content below the PDF becomes visible. Returns true only when that
		// scroll was scheduled.
		if (pdfView.getPositionOffset() == 1f) {
			Timber.d("getPositionOffset=%s", pdfView.getPositionOffset());
			pdfContentScroller.post(() -> pdfContentScroller.fullScroll(View.FOCUS_DOWN));
			return true;
		}

		return false;
	}

}
