package ru.ralvoza.space.database.dao;

import ru.ralvoza.space.database.entitiy.ModerationMessageEntity;

/**
 * Moderation answers; getAnswerByAnswerId returns null when there is none.
 */
public interface ModerationMessageDao extends SimpleDao<ModerationMessageEntity> {

    ModerationMessageEntity getAnswerByAnswerId(int messageId);
}
