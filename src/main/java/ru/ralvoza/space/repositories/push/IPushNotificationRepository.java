/*
 * Declares the store for received push notifications and their moderator answers. It covers
 * loading, adding, marking pushes viewed by type, by message id or all at once, removing old
 * pushes and clearing. Methods that act without waiting return void, and queries return
 * Observables. Callers register NotifyEvents or ModerationPushEvents listeners to hear about
 * changes and new pushes.
 */
package ru.ralvoza.space.repositories.push;

import java.util.List;

import ru.ralvoza.space.database.entitiy.ModerationMessageEntity;
import ru.ralvoza.space.database.entitiy.PushEntity;

import rx.Observable;

public interface IPushNotificationRepository {

    Observable<List<PushEntity>> loadPushNotifications();
    void addNewPush(PushEntity pushEntity);
    void updatePortfolioOpenPushesViewed(boolean viewed);
    void updateApproveMessagePushesViewed(boolean viewed);
    void setPushListViewed();
    void setPushViewed(boolean viewed, String googleMessageId);

    void saveModeratorAnswer(ModerationMessageEntity moderationMessage);

    void setPushNotificationToken(String token);

    Observable<Void> removePushNotificationsOlderTime(long timeInMillis);

    Observable<Boolean> hasNewNotifications();

    Observable<Void> removeAll();

    void addNotifyEventsListener(NotifyEvents listener);

    void removeNotifyEventsListener(NotifyEvents listener);

    void addModerationPushListener(ModerationPushEvents listener);

    void removeModerationPushListener(ModerationPushEvents listener);

    List<String> getPushListViewed();

    Observable<List<PushEntity>> getPushNotificationsWithUnloadAnswer();
}
