/*
 * Extends SimpleDao for RepostInAnswer rows and adds a lookup of PublicationEntity records by an
 * int reply id.
 */
package ru.ralvoza.space.database.dao;

import java.util.List;

import ru.ralvoza.space.database.entitiy.PublicationEntity;
import ru.ralvoza.space.database.entitiy.RepostInAnswer;

public interface RepostInAnswerDao extends SimpleDao<RepostInAnswer> {

    List<PublicationEntity> getShadedMessagesForAnswer(int replyId);

}
