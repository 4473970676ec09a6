/*
 * Base activity for runtime permissions, built on the event-tracking activity. Requests go through
 * ActivityCompat, and checks compare the result with PERMISSION_GRANTED. Each result is first
 * passed to the registered callback, then inspected here. If any permission is denied, or a
 * started activity returns ON_RESULT_DENIED, a long snackbar appears whose action opens this app's
 * system settings page together with a hint toast.
 */
package ru.ralvoza.space.activities.base.activity.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.activity.tracker.TrackEventsActivity;

public class PermissionActivity extends TrackEventsActivity implements IPermissionManager {

    /**
     * A result code, not a request code: any activity started for a result that finishes with this
     * code makes onActivityResult show the settings snackbar.
     */
    protected static final int ON_RESULT_DENIED = 123;

    /**
     * Only one callback is held. Setting a new one replaces the old, and null stops forwarding.
     */
    private PermissionCallback permissionCallback;

    @Override
    public void requestPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionCallback != null) permissionCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Stops at the first denial, so several denied permissions still produce one snackbar. An
        // empty grantResults array produces none.
        for (int grant : grantResults) {
            if (grant == PackageManager.PERMISSION_DENIED) {
                showNoPermissionSnackbar();
                break;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showNoPermissionSnackbar() {
        // Skipped while the activity is finishing, because its window is about to go away.
        if (isFinishing()) return;

        // Anchored to the content view, so the snackbar sits inside this activity's layout.
        Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), R.string.snackbar_settings_text, Snackbar.LENGTH_LONG)
                .setAction(R.string.snackbar_settings_button, v -> {
                    openApplicationSettings();
                    Toast.makeText(getApplicationContext(), R.string.settings_permissions_hint, Toast.LENGTH_SHORT).show();
                })
                .show();
    }

    public void openApplicationSettings() {
        // The "package:" URI with this app's own package name opens the details screen for this
        // app rather than a generic settings list.
        Intent appSettingsIntent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        startActivity(appSettingsIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // Other result codes are ignored here; subclasses handle them after calling super.
            case ON_RESULT_DENIED:
                showNoPermissionSnackbar();
                break;
        }
    }
}
