/*
 * Formats the credentials into the no-access message, offers two underlined links and a support
 * block, and closes on the close button. Either link starts another login screen and then calls
 * finishAffinity, which finishes this activity and those below it in the task sharing its
 * affinity, so back does not return to this help flow. start picks the screen class from the
 * credentials, so callers pass whatever the user typed.
 */
package ru.ralvoza.space.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.ralvoza.space.IPublicZoneActivity;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.activities.login.email.LoginByEmailActivity;
import ru.ralvoza.space.activities.login.phonenumber.LoginByPhoneNumberActivity;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.utilities.ActivityUtils;
import ru.ralvoza.space.utilities.AtonTextUtils;
import ru.ralvoza.space.utilities.Validators;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

/**
 * Help when the one-time code does not arrive by e-mail: try another address, enter by phone or
 * call support. Phone credentials are sent on to LoginPhoneForgottenActivity.
 */
public class LoginMailForgottenActivity extends BaseActivity implements IPublicZoneActivity {

    /**
     * ARGB colours of the underline under link texts, on light and on dark backgrounds.
     */
    public static final int RED_UNDERLINE_COLOR = 0xFFE30613;
    /**
     * setLink draws the underline of both links in this white colour.
     */
    public static final int WHITE_UNDERLINE_COLOR = 0xFFFFFFFF;

    /**
     * Intent extra key under which start passes the credentials and initUI reads them back for the
     * message.
     */
    protected static final String CREDENTIALS = "CREDENTIALS";

    /**
     * A value that Validators.isValidPhoneNumber accepts opens LoginPhoneForgottenActivity and
     * anything else opens this screen; either way the string travels under CREDENTIALS.
     */
    public static void start(Context context, String credentials) {
        Class<?> screen = Validators.isValidPhoneNumber(credentials)
                ? LoginPhoneForgottenActivity.class : LoginMailForgottenActivity.class;
        Intent intent = new Intent(context, screen);
        intent.putExtra(CREDENTIALS, credentials);
        context.startActivity(intent);
    }

    @Override
    protected RedBlockError getErrorView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atonx_login_forgotten);
        // initUI runs after setContentView because it looks views up by id; before the layout is
        // set those lookups would return null.
        initUI();
        ActivityUtils.setupSupport((ViewGroup) findViewById(R.id.holder_support_service));
        findViewById(R.id.close_btn).setOnClickListener(v -> finish());
    }

    protected void initUI() {
        TextView noAccess = findViewById(R.id.label_no_access);
        TextView another = findViewById(R.id.label_try_another_phone);
        TextView switchWay = findViewById(R.id.label_use_email);
        noAccess.setText(getString(R.string.login_mail_forgotten_message, getIntent().getStringExtra(CREDENTIALS)));
        setLink(another, R.string.login_try_another_email);
        setLink(switchWay, R.string.login_by_phone_number);
        another.setOnClickListener(new SingleTapClickListener(v -> {
            LoginByEmailActivity.startWithoutAnimation(this);
            finishAffinity();
        }));
        switchWay.setOnClickListener(new SingleTapClickListener(v -> {
            LoginByPhoneNumberActivity.startWithoutAnimation(this);
            finishAffinity();
        }));
    }

    protected void setLink(TextView label, int textId) {
        label.setText(AtonTextUtils.makeUnderlinedColoredSpan(WHITE_UNDERLINE_COLOR, getString(textId)));
    }
}
