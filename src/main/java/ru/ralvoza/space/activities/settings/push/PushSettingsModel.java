/*
 * Wraps the notification-settings REST calls in Rx observables that do the network work on a new
 * background thread and deliver results on the Android main thread. That lets the presenter update
 * views directly in its callbacks. Each subscription starts its own request.
 */
package ru.ralvoza.space.activities.settings.push;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.BaseResponse;
import ru.ralvoza.space.network.responses.NotificationConfigResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushSettingsModel implements IPushSettingsModel {

  @Override
  public Observable<NotificationConfigResponse> getNotificationConfig() {
    // A fresh thread is used for every subscription, and the response is observed on the main
    // thread.
    return RestClient.getNotifyService().getConfig()
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        ;
  }

  @Override
  public Observable<BaseResponse> saveNotificationConfig(
      boolean commentNotifications, boolean likesNotifications, boolean portfolioNotifications, boolean newMessagesNotifications,
      boolean referenceToUserNotifications) {
    // The five flags are passed through unchanged and in the same order to the service's
    // saveConfig.
    return RestClient.getNotifyService().saveConfig(commentNotifications, likesNotifications,
        portfolioNotifications, newMessagesNotifications, referenceToUserNotifications
    )
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        ;
  }
}
