/*
 * Data-free item that makes the adapter show the notification settings row, which is wired to the
 * settings callback.
 */
package ru.ralvoza.space.activities.pushes.viewitem;

public class NotificationSettingsViewItem extends BaseViewItem {
    public NotificationSettingsViewItem() {
        setViewType(ViewType.NOTIFICATION_SETTINGS);
    }
}
