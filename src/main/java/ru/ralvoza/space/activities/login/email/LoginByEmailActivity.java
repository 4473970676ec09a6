/*
 * Screen where the user enters an e-mail to log in. A valid address enables the enter button, and
 * pressing it while the agreement box is ticked hands the address to LoginByEmailPresenter. The
 * presenter saves the address, sends the request and calls back through the ILoginByEmailView
 * methods here: success hides the loading dialog, records an event and opens LoginOtpActivity,
 * while failures lead to an error. The presenter is created in onCreate before the UI because
 * initUI reads the saved e-mail from it, and it is cleared in onDestroy. Other controls switch to
 * phone login, open the promo code dialog or open the agreement page.
 */
package ru.ralvoza.space.activities.login.email;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.IPublicZoneActivity;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.activities.login.LoginMailForgottenActivity;
import ru.ralvoza.space.activities.login.otp.LoginOtpActivity;
import ru.ralvoza.space.activities.login.phonenumber.LoginByPhoneNumberActivity;
import ru.ralvoza.space.activities.promocodes.enter.EnterPromoCodeDialogFragment;
import ru.ralvoza.space.network.responses.AuthResponse;
import ru.ralvoza.space.ui.CustomCheckableImageView;
import ru.ralvoza.space.ui.CustomFontAlertDialogBuilder;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.ui.edittext.WatcherAtonxEditText;
import ru.ralvoza.space.utilities.ActivityUtils;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.KeyboardUtils;
import ru.ralvoza.space.utilities.Validators;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import timber.log.Timber;

public class LoginByEmailActivity extends BaseActivity implements IPublicZoneActivity, ILoginByEmailView{

