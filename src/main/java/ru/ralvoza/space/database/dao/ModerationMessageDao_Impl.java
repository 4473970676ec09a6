/*
 * Stores and reads ModerationMessageEntity rows in the moderation_messages table through three
 * statement adapters built once in the constructor: one for insert, one for delete and one for
 * update, all bound to the RoomDatabase passed in. Each write method opens a transaction on that
 * database, runs its adapter, marks success and ends the transaction in finally, so an adapter
 * that throws leaves nothing committed. The one read method binds a push_id, reads at most the
 * first matching row column by column and maps it into a new entity, or returns null when nothing
 * matches.
 */
package ru.ralvoza.space.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import ru.ralvoza.space.database.entitiy.ModerationMessageEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ModerationMessageDao_Impl implements ModerationMessageDao {
  // Every adapter and method here goes through this one database, for both writes and the read.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfModerationMessageEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfModerationMessageEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfModerationMessageEntity;

  public ModerationMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind calls below must follow the column list in the query: placeholder n takes the nth
    // column, so adding or reordering a column means renumbering every bind after it.
    this.__insertionAdapterOfModerationMessageEntity = new EntityInsertionAdapter<ModerationMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert whose id already exists delete the old row and write this
        // one. nullif turns a bound id of 0 into NULL, so an entity with id 0 is inserted without
        // an explicit id value.
        return "INSERT OR REPLACE INTO `moderation_messages`(`id`,`push_id`,`author_name`,`author_img_url`,`publication_date`,`message`,`is_comment`,`answer_author_name`,`answer_author_img_url`,`answer_message`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModerationMessageEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPushId());
        // Nullable text fields bind SQL NULL explicitly instead of passing null to bindString.
        if (value.getAuthorName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAuthorName());
        }
        if (value.getAuthorImgUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAuthorImgUrl());
        }
        stmt.bindLong(5, value.getPublicationDate());
        if (value.getMessage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessage());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0. The read path turns any
        // non-zero value back into true.
        _tmp = value.isComment() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getAnswerAuthorName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAnswerAuthorName());
        }
        if (value.getAnswerAuthorImgUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAnswerAuthorImgUrl());
        }
        if (value.getAnswerMessage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAnswerMessage());
        }
      }
    };
    // Deletes by id alone and ignores the entity's other fields.
    this.__deletionAdapterOfModerationMessageEntity = new EntityDeletionOrUpdateAdapter<ModerationMessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `moderation_messages` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModerationMessageEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfModerationMessageEntity = new EntityDeletionOrUpdateAdapter<ModerationMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets the update overwrite another row that would clash on a unique
        // constraint, where a plain UPDATE would fail.
        return "UPDATE OR REPLACE `moderation_messages` SET `id` = ?,`push_id` = ?,`author_name` = ?,`author_img_url` = ?,`publication_date` = ?,`message` = ?,`is_comment` = ?,`answer_author_name` = ?,`answer_author_img_url` = ?,`answer_message` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModerationMessageEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPushId());
        if (value.getAuthorName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAuthorName());
        }
        if (value.getAuthorImgUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAuthorImgUrl());
        }
        stmt.bindLong(5, value.getPublicationDate());
        if (value.getMessage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessage());
        }
        final int _tmp;
        _tmp = value.isComment() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getAnswerAuthorName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAnswerAuthorName());
        }
        if (value.getAnswerAuthorImgUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAnswerAuthorImgUrl());
        }
        if (value.getAnswerMessage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAnswerMessage());
        }
        // Parameter 11 fills the WHERE clause with the same id as parameter 1, so the row is found
        // by the entity's current id and its id stays unchanged.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  @Override
  public long add(final ModerationMessageEntity entity) {
    // endTransaction in finally commits only if setTransactionSuccessful was reached. If the
    // insert throws, the transaction rolls back and the exception propagates.
    __db.beginTransaction();
    try {
      // Returns the rowid of the newly inserted row.
      long _result = __insertionAdapterOfModerationMessageEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> addAll(final List<ModerationMessageEntity> entities) {
    __db.beginTransaction();
    try {
      // All inserts share one transaction, so one failure rolls back the whole batch. Ids come
      // back in the same order as the entities.
      List<Long> _result = __insertionAdapterOfModerationMessageEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final ModerationMessageEntity entity) {
    __db.beginTransaction();
    try {
      // handle's affected-row count is discarded, so removing an entity with no matching row fails
      // silently.
      __deletionAdapterOfModerationMessageEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ModerationMessageEntity entity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfModerationMessageEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<ModerationMessageEntity> entities) {
    __db.beginTransaction();
    try {
      // Every entity is updated inside one transaction, so either all updates commit or none do.
      __updateAdapterOfModerationMessageEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ModerationMessageEntity getAnswerByAnswerId(final int messageId) {
    // Matches on the push_id column, using the given messageId as its value.
    final String _sql = "SELECT * FROM moderation_messages WHERE push_id = ?";
    // Borrows a pooled query with one argument slot. It must be released in finally so the slot
    // returns to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageId);
    // The query runs outside any transaction opened by this class.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if a column is missing, so a schema mismatch shows up here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPushId = _cursor.getColumnIndexOrThrow("push_id");
      final int _cursorIndexOfAuthorName = _cursor.getColumnIndexOrThrow("author_name");
      final int _cursorIndexOfAuthorImgUrl = _cursor.getColumnIndexOrThrow("author_img_url");
      final int _cursorIndexOfPublicationDate = _cursor.getColumnIndexOrThrow("publication_date");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfIsComment = _cursor.getColumnIndexOrThrow("is_comment");
      final int _cursorIndexOfAnswerAuthorName = _cursor.getColumnIndexOrThrow("answer_author_name");
      final int _cursorIndexOfAnswerAuthorImgUrl = _cursor.getColumnIndexOrThrow("answer_author_img_url");
      final int _cursorIndexOfAnswerMessage = _cursor.getColumnIndexOrThrow("answer_message");
      final ModerationMessageEntity _result;
      // Only the first row is read. If several rows share the push_id, the query has no ORDER BY,
      // so which one comes first is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new ModerationMessageEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpPushId;
        _tmpPushId = _cursor.getInt(_cursorIndexOfPushId);
        _result.setPushId(_tmpPushId);
        final String _tmpAuthorName;
        _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        _result.setAuthorName(_tmpAuthorName);
        final String _tmpAuthorImgUrl;
        _tmpAuthorImgUrl = _cursor.getString(_cursorIndexOfAuthorImgUrl);
        _result.setAuthorImgUrl(_tmpAuthorImgUrl);
        final long _tmpPublicationDate;
        _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
        _result.setPublicationDate(_tmpPublicationDate);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _result.setMessage(_tmpMessage);
        final boolean _tmpIsComment;
        final int _tmp;
        // Any non-zero stored value maps to true.
        _tmp = _cursor.getInt(_cursorIndexOfIsComment);
        _tmpIsComment = _tmp != 0;
        _result.setComment(_tmpIsComment);
        final String _tmpAnswerAuthorName;
        _tmpAnswerAuthorName = _cursor.getString(_cursorIndexOfAnswerAuthorName);
        _result.setAnswerAuthorName(_tmpAnswerAuthorName);
        final String _tmpAnswerAuthorImgUrl;
        _tmpAnswerAuthorImgUrl = _cursor.getString(_cursorIndexOfAnswerAuthorImgUrl);
        _result.setAnswerAuthorImgUrl(_tmpAnswerAuthorImgUrl);
        final String _tmpAnswerMessage;
        _tmpAnswerMessage = _cursor.getString(_cursorIndexOfAnswerMessage);
        _result.setAnswerMessage(_tmpAnswerMessage);
      } else {
        // When no row matches, the result is null, not an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement frees both, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
