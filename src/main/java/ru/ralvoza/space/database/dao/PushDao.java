/*
 * Declares push storage operations beyond the SimpleDao basics: marking pushes viewed one at a
 * time, all at once or by type, checking for unviewed ones, listing, removing by age and clearing
 * everything.
 */
package ru.ralvoza.space.database.dao;

import java.util.List;

import ru.ralvoza.space.database.entitiy.PushEntity;
import ru.ralvoza.space.database.entitiy.PushTypes;

public interface PushDao extends SimpleDao<PushEntity> {

    void setPushViewed(final String pushId, final boolean viewed);

    List<String> getPushListViewed();

    boolean hasUnViewed();

    void viewAll();

    void updatePushNotificationViewedByType(final boolean viewed, final PushTypes type);

    void removePushNotificationsOlderTime(final long time);

    List<PushEntity> findAllPushesWithoutAnswersMessage();

    List<PushEntity> findAll();

    void removeAll();

}
