package ru.ralvoza.space.activities.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import ru.ralvoza.space.IPublicZoneActivity;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivity;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.utilities.ActivityUtils;

/**
 * Tells the user that access is blocked; the only way on is a call to support.
 */
public class BlockedAppActivity extends BaseActivity implements IPublicZoneActivity {

    /**
     * Also called with the application context, so the screen replaces the whole task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BlockedAppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected RedBlockError getErrorView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_app);
        ActivityUtils.setupSupport((ViewGroup) findViewById(R.id.holder_support_service));
    }

    @Override
    public void onBackPressed() {
        finishActivityAndTask();
    }
}
