/*
 * Collects a phone number through a "+7" input mask, enables the enter button only while the
 * number is valid, and hands the masked text to LoginByPhoneNumberPresenter. The presenter is
 * built in onCreate with the admin flag and supplies the saved number for prefill. It answers
 * through the view callbacks: onEnterSuccess opens the code screen, while startProfileActivity or
 * startNextActivity replace this screen in admin mode. Around the input sit e-mail login, a promo
 * code dialog and the user agreement, all three hidden for an admin.
 */
package ru.ralvoza.space.activities.login.phonenumber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import ru.ralvoza.space.IPublicZoneActivity;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.activities.login.LoginMailForgottenActivity;
import ru.ralvoza.space.activities.login.email.LoginByEmailActivity;
import ru.ralvoza.space.activities.login.otp.LoginOtpActivity;
import ru.ralvoza.space.activities.promocodes.enter.EnterPromoCodeDialogFragment;
import ru.ralvoza.space.activities.settings.ChooseFontSizeActivity;
import ru.ralvoza.space.activities.settings.LoginProfileActivity;
import ru.ralvoza.space.network.responses.AuthResponse;
import ru.ralvoza.space.ui.CustomFontAlertDialogBuilder;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.utilities.ActivityUtils;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.Validators;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;
import ru.tinkoff.decoro.MaskImpl;
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser;
import ru.tinkoff.decoro.watchers.MaskFormatWatcher;

/**
 * Phone login screen, the first screen of a logged-out user. In admin mode (IS_ADMIN) the number
 * names the user the admin enters as, and no code is sent.
 */
public class LoginByPhoneNumberActivity extends BaseActivity implements IPublicZoneActivity, ILoginByPhoneNumberView {

    /**
     * The number is kept as "+7 999 123 45 67", which Validators.isValidPhoneNumber accepts, so
     * the code screen knows the code came by SMS.
     */
    private static final String PHONE_MASK = "+7 ___ ___ __ __";

    private ILoginByPhoneNumberPresenter presenter;
    private EditText editTextPhone;
    private TextView buttonEnter;
    private CheckBox agreementCheck;
    /**
     * Read once from the IS_ADMIN extra; false when the extra is absent.
     */
    private boolean isAdmin;

    /**
     * Called from the application context on 401, so the screen opens in a new, cleared task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginByPhoneNumberActivity.class);
        // CLEAR_TASK only works together with NEW_TASK; together they remove every activity of the
        // target task before this screen starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes the caller's IS_ADMIN extra along, as LoginByEmailActivity does on the way back.
     */
    public static void startWithoutAnimation(Activity activity) {
        Intent intent = new Intent(activity, LoginByPhoneNumberActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(IS_ADMIN, activity.getIntent().getBooleanExtra(IS_ADMIN, false));
        activity.startActivity(intent);
    }

    public static void startAsAdmin(Activity activity) {
        // No flags are added, so this screen opens on top of the calling screen and back returns
        // to it.
        Intent intent = new Intent(activity, LoginByPhoneNumberActivity.class);
        intent.putExtra(IS_ADMIN, true);
        activity.startActivity(intent);
    }

    @Override
    protected RedBlockError getErrorView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read before the presenter is built because the presenter takes it. initUI
        // comes last because it asks the presenter for the saved number.
        isAdmin = getIntent().getBooleanExtra(IS_ADMIN, false);
        presenter = new LoginByPhoneNumberPresenter(this, isAdmin);
        initUI();
    }

    @Override
    protected void onDestroy() {
        presenter.onCleared();
        super.onDestroy();
    }

