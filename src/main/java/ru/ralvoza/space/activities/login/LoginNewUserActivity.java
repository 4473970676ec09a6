/*
 * Tells the user that no account exists for the credentials remembered in SettingsStorage and
 * offers a way back to entering them. Whether those credentials are a valid phone number decides
 * both the button label and which login screen the button opens, so the user returns to the same
 * kind of entry they used.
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
import ru.ralvoza.space.storages.SettingsStorage;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.utilities.ActivityUtils;
import ru.ralvoza.space.utilities.Validators;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

/**
 * Shown when the code check answers 507 e_not_created: no user is registered for the entered
 * phone or e-mail. The user can go back and enter other credentials or call support.
 */
public class LoginNewUserActivity extends BaseActivity implements IPublicZoneActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginNewUserActivity.class));
    }

    @Override
    protected RedBlockError getErrorView() {
        // The screen has no error block of its own.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atonx_login_new_user);
        String credentials = SettingsStorage.getCredentials();
        // Computed once here and captured by the click listener below, so the choice made at
        // creation holds even if the stored credentials change later.
        boolean isPhone = Validators.isValidPhoneNumber(credentials);
        ((TextView) findViewById(R.id.label_message)).setText(getString(R.string.login_new_user_message, credentials));
        TextView another = findViewById(R.id.button_enter);
        another.setText(isPhone ? R.string.login_try_another_phone : R.string.login_try_another_email);
        another.setOnClickListener(new SingleTapClickListener(v -> {
            if (isPhone) {
                LoginByPhoneNumberActivity.startWithoutAnimation(this);
            } else {
                LoginByEmailActivity.startWithoutAnimation(this);
            }
            // Runs after the next login screen is started. It closes this screen and the ones
            // below it in the task that share its affinity, so back cannot return to the earlier
            // login steps.
            finishAffinity();
        }));
        ActivityUtils.setupSupport((ViewGroup) findViewById(R.id.holder_support_service));
    }
}
