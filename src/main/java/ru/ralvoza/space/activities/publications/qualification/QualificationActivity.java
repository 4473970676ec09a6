/*
 * Shows the qualification confirmation screen: it loads two texts from the system parameters, and
 * when the user accepts it calls the profile service, broadcasts that qualification-only
 * publications are unlocked, and closes itself. If the screen was opened for a particular
 * publication, it then opens that publication's details. The accept button stays disabled until
 * the texts arrive, and a failed load closes the screen. The optional publication id, storage name
 * and request code come from the longer start overload and are used only after a successful
 * confirmation.
 */
package ru.ralvoza.space.activities.publications.qualification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithToolbar;
import ru.ralvoza.space.activities.publications.details.activity.DetailsActivityStarter;
import ru.ralvoza.space.activities.publications.list.model.HiddenPublicationType;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.ui.CustomFontToast;
import ru.ralvoza.space.utilities.Utils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.ralvoza.space.utilities.rx.NetworkErrorSplitter;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class QualificationActivity extends BaseActivityWithToolbar {

    /** Параметр публикации, которую хотели прочитать*/
    private static final String IN_PUBLICATION_ID = "PUBLICATION_ID";
    /** Параметр с именем хранилища публикаций*/
    private static final String STORAGE_NAME = "STORAGE_NAME";
    /** Параметр с кодом запроса для экрана деталей публикации*/
    private static final String DETAILS_REQUEST_CODE = "DETAILS_REQUEST_CODE";

    /** Ид публикации, которую хотел прочитать пользователь */
    private Integer publicationId;
    /** См.{@link #STORAGE_NAME} */
    private String storageName;
    /** См.{@link #DETAILS_REQUEST_CODE} */
    private int detailsRequestCode;

    /**
     * Opens the screen without a target publication, so after confirming it only closes.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, QualificationActivity.class));
    }

    public static void start(Context context, Integer publicationId, String storageName, int detailsRequestCode) {
        Intent intent = new Intent(context, QualificationActivity.class);
        intent.putExtra(IN_PUBLICATION_ID, publicationId);
        intent.putExtra(STORAGE_NAME, storageName);
        intent.putExtra(DETAILS_REQUEST_CODE, detailsRequestCode);
        context.startActivity(intent);
    }

    @BindView(R.id.qualification_text_large)
    TextView qualificationTextLarge;
    @BindView(R.id.qualification_text_small)
    TextView qualificationTextSmall;
    @BindView(R.id.button_accept)
    RelativeLayout acceptButton;
    @BindView(R.id.button_cancel)
    RelativeLayout cancelButton;

    private Subscription initSubscription;
    private Subscription qualificationSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qualification);

        readIntent(getIntent());
        init();
        loadContent();
    }

    private void readIntent(Intent intent) {
        // A missing or null id extra falls back to -1, which is turned back into null, so an id of
        // -1 passed by a caller is treated the same as no id.
        publicationId = intent.getIntExtra(IN_PUBLICATION_ID, -1);
        if(publicationId == -1) publicationId = null;
        storageName = intent.getStringExtra(STORAGE_NAME);
        detailsRequestCode = intent.getIntExtra(DETAILS_REQUEST_CODE, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Either subscription may still be null here, for example when accept was never tapped.
        Utils.unsubscribe(initSubscription);
        Utils.unsubscribe(qualificationSubscription);
    }

    private void init() {
        ButterKnife.bind(this);
        setTitle(R.string.qualification_title);
        showBackButton();

        cancelButton.setOnClickListener(new SingleTapClickListener(view -> finish()));
        acceptButton.setOnClickListener(new SingleTapClickListener(view -> {
            // The tap is tracked before the request starts, so it is counted even when
            // confirmation later fails.
            getMixpanelEventProducer().track("TapQualConfirm");
            becomeQualify();
        }));
    }

    private void loadContent() {
        // Accept is disabled as soon as the load starts and is enabled again only after both texts
        // are set; on error the screen closes instead.
        initSubscription = RepositoryManager.getSystemParametersRepository().loadSystemParameters()
                .doOnSubscribe(() -> acceptButton.setEnabled(false))
                .subscribe(params -> {
                    Utils.unsubscribe(initSubscription);
                    qualificationTextLarge.setText(params.getQualificationTextLarge());
                    qualificationTextSmall.setText(params.getQualificationTextSmall());
                    acceptButton.setEnabled(true);
                }, e -> {
                    Utils.unsubscribe(initSubscription);
                    Timber.d(e);
                    finish();
                });
    }

    private void becomeQualify() {
        // The request runs on the io scheduler, and the unlock broadcast is sent in map before
        // observeOn, so it happens on that background thread and before the UI callbacks run. The
        // loading dialog is shown when the request starts and hidden in both outcomes.
        qualificationSubscription = confirmQualification()
                .doOnSubscribe(() -> showLoadingDialog(false, null))
                .map(this::sendUpdateIntent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideLoadingDialog();
                    Utils.unsubscribe(qualificationSubscription);
                    // A response that arrives but is null or not ok only gets the generic error
                    // toast, and the screen stays open.
                    if(response != null && response.isOk()) {
                        onBecomeQualify();

                    } else {
                        showUnknownErrorToast();
                    }

                }, new NetworkErrorSplitter(() -> {
                    hideLoadingDialog();
                    Utils.unsubscribe(qualificationSubscription);
                }, e -> showInternetErrorToast(), e -> showUnknownErrorToast()));
    }

    private void onBecomeQualify() {
        // Opening details needs both the id and a non-empty storage name; for example, after
        // start(context) with no extras the screen just closes.
        finish();
        if(publicationId != null && !TextUtils.isEmpty(storageName)) {
            DetailsActivityStarter.startList(this, publicationId, storageName, detailsRequestCode);
        }
    }

    private Single<BaseResponse> confirmQualification() {
        // subscribeOn moves the network call off the main thread, and becomeQualify observes the
        // result back on the main thread.
        return RestClient.getProfileService()
                .confirmQualification()
                .subscribeOn(Schedulers.io());
    }

    private void showInternetErrorToast() {
        CustomFontToast.makeText(this,
                getString(R.string.error_message_no_connection),
                Toast.LENGTH_SHORT).show();
    }

    private void showUnknownErrorToast() {
        CustomFontToast.makeText(this,
                getString(R.string.error_message_something_went_wrong),
                Toast.LENGTH_SHORT).show();
    }

    private BaseResponse sendUpdateIntent(BaseResponse response) {
        // Only a successful response triggers the broadcast. LocalBroadcastManager is obtained
        // through the application object, so the broadcast reaches receivers registered from any
        // screen's context. The response is returned unchanged so that this method fits into the
        // map step.
        if(response != null && response.isOk()) {
            LocalBroadcastManager
                    .getInstance(AtonApplication.getApp())
                    .sendBroadcast(PublicationUnlockBroadcastReceiver.unlockPublication(HiddenPublicationType.ONLY_QUALIFICATION));
        }
        return response;
    }
}
