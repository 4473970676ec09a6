/*
 * Lets callers request and check runtime permissions, and register a single listener for request
 * results.
 */
package ru.ralvoza.space.activities.base.activity.permission;

public interface IPermissionManager {

    void requestPermission(int requestCode, String... permission);

    boolean checkPermission(String permission);

    void setPermissionCallback(PermissionCallback permissionCallback);
}
