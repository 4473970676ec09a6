/*
 * Stores links between answers and reposted publications in the reposts_in_answers table and reads
 * back the publications linked to one answer. Each write method runs one of three statement
 * adapters, built once in the constructor, inside its own database transaction, so a failure
 * inside the adapter rolls the change back when endTransaction runs. The read method runs a join
 * against publications outside any transaction and copies each row into a new PublicationEntity.
 * All members share the single database handle passed to the constructor.
 */
package ru.ralvoza.space.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.database.converters.DateConverter;
import ru.ralvoza.space.database.entitiy.PublicationEntity;
import ru.ralvoza.space.database.entitiy.RepostInAnswer;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RepostInAnswerDao_Impl implements RepostInAnswerDao {
  // Database handle that opens the transaction for every write and runs the join query; the three
  // adapters are bound to it as well.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RepostInAnswer> __insertionAdapterOfRepostInAnswer;

  private final EntityDeletionOrUpdateAdapter<RepostInAnswer> __deletionAdapterOfRepostInAnswer;

  private final EntityDeletionOrUpdateAdapter<RepostInAnswer> __updateAdapterOfRepostInAnswer;

  public RepostInAnswerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRepostInAnswer = new EntityInsertionAdapter<RepostInAnswer>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an item with no id yet (id 0) is written without
        // one and the table supplies it, while a nonzero id is written as given; OR REPLACE makes
        // a row that clashes on a unique key be replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `reposts_in_answers`(`id`,`answer_id`,`repost_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RepostInAnswer value) {
        // Placeholder order must match the column list above: 1 id, 2 answer_id, 3 repost_id.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAnswerId());
        stmt.bindLong(3, value.getRepostId());
      }
    };
    this.__deletionAdapterOfRepostInAnswer = new EntityDeletionOrUpdateAdapter<RepostInAnswer>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone, so only the item's id matters for deletion.
        return "DELETE FROM `reposts_in_answers` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RepostInAnswer value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRepostInAnswer = new EntityDeletionOrUpdateAdapter<RepostInAnswer>(__db) {
      @Override
      public String createQuery() {
        // The fourth placeholder is the WHERE key, bound to the same id as the SET clause, so the
        // matched row keeps its id while its two link columns are overwritten.
        return "UPDATE OR REPLACE `reposts_in_answers` SET `id` = ?,`answer_id` = ?,`repost_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RepostInAnswer value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAnswerId());
        stmt.bindLong(3, value.getRepostId());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long add(final RepostInAnswer item) {
    __db.beginTransaction();
    try {
      // Returns the row id the database reports for the inserted row, which for a zero id is the
      // one it assigned.
      final long _result = __insertionAdapterOfRepostInAnswer.insertAndReturnId(item);
      // Marking success before the finally block is what lets endTransaction commit; an exception
      // skips this call and the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> addAll(final List<RepostInAnswer> item) {
    __db.beginTransaction();
    try {
      // Inserts all items inside one transaction, so one failing item undoes the whole batch; ids
      // come back in the list's order.
      List<Long> _result = __insertionAdapterOfRepostInAnswer.insertAndReturnIdsList(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final RepostInAnswer item) {
    __db.beginTransaction();
    try {
      // The number of deleted rows is ignored; deleting an id that is not stored simply changes
      // nothing.
      __deletionAdapterOfRepostInAnswer.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RepostInAnswer item) {
    __db.beginTransaction();
    try {
      __updateAdapterOfRepostInAnswer.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<RepostInAnswer> item) {
    __db.beginTransaction();
    try {
      // Every item is updated inside the same transaction, so they are committed together or not
      // at all.
      __updateAdapterOfRepostInAnswer.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PublicationEntity> getShadedMessagesForAnswer(final int responseId) {
    // The inner join keeps only publications that have a link row with the given answer_id; an
    // answer with no links yields an empty list, and if two link rows join the same answer to the
    // same publication it appears twice.
    final String _sql = "SELECT publications.* FROM publications INNER JOIN reposts_in_answers ON  publications.`id` = reposts_in_answers.repost_id WHERE reposts_in_answers.answer_id = ?";
    // The pooled query holds one argument slot and must be released in the finally block below,
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, responseId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if the
      // result lacks any of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfAuthorId = _cursor.getColumnIndexOrThrow("author_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfHtmlBody = _cursor.getColumnIndexOrThrow("body_html");
      final int _cursorIndexOfViewCount = _cursor.getColumnIndexOrThrow("view_count");
      final int _cursorIndexOfPrivate = _cursor.getColumnIndexOrThrow("private");
      // getCount only sizes the list up front; rows are added one per cursor step.
      final List<PublicationEntity> _result = new ArrayList<PublicationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PublicationEntity _item;
        _item = new PublicationEntity();
        final Integer _tmpId;
        // Nullable numeric columns are checked first because getInt cannot express NULL; a NULL id
        // becomes a null Integer.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        // The raw timestamp, possibly null, is handed to DateConverter, which decides how it
        // becomes the entity's date value.
        _item.setCreatedAt(DateConverter.fromTimestamp(_tmp));
        final String _tmpMessageType;
        // getString returns null for a NULL column, so the text fields need no separate null
        // check.
        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        _item.setMessageType(_tmpMessageType);
        final String _tmpAuthorId;
        _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
        _item.setAuthorId(_tmpAuthorId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpHtmlBody;
        _tmpHtmlBody = _cursor.getString(_cursorIndexOfHtmlBody);
        _item.setHtmlBody(_tmpHtmlBody);
        final Integer _tmpViewCount;
        if (_cursor.isNull(_cursorIndexOfViewCount)) {
          _tmpViewCount = null;
        } else {
          _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        }
        _item.setViewCount(_tmpViewCount);
        final Boolean _tmpIsPrivate;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPrivate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
        }
        // The private flag is stored as an integer: NULL stays null, 0 becomes false and any other
        // value, for example 1 or 5, becomes true.
        _tmpIsPrivate = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setPrivate(_tmpIsPrivate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement in finally frees both even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
