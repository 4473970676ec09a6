/*
 * Stores, updates and reads push notification rows in the SQLite table pushes through Room,
 * implementing PushDao. The constructor builds one insert, one delete and one update adapter that
 * bind a PushEntity's fields to positional parameters, plus five shared fixed-SQL statements for
 * bulk changes. Each write method runs inside its own transaction on __db, so a failure before
 * setTransactionSuccessful rolls that call back. Read methods run a query, map cursor columns back
 * onto new PushEntity objects or plain values, and close the cursor and release the query in a
 * finally block.
 */
package ru.ralvoza.space.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.database.converters.PushTypeConverter;
import ru.ralvoza.space.database.entitiy.PushEntity;
import ru.ralvoza.space.database.entitiy.PushTypes;

@SuppressWarnings("unchecked")
public final class PushDao_Impl implements PushDao {
  /**
   * Every adapter and shared statement is built against this database, and each write method opens
   * and ends its transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Binds all 14 columns of a PushEntity. Used by add and addAll.
   */
  private final EntityInsertionAdapter<PushEntity> __insertionAdapterOfPushEntity;

  /**
   * Binds only the entity's id, so any other field values on the passed entity do not affect which
   * row is deleted.
   */
  private final EntityDeletionOrUpdateAdapter<PushEntity> __deletionAdapterOfPushEntity;

