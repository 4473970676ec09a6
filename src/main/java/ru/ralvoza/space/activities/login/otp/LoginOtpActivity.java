/*
 * Screen where the user types a one-time code sent to the phone or e-mail they logged in with.
 * getPresenter supplies a LoginOtpPresenter built on a LoginOtpModel, and that presenter calls
 * back through the ILoginOtpView methods here to switch messages, show dialogs or move to another
 * screen. Whether the stored credentials pass the phone-number check decides the SMS or e-mail
 * wording of both the prompt and the help button. The credentials field is refreshed on create and
 * on each new intent and is passed to the help screen when it is tapped.
 */
package ru.ralvoza.space.activities.login.otp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Map;

import ru.ralvoza.space.IPublicZoneActivity;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.login.LoginMailForgottenActivity;
import ru.ralvoza.space.activities.login.LoginNewUserActivity;
import ru.ralvoza.space.activities.portfolio.login.base.BasePinActivity;
import ru.ralvoza.space.activities.portfolio.login.base.IBasePinPresenter;
import ru.ralvoza.space.activities.settings.ChooseFontSizeActivity;
import ru.ralvoza.space.activities.settings.LoginProfileActivity;
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.ui.CustomFontAlertDialogBuilder;
import ru.ralvoza.space.utilities.Validators;
import ru.ralvoza.space.utilities.trackers.MixpanelEventProducer;

/**
 * Активити для ввода одноразового кода,
 * который приходит по SMS или на e-mail, указанные при авторизации
 */
public class LoginOtpActivity extends BasePinActivity implements ILoginOtpView, IPublicZoneActivity {

    /**
     * Prompt label: it shows the SMS or e-mail instruction in normal state and a retry request in
     * error state.
     */
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.label_message)
    AppCompatTextView message;
    /**
     * Help link whose text depends on the kind of credentials; tapping it opens the
     * forgotten-credentials screen.
     */
    @BindView(R.id.button_mail_forgotten)
    TextView buttonForgotten;

    private ILoginOtpPresenter presenter;
    /**
     * Stored login credentials, a phone number or an e-mail address, read in onCreate and
     * onNewIntent and handed to the help screen on tap.
     */
    private String credentials;
    /**
     * Value of the activate property sent with the promo activation analytics event, marking an
     * activation made during login.
     */
    private static final String PROMO_CODE_ACTIVATED_VALUE = "FromLogin";

    /**
     * Puts the given URI into the intent under the extra key URI before starting the screen.
     */
    public static void start(Context context, Uri intentData) {
        Intent intent = new Intent(context, LoginOtpActivity.class);
        intent.putExtra("URI", intentData);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginOtpActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-read so that the help screen receives the credentials current at the time of the new
        // intent.
        credentials = SettingsStorage.getCredentials();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        credentials = SettingsStorage.getCredentials();
    }

    @Override
    protected void initUI() {
        super.initUI();
        // Binding must come before any use of message or buttonForgotten below, since those fields
        // are null until it runs.
        ButterKnife.bind(this);
        setPinAsPoints(false);

        message.setText(getAboutOtp());
        setMessageBottomLabel();

        buttonForgotten.setOnClickListener(view -> {
            getMixpanelEventProducer().track("TapLoginProblems");
            LoginMailForgottenActivity.start(this, credentials);
        });
    }

    private void setMessageBottomLabel() {
        // For example, credentials that pass isValidPhoneNumber give the SMS wording, while
        // anything else, such as an e-mail address, gives the mail wording.
        String messageText = getString(Validators.isValidPhoneNumber(SettingsStorage.getCredentials())
                ? R.string.login_sms_forgotten : R.string.login_mail_forgotten);
        buttonForgotten.setText(messageText);
    }

    @Override
    protected void inflate() {
        setContentView(R.layout.activity_atonx_login_enter_otp);
    }

    @Override
    protected IBasePinPresenter getPresenter() {
        // Created on the first request and reused afterwards, so this activity instance keeps one
        // presenter and one model.
        if (presenter == null) {
            presenter = new LoginOtpPresenter(new LoginOtpModel());
        }

        return presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because presenter exists only after getPresenter has been called at least once.
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void setErrorState() {
        super.setErrorState();
        // Replaces the prompt with a retry request; setNormalState puts the prompt back.
        message.setText(getString(R.string.login_enter_otp_repeat_please));
    }

    @Override
    public void setNormalState() {
        super.setNormalState();
        message.setText(getAboutOtp());
    }

    @Override
    public void backToEnterLogin() {
        // Non-cancelable dialog saying the code has expired; its only button closes the dialog and
        // finishes this screen.
        new CustomFontAlertDialogBuilder(this)
                .setCancelable(false)
                .setMessage(R.string.login_enter_otp_code_expired)
                .setPositiveButton(R.string.login_enter_otp_send_button, (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    finish();
                })
                .show();
    }

    @Override
    public void startProfileActivity(String name) {
        // Records registration events with two trackers and marks the first authentication in
        // settings before opening the profile screen with the given name.
        getFacebookEventsProducer().track("UserRegisterFromMobileApp");
        getYandexEventsProducer().trackMap("registration", getMixpanelEventProducer().prepareUserProperties("externalId"));
        SettingsStorage.setUserFirstAuth(true);
        LoginProfileActivity.start(this, name);
    }

    @Override
    public void goToNewUserActivity() {
        // This screen is finished, so pressing back from the new-user screen does not return to
        // code entry.
        LoginNewUserActivity.start(this);
        finish();
    }

    @Override
    public void sendPromoActivatedEventToMixPanel(String promoCode) {
        MixpanelEventProducer mixpanelEventProducer = getMixpanelEventProducer();
        // The base user properties are extended with the code and the login-origin marker before
        // the event is tracked.
        Map<String, Object> properties = mixpanelEventProducer.prepareUserProperties();
        properties.put("code", promoCode);
        properties.put("activate", PROMO_CODE_ACTIVATED_VALUE);
        mixpanelEventProducer.trackMap("TapActivatePromocode", properties);
    }

    @Override
    public void startNextActivity() {
        finish();
        ChooseFontSizeActivity.start(this);
    }

    @Override
    public void showNoInternetDialog() {
        // Delegates to the base class's network error display.
        super.showNetworkError();
    }

    @Override
    public void showUnknownErrorDialog() {
        super.showUnknownErrorDialog();
    }

    /**
     * Builds the prompt from freshly read stored credentials rather than the field, inserting them
     * into the SMS or the e-mail template.
     */
    public String getAboutOtp() {
        String credentials = SettingsStorage.getCredentials();

        if (Validators.isValidPhoneNumber(credentials)) {
            return getString(R.string.login_enter_otp_please_enter_otp_from_sms, credentials);
        } else {
            return getString(R.string.login_enter_otp_please_enter_otp_from_email, credentials);
        }
    }

}