    /**
     * Opens this screen with no transition and carries over the IS_ADMIN flag from the calling
     * activity's intent, using false when the caller has none.
     */
    public static void startWithoutAnimation(Activity activity) {
        Intent intent = new Intent(activity, LoginByEmailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        boolean isAdmin = activity.getIntent().getBooleanExtra("IS_ADMIN", false);
        intent.putExtra("IS_ADMIN", isAdmin);
        activity.startActivity(intent);
    }

    @BindView(R.id.label_phone_number)
    AppCompatTextView labelPhoneNumber;

    @BindView(R.id.label_i_have_promo_code)
    AppCompatTextView labelPromoCode;

    @BindView(R.id.holder_support_service)
    ViewGroup holderSupportService;

    @BindView(R.id.holder_login_by_email)
    ViewGroup holderLoginByEmail;

    @BindView(R.id.holder_agreement)
    ViewGroup holderAgreement;

    @BindView(R.id.button_agreement_check)
    CustomCheckableImageView buttonAgreementCheck;

    @BindView(R.id.label_agreement_text)
    TextView labelAgreement;

    @BindView(R.id.label_enter_by_phone)
    TextView labelEnter;

    @BindView(R.id.button_clear_email)
    AppCompatImageView buttonClearEmail;

    @BindView(R.id.edit_text_mail)
    WatcherAtonxEditText editTextMail;


    /**
     * View.setAlpha takes 0 to 1, so a disabled enter button is drawn at 20% opacity.
     */
    public static final float BUTTON_ALPHA_20 = 0.2f;
    public static final float BUTTON_ALPHA_MAX = 1f;

    /**
     * ImageView.setImageAlpha takes 0 to 255, so the disabled arrow sits at 100/255, about 39%
     * opacity, not the 20% of the button.
     */
    public static final int IMAGE_ALPHA_20 = 100;
    public static final int IMAGE_ALPHA_MAX = 255;

    @BindView(R.id.button_enter)
    AppCompatTextView buttonEnter;

    @BindView(R.id.enter_arrow)
    AppCompatImageView enterArrow;

    @BindView(R.id.icon_call)
    ImageView iconCall;

    @BindView(R.id.label_support_service)
    AppCompatTextView labelSupportService;

    private ILoginByEmailPresenter presenter;

    @Override
    protected RedBlockError getErrorView() {
        return null;
    }


    /**
     * Plain start with no extras and the default transition, unlike startWithoutAnimation.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginByEmailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initUI calls presenter.getCredentials, so the presenter must exist first.
        initPresenter();
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the presenter's flag is set, it clears the flag and opens the one-time-code screen,
        // so a pending navigation happens at most once per setting.
        presenter.checkIfNeedStartNextActivity();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the running enter request before teardown so its callbacks do not reach a
        // destroyed activity.
        presenter.onCleared();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initPresenter() {
        presenter = new LoginByEmailPresenter(this);
    }

    private void initUI() {
        // The content must be set before ButterKnife.bind, which looks up every @BindView field in
        // it.
        setContentView(R.layout.activity_atonx_login_by_email);
        ButterKnife.bind(this);

        editTextMail.addTextChangedListener(ActivityUtils.getClearButtonWatcher(buttonClearEmail));
        editTextMail.setOnTextChanged(s -> {validate();});
        // Sets the initial enabled state and alpha of the enter button before any text is
        // restored; with an empty field the button starts disabled.
        validate();

        String email = presenter.getCredentials();
        // The stored address is put back only when it passes the same e-mail check, so an invalid
        // or absent value leaves the field untouched.
        if (Validators.isValidEmail(email)) {
            editTextMail.setText(email);
        }

        View.OnFocusChangeListener onFocusHintHiderAndAlignment = ActivityUtils.getOnFocusHintHiderAndAlignment(editTextMail, R.string.login_enter_email);
        editTextMail.setOnFocusChangeListener(onFocusHintHiderAndAlignment);
        buttonClearEmail.setOnClickListener(view -> {
            editTextMail.setText("");
        });

        // The button is enabled only while the e-mail is valid, so the click handler only has to
        // check the agreement.
        buttonEnter.setOnClickListener(new SingleTapClickListener(view -> onEnterButtonClick()));

        holderLoginByEmail.setOnFocusChangeListener((view, hasFocus) -> {
            KeyboardUtils.hideKeyboard(this);
        });
        labelEnter.setOnClickListener(new SingleTapClickListener(view -> {
            // Switches to phone login without animation and also suppresses the pending
            // transition. It then finishes this screen so that back does not return here.
            LoginByPhoneNumberActivity.startWithoutAnimation(this);
            overridePendingTransition(0, 0);
            finish();
        }));
        labelPromoCode.setOnClickListener(v -> {
            EnterPromoCodeDialogFragment.newInstance(false)
                    .show(getSupportFragmentManager(), "enter_promo_code_dialog");
        });
        // Tapping the whole agreement row or the checkbox itself toggles the box. validate looks
        // only at the e-mail, so the agreement is enforced in onEnterButtonClick instead.
        holderAgreement.setOnClickListener(new SingleTapClickListener(view -> {
            buttonAgreementCheck.toggle();
            validate();
        }));
        buttonAgreementCheck.setOnClickListener(new SingleTapClickListener(view -> {
            buttonAgreementCheck.toggle();
            validate();
        }));
        labelAgreement.setOnClickListener(new SingleTapClickListener(view -> {
            final String url = "https://api.broker-app.example/productStatic/html/agreement.html";
            Uri uri = Uri.parse(url);
            // Opens the agreement page with ACTION_VIEW, leaving it to whatever app handles the
            // link.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }));

        // These run after the listeners are set; initAgreement also ticks the agreement box, so
        // the user starts with it accepted.
        initAgreement();
        initEnterByEmail();
        initPromoCodeLabel();
        ActivityUtils.setupSupport(holderSupportService);
    }

    private void onEnterButtonClick() {
        // An unticked agreement shows an explanation dialog and returns without sending anything.
        if (!buttonAgreementCheck.isChecked()) {
            new CustomFontAlertDialogBuilder(this)
                    .setMessage(R.string.login_please_read_credentials_agreement)
                    .setPositiveButton(R.string.common_dialog_ok_answer, (dialog, which) -> {
                        dialog.dismiss();
                    }).show();
            return;
        }
        sendEnterRequest();
    }

    private void initPromoCodeLabel() {
        SpannableString spannableString = AtonTextUtils.makeUnderlinedColoredSpan(LoginMailForgottenActivity.WHITE_UNDERLINE_COLOR,
                getString(R.string.i_have_promo_code));
        labelPromoCode.setText(spannableString);
    }

    private void initEnterByEmail() {
        SpannableString spannableString = AtonTextUtils.makeUnderlinedColoredSpan(LoginMailForgottenActivity.WHITE_UNDERLINE_COLOR,
                getString(R.string.login_by_phone_number));
        labelEnter.setText(spannableString);
    }


    /**
     * The agreement label is a fixed lead-in line followed by the underlined, colored agreement
     * link text.
     */
    private void initAgreement() {
        SpannableString spannableString = AtonTextUtils.makeUnderlinedColoredSpan(LoginMailForgottenActivity.WHITE_UNDERLINE_COLOR,
                getString(R.string.login_user_agreement));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("Я согласен с условиями\n");
        spannableStringBuilder.append(spannableString);
        labelAgreement.setText(spannableStringBuilder);
        buttonAgreementCheck.setChecked(true);
    }

    private void sendEnterRequest() {
        // The loading dialog shown here is hidden by onEnterSuccess or, on failure, by the
        // presenter's error handling.
        showLoadingDialog(false, null);
        String email = editTextMail.getText().toString();
        presenter.sendEnterRequest(email);
    }

    private void validate() {
        // Example: an address that passes Validators.isValidEmail gives an enabled button at alpha
        // 1 and an arrow at 255; an empty field gives a disabled button at 0.2 and an arrow at
        // 100.
        boolean isValidEmail = Validators.isValidEmail(editTextMail.getText());
        Timber.d("MyTAG_" + "LoginByEmailActivity_validate(): " + isValidEmail);
        buttonEnter.setEnabled(isValidEmail);
        if (isValidEmail) {
            buttonEnter.setAlpha(BUTTON_ALPHA_MAX);
            enterArrow.setImageAlpha(IMAGE_ALPHA_MAX);
        } else {
            buttonEnter.setAlpha(BUTTON_ALPHA_20);
            enterArrow.setImageAlpha(IMAGE_ALPHA_20);
        }
    }

    @Override
    public void startLoginOtpActivity() {
        LoginOtpActivity.start(this);
    }

    @Override
    public void showUnknownCredentialError() {
        // The dialog's only button dismisses it, leaving the user on this screen to correct the
        // address.
        new CustomFontAlertDialogBuilder(this)
                .setMessage(R.string.login_by_email_bad_credentials)
                .setPositiveButton(R.string.login_by_email_back_action, (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }

    @Override
    public void showNoInternetError() {
        showNetworkError();
    }

    @Override
    public void showUnknownError() {
        showUnknownErrorDialog();
    }

    @Override
    public void onEnterSuccess(AuthResponse response) {
        // Hides the dialog shown by sendEnterRequest and records a "LoginByEmail" event through
        // the base activity's event producer. It then moves to the one-time-code step.
        hideLoadingDialog();
        getMixpanelEventProducer().track("LoginByEmail");
        startLoginOtpActivity();
    }
}
