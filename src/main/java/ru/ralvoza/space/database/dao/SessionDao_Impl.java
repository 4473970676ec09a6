/*
 * Keeps SessionEntity rows, each holding only an externalId string, in the sessions table. Insert,
 * delete and update adapters and one shared wipe statement are built once in the constructor
 * against the same database handle; every write runs in its own transaction that commits only when
 * no exception escapes. Reading returns all rows, rebuilding each entity through its constructor.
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

import ru.ralvoza.space.database.entitiy.SessionEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionDao_Impl implements SessionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SessionEntity> __insertionAdapterOfSessionEntity;

  private final EntityDeletionOrUpdateAdapter<SessionEntity> __deletionAdapterOfSessionEntity;

  private final EntityDeletionOrUpdateAdapter<SessionEntity> __updateAdapterOfSessionEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSessions;

  public SessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSessionEntity = new EntityInsertionAdapter<SessionEntity>(__db) {
      @Override
      public String createQuery() {
        // externalId is the only column written; OR REPLACE makes an insert that clashes on a
        // unique key replace the stored row rather than fail, and a null externalId is bound as
        // NULL.
        return "INSERT OR REPLACE INTO `sessions`(`externalId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SessionEntity value) {
        if (value.getExternalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getExternalId());
        }
      }
    };
    this.__deletionAdapterOfSessionEntity = new EntityDeletionOrUpdateAdapter<SessionEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by externalId; a null one is bound as NULL, which matches no row, so
        // nothing is removed.
        return "DELETE FROM `sessions` WHERE `externalId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SessionEntity value) {
        if (value.getExternalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getExternalId());
        }
      }
    };
    this.__updateAdapterOfSessionEntity = new EntityDeletionOrUpdateAdapter<SessionEntity>(__db) {
      @Override
      public String createQuery() {
        // The same externalId is bound to both placeholders, so the matched row keeps its value.
        return "UPDATE OR REPLACE `sessions` SET `externalId` = ? WHERE `externalId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SessionEntity value) {
        if (value.getExternalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getExternalId());
        }
        if (value.getExternalId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExternalId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllSessions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sessions";
        return _query;
      }
    };
  }

  @Override
  public long add(final SessionEntity item) {
    __db.beginTransaction();
    try {
      // Returns the row id reported by the insert, not the externalId.
      final long _result = __insertionAdapterOfSessionEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> addAll(final List<SessionEntity> item) {
    __db.beginTransaction();
    try {
      // All sessions go in under one transaction; one failure rolls back the batch, and ids come
      // back in list order.
      List<Long> _result = __insertionAdapterOfSessionEntity.insertAndReturnIdsList(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final SessionEntity item) {
    __db.beginTransaction();
    try {
      // The deleted-row count is discarded.
      __deletionAdapterOfSessionEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SessionEntity item) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSessionEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<SessionEntity> item) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSessionEntity.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSessions() {
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is returned even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSessions.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSessions.release(_stmt);
    }
  }

  @Override
  public List<SessionEntity> getAllSessions() {
    final String _sql = "SELECT * FROM sessions";
    // Zero argument slots: the query takes no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("externalId");
      // The list is presized with the row count; an empty table gives an empty list.
      final List<SessionEntity> _result = new ArrayList<SessionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SessionEntity _item;
        final String _tmpExternalId;
        // getString yields null for a NULL externalId, and that null goes straight into the
        // constructor.
        _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        _item = new SessionEntity(_tmpExternalId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled statement are freed on both normal return and exception.
      _cursor.close();
      _statement.release();
    }
  }
}