  /**
   * Rewrites all 14 columns of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<PushEntity> __updateAdapterOfPushEntity;

  /**
   * Each SharedSQLiteStatement below holds one reusable compiled statement. Callers must acquire
   * it before use and release it afterwards so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetPushViewed;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePushNotificationViewedByType;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  private final SharedSQLiteStatement __preparedStmtOfRemovePushNotificationsOlderTime;

  private final SharedSQLiteStatement __preparedStmtOfViewAll;

  /**
   * Only builds the adapters and statements. No SQL runs until one of the DAO methods is called.
   */
  public PushDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPushEntity = new EntityInsertionAdapter<PushEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so the table picks the key rather than storing
        // a literal 0. OR REPLACE makes a conflicting existing row be replaced instead of failing
        // the insert.
        return "INSERT OR REPLACE INTO `pushes`(`id`,`message`,`receive_date`,`message_id`,`comments_id`,`push_type`,`viewed`,`showcase_product_id`,`showcase_category`,`showcase_tag`,`showcase_grouping`,`moderating_message_id`,`fb_internal_push_id`,`google_message_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushEntity value) {
        // Parameter positions 1 to 14 follow the column list in createQuery. Reordering either one
        // without the other would write values into the wrong columns. Each nullable field is
        // bound as NULL when absent.
        stmt.bindLong(1, value.getId());
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
        if (value.getReceiveDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getReceiveDate());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessageId());
        }
        if (value.getCommentsId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCommentsId());
        }
        final String _tmp;
        // The enum is stored as the String that PushTypeConverter produces. A null result is
        // stored as NULL.
        _tmp = PushTypeConverter.fromPushTypes(value.getPushType());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final int _tmp_1;
        // Booleans are stored as 1 or 0. The read methods treat any nonzero value as true.
        _tmp_1 = value.isViewed() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getShowcaseProductId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShowcaseProductId());
        }
        if (value.getShowcaseCategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getShowcaseCategory());
        }
        if (value.getShowcaseTag() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShowcaseTag());
        }
        final int _tmp_2;
        _tmp_2 = value.isShowcaseGrouping() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        if (value.getModeratingMessageId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getModeratingMessageId());
        }
        if (value.getFirebasrePushId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFirebasrePushId());
        }
        if (value.getGoogleMessageId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGoogleMessageId());
        }
      }
    };
    this.__deletionAdapterOfPushEntity = new EntityDeletionOrUpdateAdapter<PushEntity>(__db) {
      @Override
      public String createQuery() {
        // Matching on id alone means a PushEntity whose id is not in the table deletes nothing.
        return "DELETE FROM `pushes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPushEntity = new EntityDeletionOrUpdateAdapter<PushEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is set to the same value it is matched on. OR REPLACE means a unique-constraint
        // conflict removes the other conflicting row rather than aborting the update.
        return "UPDATE OR REPLACE `pushes` SET `id` = ?,`message` = ?,`receive_date` = ?,`message_id` = ?,`comments_id` = ?,`push_type` = ?,`viewed` = ?,`showcase_product_id` = ?,`showcase_category` = ?,`showcase_tag` = ?,`showcase_grouping` = ?,`moderating_message_id` = ?,`fb_internal_push_id` = ?,`google_message_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
        if (value.getReceiveDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getReceiveDate());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessageId());
        }
        if (value.getCommentsId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCommentsId());
        }
        final String _tmp;
        _tmp = PushTypeConverter.fromPushTypes(value.getPushType());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isViewed() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getShowcaseProductId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShowcaseProductId());
        }
        if (value.getShowcaseCategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getShowcaseCategory());
        }
        if (value.getShowcaseTag() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShowcaseTag());
        }
        final int _tmp_2;
        _tmp_2 = value.isShowcaseGrouping() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        if (value.getModeratingMessageId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getModeratingMessageId());
        }
        if (value.getFirebasrePushId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFirebasrePushId());
        }
        if (value.getGoogleMessageId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGoogleMessageId());
        }
        // Parameter 15 feeds the WHERE clause. It is bound from the same getId() as parameter 1,
        // so the update never moves a row to a different id.
        stmt.bindLong(15, value.getId());
      }
    };
    this.__preparedStmtOfSetPushViewed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the google_message_id column, not message_id, even though setPushViewed names
        // its argument message_id.
        final String _query = "UPDATE pushes SET viewed = ?  WHERE google_message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePushNotificationViewedByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE pushes SET viewed = ?  WHERE push_type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pushes";
        return _query;
      }
    };
    this.__preparedStmtOfRemovePushNotificationsOlderTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The expression turns receive_date into a whole day count by integer division. For
        // example, 172800000 gives 172800, then 2880, then 48, then 2. Such a row is deleted when
        // the bound value is 2 or more. Rows with a NULL receive_date compare as NULL and are
        // kept.
        final String _query = "DELETE FROM pushes WHERE  (pushes.receive_date/ 1000 / 60 / 60 / 24)<= ?";
        return _query;
      }
    };
    this.__preparedStmtOfViewAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE pushes SET viewed = 1";
        return _query;
      }
    };
  }

  @Override
  public long add(final PushEntity push) {
    // The transaction wraps even a single insert, so the insert and the returned id belong to one
    // committed unit.
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite assigned or kept for the inserted row.
      long _result = __insertionAdapterOfPushEntity.insertAndReturnId(push);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> addAll(final List<PushEntity> items) {
    __db.beginTransaction();
    try {
      // All items are inserted in one transaction. An exception on any item rolls back the whole
      // batch, and no ids are returned in that case.
      List<Long> _result = __insertionAdapterOfPushEntity.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final PushEntity push) {
    __db.beginTransaction();
    try {
      // The count of deleted rows returned by handle is ignored, so removing a missing entity is
      // silent.
      __deletionAdapterOfPushEntity.handle(push);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PushEntity push) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPushEntity.handle(push);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<PushEntity> push) {
    __db.beginTransaction();
    try {
      // Every entity in the list is updated in the same transaction, so either all updates commit
      // or none do.
      __updateAdapterOfPushEntity.handleMultiple(push);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setPushViewed(final String message_id, final boolean viewed) {
    // The statement is acquired before the transaction begins and released only after
    // endTransaction in the finally block, so it goes back to the shared slot even when the update
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetPushViewed.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = viewed ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      // A null id is bound as NULL. Because "= NULL" is never true in SQL, no row changes in that
      // case.
      if (message_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, message_id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetPushViewed.release(_stmt);
    }
  }

  @Override
  public void updatePushNotificationViewedByType(final boolean viewed, final PushTypes pushType) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePushNotificationViewedByType.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = viewed ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      final String _tmp_1;
      // Uses the same converter as the insert and update adapters, so the WHERE value matches the
      // stored form. A null conversion result matches no rows.
      _tmp_1 = PushTypeConverter.fromPushTypes(pushType);
      if (_tmp_1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _tmp_1);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePushNotificationViewedByType.release(_stmt);
    }
  }

  @Override
  public void removeAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row in pushes, with no filter.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  @Override
  public void removePushNotificationsOlderTime(final long days) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemovePushNotificationsOlderTime.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The bound value is compared with the day count computed in the SQL, not with an age
      // relative to now.
      _stmt.bindLong(_argIndex, days);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemovePushNotificationsOlderTime.release(_stmt);
    }
  }

  @Override
  public void viewAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfViewAll.acquire();
    __db.beginTransaction();
    try {
      // Sets viewed to 1 on every row, including rows already viewed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfViewAll.release(_stmt);
    }
  }

  @Override
  public List<PushEntity> findAll() {
    // In SQLite, NULLs sort lowest, so rows with no receive_date come last under DESC.
    final String _sql = "SELECT * FROM pushes ORDER BY receive_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is missing from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfReceiveDate = _cursor.getColumnIndexOrThrow("receive_date");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfCommentsId = _cursor.getColumnIndexOrThrow("comments_id");
      final int _cursorIndexOfPushType = _cursor.getColumnIndexOrThrow("push_type");
      final int _cursorIndexOfViewed = _cursor.getColumnIndexOrThrow("viewed");
      final int _cursorIndexOfShowcaseProductId = _cursor.getColumnIndexOrThrow("showcase_product_id");
      final int _cursorIndexOfShowcaseCategory = _cursor.getColumnIndexOrThrow("showcase_category");
      final int _cursorIndexOfShowcaseTag = _cursor.getColumnIndexOrThrow("showcase_tag");
      final int _cursorIndexOfShowcaseGrouping = _cursor.getColumnIndexOrThrow("showcase_grouping");
      final int _cursorIndexOfModeratingMessageId = _cursor.getColumnIndexOrThrow("moderating_message_id");
      final int _cursorIndexOfFirebasrePushId = _cursor.getColumnIndexOrThrow("fb_internal_push_id");
      final int _cursorIndexOfGoogleMessageId = _cursor.getColumnIndexOrThrow("google_message_id");
      // The list is presized to the row count. An empty table yields an empty list, not null.
      final List<PushEntity> _result = new ArrayList<PushEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PushEntity _item;
        _item = new PushEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final Long _tmpReceive_date;
        // The null check is needed because getLong would return 0 for NULL, making a missing date
        // look like a real value.
        if (_cursor.isNull(_cursorIndexOfReceiveDate)) {
          _tmpReceive_date = null;
        } else {
          _tmpReceive_date = _cursor.getLong(_cursorIndexOfReceiveDate);
        }
        _item.setReceiveDate(_tmpReceive_date);
        final String _tmpMessage_id;
        _tmpMessage_id = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessage_id);
        final String _tmpComments_id;
        _tmpComments_id = _cursor.getString(_cursorIndexOfCommentsId);
        _item.setCommentsId(_tmpComments_id);
        final PushTypes _tmpPush_type;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPushType);
        _tmpPush_type = PushTypeConverter.toPushTypes(_tmp);
        _item.setPushType(_tmpPush_type);
        final boolean _tmpViewed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfViewed);
        // Reads the stored 1 or 0 back as a boolean. Any nonzero value counts as viewed.
        _tmpViewed = _tmp_1 != 0;
        _item.setViewed(_tmpViewed);
        final String _tmpShowcase_product_id;
        _tmpShowcase_product_id = _cursor.getString(_cursorIndexOfShowcaseProductId);
        _item.setShowcaseProductId(_tmpShowcase_product_id);
        final String _tmpShowcase_category;
        _tmpShowcase_category = _cursor.getString(_cursorIndexOfShowcaseCategory);
        _item.setShowcaseCategory(_tmpShowcase_category);
        final String _tmpShowcase_tag;
        _tmpShowcase_tag = _cursor.getString(_cursorIndexOfShowcaseTag);
        _item.setShowcaseTag(_tmpShowcase_tag);
        final boolean _tmpShowcase_grouping;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowcaseGrouping);
        _tmpShowcase_grouping = _tmp_2 != 0;
        _item.setShowcaseGrouping(_tmpShowcase_grouping);
        final String _tmpModerating_message_id;
        _tmpModerating_message_id = _cursor.getString(_cursorIndexOfModeratingMessageId);
        _item.setModeratingMessageId(_tmpModerating_message_id);
        final String _tmpFirebase_push_id;
        _tmpFirebase_push_id = _cursor.getString(_cursorIndexOfFirebasrePushId);
        _item.setFirebasrePushId(_tmpFirebase_push_id);
        final String _tmpGoogle_message_id;
        _tmpGoogle_message_id = _cursor.getString(_cursorIndexOfGoogleMessageId);
        _item.setGoogleMessageId(_tmpGoogle_message_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query object is released, and both happen even if
      // the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasUnViewed() {
    // An aggregate without GROUP BY returns exactly one row, 1 or 0. Rows whose viewed is NULL do
    // not match viewed = 0 and are not counted.
    final String _sql = "SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END FROM pushes WHERE  viewed =0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final boolean _result;
      // The else branch returns false if the cursor has no first row.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getPushListViewed() {
    // Reads the message_id column, not google_message_id. Duplicate values are returned as many
    // times as they occur.
    final String _sql = "SELECT message_id FROM pushes WHERE viewed = 1 AND message_id IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PushEntity> findAllPushesWithoutAnswersMessage() {
    // The LEFT JOIN keeps each MODERATION_ANSWER push, and the IS NULL test keeps only those with
    // no moderation_messages row pointing at them. For example, with such pushes 5 and 7 and one
    // moderation message whose push_id is 5, only push 7 is returned. Matched pushes are dropped,
    // so the join never duplicates a result.
    final String _sql = "SELECT p.* FROM (select *  FROM pushes WHERE push_type = 'MODERATION_ANSWER') as p LEFT JOIN moderation_messages ON (moderation_messages.push_id=p.id) WHERE moderation_messages.push_id IS NULL OR 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Selecting p.* keeps the pushes column names, so the same by-name mapping as findAll
      // applies here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfReceiveDate = _cursor.getColumnIndexOrThrow("receive_date");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfCommentsId = _cursor.getColumnIndexOrThrow("comments_id");
      final int _cursorIndexOfPushType = _cursor.getColumnIndexOrThrow("push_type");
      final int _cursorIndexOfViewed = _cursor.getColumnIndexOrThrow("viewed");
      final int _cursorIndexOfShowcaseProductId = _cursor.getColumnIndexOrThrow("showcase_product_id");
      final int _cursorIndexOfShowcaseCategory = _cursor.getColumnIndexOrThrow("showcase_category");
      final int _cursorIndexOfShowcaseTag = _cursor.getColumnIndexOrThrow("showcase_tag");
      final int _cursorIndexOfShowcaseGrouping = _cursor.getColumnIndexOrThrow("showcase_grouping");
      final int _cursorIndexOfModeratingMessageId = _cursor.getColumnIndexOrThrow("moderating_message_id");
      final int _cursorIndexOfFirebasrePushId = _cursor.getColumnIndexOrThrow("fb_internal_push_id");
      final int _cursorIndexOfGoogleMessageId = _cursor.getColumnIndexOrThrow("google_message_id");
      final List<PushEntity> _result = new ArrayList<PushEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PushEntity _item;
        _item = new PushEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final Long _tmpReceive_date;
        if (_cursor.isNull(_cursorIndexOfReceiveDate)) {
          _tmpReceive_date = null;
        } else {
          _tmpReceive_date = _cursor.getLong(_cursorIndexOfReceiveDate);
        }
        _item.setReceiveDate(_tmpReceive_date);
        final String _tmpMessage_id;
        _tmpMessage_id = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessage_id);
        final String _tmpComments_id;
        _tmpComments_id = _cursor.getString(_cursorIndexOfCommentsId);
        _item.setCommentsId(_tmpComments_id);
        final PushTypes _tmpPush_type;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPushType);
        _tmpPush_type = PushTypeConverter.toPushTypes(_tmp);
        _item.setPushType(_tmpPush_type);
        final boolean _tmpViewed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfViewed);
        _tmpViewed = _tmp_1 != 0;
        _item.setViewed(_tmpViewed);
        final String _tmpShowcase_product_id;
        _tmpShowcase_product_id = _cursor.getString(_cursorIndexOfShowcaseProductId);
        _item.setShowcaseProductId(_tmpShowcase_product_id);
        final String _tmpShowcase_category;
        _tmpShowcase_category = _cursor.getString(_cursorIndexOfShowcaseCategory);
        _item.setShowcaseCategory(_tmpShowcase_category);
        final String _tmpShowcase_tag;
        _tmpShowcase_tag = _cursor.getString(_cursorIndexOfShowcaseTag);
        _item.setShowcaseTag(_tmpShowcase_tag);
        final boolean _tmpShowcase_grouping;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowcaseGrouping);
        _tmpShowcase_grouping = _tmp_2 != 0;
        _item.setShowcaseGrouping(_tmpShowcase_grouping);
        final String _tmpModerating_message_id;
        _tmpModerating_message_id = _cursor.getString(_cursorIndexOfModeratingMessageId);
        _item.setModeratingMessageId(_tmpModerating_message_id);
        final String _tmpFirebase_push_id;
        _tmpFirebase_push_id = _cursor.getString(_cursorIndexOfFirebasrePushId);
        _item.setFirebasrePushId(_tmpFirebase_push_id);
        final String _tmpGoogle_message_id;
        _tmpGoogle_message_id = _cursor.getString(_cursorIndexOfGoogleMessageId);
        _item.setGoogleMessageId(_tmpGoogle_message_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
