/*
 * Receives permission request results forwarded unchanged from the activity's
 * onRequestPermissionsResult.
 */
package ru.ralvoza.space.activities.base.activity.permission;

public interface PermissionCallback {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
