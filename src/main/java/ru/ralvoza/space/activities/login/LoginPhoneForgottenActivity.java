/*
 * Variant of the e-mail help screen for a number whose SMS code did not arrive. It shows the
 * number from the CREDENTIALS extra and two links: one to e-mail login and one back to phone
 * login.
 */
package ru.ralvoza.space.activities.login;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.login.email.LoginByEmailActivity;
import ru.ralvoza.space.activities.login.phonenumber.LoginByPhoneNumberActivity;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

/**
 * Help when the SMS code does not arrive: enter by e-mail or try another number.
 */
public class LoginPhoneForgottenActivity extends LoginMailForgottenActivity {

    @BindView(R.id.label_no_access)
    AppCompatTextView labelNoAccess;
    @BindView(R.id.label_use_email)
    AppCompatTextView labelUseEmail;
    @BindView(R.id.label_try_another_phone)
    AppCompatTextView labelTryAnotherPhone;

    @Override
    protected void initUI() {
        // Binding must come first, since the labels used below are null until ButterKnife fills
        // them.
        ButterKnife.bind(this);
        labelNoAccess.setText(getString(R.string.login_sms_forgotten_message, getIntent().getStringExtra(CREDENTIALS)));
        setLink(labelUseEmail, R.string.login_by_email);
        setLink(labelTryAnotherPhone, R.string.login_try_another_phone);
        labelUseEmail.setOnClickListener(new SingleTapClickListener(v -> {
            // Each link starts its login screen, then finishAffinity closes this screen and the
            // ones below it with the same affinity.
            LoginByEmailActivity.startWithoutAnimation(this);
            finishAffinity();
        }));
        labelTryAnotherPhone.setOnClickListener(new SingleTapClickListener(v -> {
            LoginByPhoneNumberActivity.startWithoutAnimation(this);
            finishAffinity();
        }));
    }
}
