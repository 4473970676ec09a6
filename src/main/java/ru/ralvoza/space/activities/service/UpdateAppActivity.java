/*
 * Shows the forced update screen and sends the user to this package's store page. start clears the
 * task. The button opens the store app or, if no activity handles the market link, the store web
 * page. Back finishes the activity together with its task.
 */
package ru.ralvoza.space.activities.service;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import ru.ralvoza.space.IPublicZoneActivity;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

/**
 * The server no longer serves this version: the user can only go to the store and update.
 */
public class UpdateAppActivity extends BaseActivity implements IPublicZoneActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, UpdateAppActivity.class);
        // NEW_TASK lets start work from a context that is not an activity. CLEAR_TASK makes this
        // screen the only one in its task, so Back cannot return into the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected RedBlockError getErrorView() {
        // Returns null because this screen has no red error block.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
        TextView button = findViewById(R.id.button_enter);
        button.setText(R.string.update_app_button);
        button.setOnClickListener(new SingleTapClickListener(v -> openStore()));
    }

    private void openStore() {
        try {
            // The market scheme with this app's own package name opens the store app directly on
            // its page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public void onBackPressed() {
        finishActivityAndTask();
    }
}
