/*
 * Extends the base response with the notification settings object that Gson reads from
 * notification_config; it is null when the key is missing.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

public class NotificationConfigResponse extends BaseResponse {

    @SerializedName("notification_config")
    private NotificationConfig notificationConfig;

    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public void setNotificationConfig(NotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }
}
