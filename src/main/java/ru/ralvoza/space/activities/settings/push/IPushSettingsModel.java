/*
 * Declares the network operations for the push-notification settings screen. Both calls return Rx
 * observables, so nothing runs until the presenter subscribes.
 */
package ru.ralvoza.space.activities.settings.push;

import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.NotificationConfigResponse;

import rx.Observable;

public interface IPushSettingsModel {
    Observable<NotificationConfigResponse> getNotificationConfig();

    /**
     * The flags are positional, in this order; callers must map view-state fields to matching
     * positions.
     */
    Observable<BaseResponse> saveNotificationConfig(
        boolean commentNotifications, boolean likesNotifications,
        boolean portfolioNotifications, boolean newMessagesNotifications, boolean referenceToUserNotifications
    );
}