    private void initUI() {
        setContentView(R.layout.activity_atonx_login_by_phone_number);
        editTextPhone = findViewById(R.id.edit_text_phone_number);
        buttonEnter = findViewById(R.id.button_enter);
        agreementCheck = findViewById(R.id.button_agreement_check);
        View buttonClear = findViewById(R.id.button_clear_email);
        TextView labelUseEmail = findViewById(R.id.label_use_email);
        TextView labelPromoCode = findViewById(R.id.label_i_have_promo_code);
        TextView labelAgreement = findViewById(R.id.label_agreement_text);

        // The predicate hides the clear button while the text has at most three characters, which
        // is just the "+7 " prefix. Any typed digit makes the length four or more.
        editTextPhone.addTextChangedListener(ActivityUtils.getClearButtonWatcher(buttonClear, s -> s.length() <= 3));
        // Installed after the clear-button watcher, so the filled "+7 " already hides the button.
        new MaskFormatWatcher(MaskImpl.createTerminated(new UnderscoreDigitSlotsParser().parseSlots(PHONE_MASK)))
                .installOnAndFill(editTextPhone);
        // Re-checks the number after every later edit, including the prefill and the clear button,
        // so the enter button follows the field.
        editTextPhone.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(android.text.Editable s) { validate(); }
        });
        // A saved number is prefilled without its country digit, which the mask supplies.
        String saved = presenter.getCredentials();
        if (!isAdmin && Validators.isValidPhoneNumber(saved)) {
            // Example: "+7 999 123 45 67" loses its non-digits to give "79991234567". substring(1)
            // drops the leading 7 to leave "9991234567", and the mask lays these ten digits back
            // after its "+7 " prefix. In admin mode the saved number is not offered, since the
            // admin types the number of the user to enter as.
            editTextPhone.setText(saved.replaceAll("\\D", "").substring(1));
        }
        // Needed when nothing was prefilled: the mask filled its prefix before the validate
        // watcher was added, so without this call the button would keep its layout state.
        validate();
        buttonClear.setOnClickListener(v -> editTextPhone.setText(""));
        buttonEnter.setOnClickListener(new SingleTapClickListener(v -> onEnterButtonClick()));

        labelUseEmail.setText(AtonTextUtils.makeUnderlinedColoredSpan(LoginMailForgottenActivity.WHITE_UNDERLINE_COLOR,
                getString(R.string.login_by_email)));
        labelUseEmail.setOnClickListener(new SingleTapClickListener(v -> {
            LoginByEmailActivity.startWithoutAnimation(this);
            // overridePendingTransition(0, 0) right after starting removes the switch animation.
            // finish takes this screen off the stack, so back does not return to it.
            overridePendingTransition(0, 0);
            finish();
        }));
        labelPromoCode.setText(AtonTextUtils.makeUnderlinedColoredSpan(LoginMailForgottenActivity.WHITE_UNDERLINE_COLOR,
                getString(R.string.i_have_promo_code)));
        labelPromoCode.setOnClickListener(v -> EnterPromoCodeDialogFragment.newInstance(false)
                .show(getSupportFragmentManager(), "enter_promo_code_dialog"));

        // Builds a fixed line, a line break, then the agreement title as an underlined span;
        // tapping the label opens the agreement page through ACTION_VIEW.
        SpannableStringBuilder agreement = new SpannableStringBuilder("Я согласен с условиями\n");
        agreement.append(AtonTextUtils.makeUnderlinedColoredSpan(LoginMailForgottenActivity.WHITE_UNDERLINE_COLOR,
                getString(R.string.login_user_agreement)));
        labelAgreement.setText(agreement);
        labelAgreement.setOnClickListener(new SingleTapClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://api.broker-app.example/productStatic/html/agreement.html")))));
        // The agreement starts accepted; if it is unchecked, onEnterButtonClick shows a dialog
        // instead of sending.
        agreementCheck.setChecked(true);

        if (isAdmin) {
            // An admin enters as an existing user: no agreement, promo code or e-mail entry.
            ((TextView) findViewById(R.id.label_message)).setText(R.string.login_by_phone_admin_title);
            findViewById(R.id.holder_agreement).setVisibility(View.GONE);
            labelPromoCode.setVisibility(View.GONE);
            labelUseEmail.setVisibility(View.GONE);
        }
        ActivityUtils.setupSupport((ViewGroup) findViewById(R.id.holder_support_service));
    }

    private void validate() {
        // While the number fails Validators.isValidPhoneNumber, the button is disabled and dimmed
        // to BUTTON_ALPHA_20. It is enabled and restored to BUTTON_ALPHA_MAX once the number
        // passes.
        boolean isValid = Validators.isValidPhoneNumber(editTextPhone.getText());
        buttonEnter.setEnabled(isValid);
        buttonEnter.setAlpha(isValid ? LoginByEmailActivity.BUTTON_ALPHA_MAX : LoginByEmailActivity.BUTTON_ALPHA_20);
    }

    private void onEnterButtonClick() {
        if (!isAdmin && !agreementCheck.isChecked()) {
            new CustomFontAlertDialogBuilder(this)
                    .setMessage(R.string.login_please_read_credentials_agreement)
                    .setPositiveButton(R.string.common_dialog_ok_answer, (dialog, which) -> dialog.dismiss())
                    .show();
            return;
        }
        // The loading dialog is shown before the request and hidden in onEnterSuccess. The masked
        // text is sent as is, formatting included.
        showLoadingDialog(false, null);
        presenter.sendEnterRequest(editTextPhone.getText().toString());
    }

    @Override
    public void onEnterSuccess(AuthResponse response) {
        // This screen is not finished here, so back from the code screen returns to the number.
        hideLoadingDialog();
        getMixpanelEventProducer().track("LoginByPhone");
        LoginOtpActivity.start(this);
    }

    @Override
    public void startProfileActivity(String name) {
        LoginProfileActivity.start(this, name);
        // In both admin outcomes this screen is finished, so back does not reopen the admin number
        // entry.
        finish();
    }

    @Override
    public void startNextActivity() {
        finish();
        ChooseFontSizeActivity.start(this);
    }

    @Override
    public void showNoInternetError() {
        showNetworkError();
    }

    @Override
    public void showUnknownError() {
        showUnknownErrorDialog();
    }
}
