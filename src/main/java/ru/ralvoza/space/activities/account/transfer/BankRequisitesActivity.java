/*
 * Shows a bank transfer's requisites, fetched by a request id, and lets the user copy them to the
 * clipboard. Each resume starts a polling RepeatDataLoader over getTransactionInfo, and each pause
 * or destroy cancels it, so the request runs again every time the screen returns to the
 * foreground. The loader keeps polling while a response still reports isCpIdLoading. Its callback
 * switches the screen between loading, error and content modes by toggling the copy button, the
 * scroll content, the message label and the loader holder. The last response's requisites are kept
 * in a field, which the copy button formats on each click.
 */
package ru.ralvoza.space.activities.account.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithToolbar;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BankRequisites;
import ru.ralvoza.space.network.responses.BankRequisitesResponse;
import ru.ralvoza.space.ui.CustomFontToast;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.utilities.ActivityUtils;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;
import ru.ralvoza.space.utilities.rx.RepeatDataLoader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BankRequisitesActivity extends BaseActivityWithToolbar {
    @BindView(R.id.holder_support_service)
    ViewGroup holderSupportService;

    @BindView(R.id.content_scroll)
    View scrollContent;

    @BindView(R.id.label_message)
    TextView labelMessage;

    @BindView(R.id.loader_holder)
    ViewGroup loaderHolder;

    @BindView(R.id.requisites_value)
    TextView requisitesValue;

    @BindView(R.id.button_copy)
    View buttonCopy;

    /**
     * Intent extra key under which start passes the request id that onCreate reads back.
     */
    private static final String REQUEST_ID = "REQUEST_ID";

    /**
     * 60 * 1000 = 60000, passed to the loader as its second constructor argument, after
     * REQUEST_DELAY.
     */
    private static final long REQUEST_TIMEOUT = 60 * 1000;
    private static final long REQUEST_DELAY = 500;
    /**
     * Replaced on every requestRequisites call, so only the latest loader is cancelled on pause or
     * destroy.
     */
    private RepeatDataLoader<BankRequisitesResponse> dataLoader;
    private String requestId;
    /**
     * Set from every loaded response, including error responses, and read by the copy button; it
     * stays null until the first response arrives.
     */
    private BankRequisites bankRequisites;

    /**
     * The request id must be supplied here, because onCreate reads it only from the intent.
     */
    public static void start(Context context, String requestId) {
        Intent intent = new Intent(context, BankRequisitesActivity.class);
        intent.putExtra(REQUEST_ID, requestId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        // Read after initUI; the first request uses it only in onResume, which runs after
        // onCreate.
        requestId = getIntent().getStringExtra(REQUEST_ID);
    }

    private void initUI() {
        setContentView(R.layout.activity_bank_requisites);
        ButterKnife.bind(this);
        showBackButton();
        setTitle(getString(R.string.transfer_account_title));
        // Inserted at index 0, so the loader view comes before any children the layout already
        // gives the holder.
        loaderHolder.addView(BaseViewFactory.initLoader(this), 0);
        ActivityUtils.setupSupport(holderSupportService);
        buttonCopy.setOnClickListener(v -> {
            // Formats whatever requisites are held at click time; if none were received,
            // prepareRequisitesForCopy yields null for the clipboard helper.
            AtonTextUtils.copyToClipboard(this, prepareRequisitesForCopy(bankRequisites));
            CustomFontToast.makeText(this, getString(R.string.requisites_clipboard_message), Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    protected void onDestroy() {
        if (dataLoader != null) {
            dataLoader.cancelLoad();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the new request in onResume, so a pause followed by a resume restarts loading
        // from loading mode.
        if (dataLoader != null) {
            dataLoader.cancelLoad();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, each time replacing dataLoader with a fresh one.
        requestRequisites(requestId);
    }

    /**
     * Hides the content with INVISIBLE rather than GONE, so its layout space is kept while the
     * loader shows.
     */
    private void loadingMode() {
        buttonCopy.setEnabled(false);
        scrollContent.setVisibility(View.INVISIBLE);
        labelMessage.setVisibility(View.GONE);
        loaderHolder.setVisibility(View.VISIBLE);
        hideAllErrors();
    }

    /**
     * Unlike the other two modes it does not call hideAllErrors, because an error block is shown
     * right after it.
     */
    private void errorMode() {
        buttonCopy.setEnabled(false);
        scrollContent.setVisibility(View.INVISIBLE);
        labelMessage.setVisibility(View.GONE);
        loaderHolder.setVisibility(View.GONE);
    }

    private void contentMode() {
        buttonCopy.setEnabled(true);
        scrollContent.setVisibility(View.VISIBLE);
        labelMessage.setVisibility(View.VISIBLE);
        loaderHolder.setVisibility(View.GONE);
        hideAllErrors();
    }

    /**
     * Fills the given error block from the string resource, sets onRetry as its click listener and
     * makes it visible; withSupport is passed through to setErrorText.
     */
    protected void showError(RedBlockError error, @StringRes int stringRedId, View.OnClickListener onRetry, boolean withSupport) {
        error.setErrorText(getString(stringRedId), withSupport);
        error.setOnClickListener(onRetry);
        error.setVisibility(View.VISIBLE);
    }

    private void processRequisites(BankRequisites bankRequisites) {
        if (bankRequisites == null) {
            return;
        }
        // Formats the seven getters in the order recipient, inn, kpp, currAccount, corrAccount,
        // bic, purpose; the copy pattern below takes the same order.
        String text = getString(R.string.bank_requisites_view_patten,
                bankRequisites.getRecipient(),
                bankRequisites.getInn(),
                bankRequisites.getKpp(),
                bankRequisites.getCurrAccount(),
                bankRequisites.getCorrAccount(),
                bankRequisites.getBic(),
                bankRequisites.getPurpose());
        requisitesValue.setText(text);

    }

    private String prepareRequisitesForCopy(BankRequisites bankRequisites) {
        if (bankRequisites == null) {
            return null;
        }
        return getString(R.string.bank_requisites_copy_pattern,
                bankRequisites.getRecipient(),
                bankRequisites.getInn(),
                bankRequisites.getKpp(),
                bankRequisites.getCurrAccount(),
                bankRequisites.getCorrAccount(),
                bankRequisites.getBic(),
                bankRequisites.getPurpose());
    }

    /**
     * Subscribes on a new thread and delivers on the main thread, so the callback can change views
     * directly.
     */
    private void requestRequisites(String requestId) {
        Observable<BankRequisitesResponse> observable = RestClient.getPortfolioAccountService()
                .getTransactionInfo(requestId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        loadingMode();
        dataLoader = getRequisitesLoader();
        dataLoader.loadData(observable, getResponseCallback());
    }

    private RepeatDataLoader.LoadCallback<BankRequisitesResponse> getResponseCallback() {
        return new RepeatDataLoader.LoadCallback<BankRequisitesResponse>() {
            @Override
            public void onLoaded(BankRequisitesResponse bankRequisitesResponse) {
                // Assigned before the isError check, so even an error response replaces the
                // requisites that the copy button would use.
                bankRequisites = bankRequisitesResponse.getBankTransactionInfo();
                if (bankRequisitesResponse.isError()) {
                    errorMode();
                    // The retry action calls requestRequisites again, which rebuilds both the
                    // observable and the loader.
                    showUnknownError(() -> requestRequisites(requestId));
                } else {
                    processRequisites(bankRequisites);
                    contentMode();
                }
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onError(Throwable e) {
                // Hands the throwable to NetworkErrorSplitter with errorMode as the first action,
                // plus two handlers that show an internet or an unknown error, each retrying
                // through requestRequisites.
                NetworkErrorSplitter.processThrowable(e,
                        () -> errorMode(),
                        throwable -> showInternetError(() -> requestRequisites(requestId)),
                        throwable -> showUnknownError(() -> requestRequisites(requestId)));

            }
        };
    }

    @NonNull
    private RepeatDataLoader<BankRequisitesResponse> getRequisitesLoader() {
        return new RepeatDataLoader<BankRequisitesResponse>(REQUEST_DELAY, REQUEST_TIMEOUT) {
            @Override
            protected boolean stopReply(BankRequisitesResponse result) {
                if (result == null) {
                    return false;
                }
                return !result.isCpIdLoading();
            }

            @Override
            protected boolean stopReplayIfError(Throwable error) {
                // Returns true for every throwable, whatever its type.
                return true;
            }
        };
    }
}
