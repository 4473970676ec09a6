/*
 * Stores rows that pair a quotation key with an int widget id in the quotations_in_widgets table.
 * The constructor builds insert, delete and update adapters plus four reusable delete statements,
 * and each public write runs one of them in a database transaction that is rolled back if it
 * throws before setTransactionSuccessful. Shared statements are acquired per call and released in
 * finally after the transaction ends. getByKey binds the key to a pooled query, copies the first
 * row into a new entity and releases the cursor and query afterwards.
 */
package ru.ralvoza.space.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import ru.ralvoza.space.database.entitiy.QuotationsInWidgets;

@SuppressWarnings("unchecked")
public final class QuotationInWidgetDao_Impl implements QuotationInWidgetDao {
  private final RoomDatabase __db;

  /**
   * Binds id, quotation key and widget id for the INSERT OR REPLACE used by add and addAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfQuotationsInWidgets;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfQuotationsInWidgets;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfQuotationsInWidgets;

  private final SharedSQLiteStatement __preparedStmtOfRemoveByWidgetAndKey;

  private final SharedSQLiteStatement __preparedStmtOfRemoveByWidget;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  private final SharedSQLiteStatement __preparedStmtOfRemoveByKey;

  public QuotationInWidgetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuotationsInWidgets = new EntityInsertionAdapter<QuotationsInWidgets>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is stored as NULL so SQLite assigns a new row id
        return "INSERT OR REPLACE INTO `quotations_in_widgets`(`id`,`quotation_key`,`widget_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuotationsInWidgets value) {
        // The id is a primitive, so it is always bound as a number; an entity with id 0 gets a
        // fresh id from SQLite, while one with id 5 replaces any existing row 5.
        stmt.bindLong(1, value.getId());
        if (value.getQuotationId() == null) {
          stmt.bindNull(2);
        } else {
          // A null quotation key is stored as NULL.
          stmt.bindString(2, value.getQuotationId());
        }
        stmt.bindLong(3, value.getWidgetId());
      }
    };
    this.__deletionAdapterOfQuotationsInWidgets = new EntityDeletionOrUpdateAdapter<QuotationsInWidgets>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `quotations_in_widgets` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuotationsInWidgets value) {
        // Rows are deleted by id only; the key and widget id of the entity are not consulted.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfQuotationsInWidgets = new EntityDeletionOrUpdateAdapter<QuotationsInWidgets>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `quotations_in_widgets` SET `id` = ?,`quotation_key` = ?,`widget_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuotationsInWidgets value) {
        stmt.bindLong(1, value.getId());
        if (value.getQuotationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuotationId());
        }
        stmt.bindLong(3, value.getWidgetId());
        // Parameter 4 is the WHERE id and repeats parameter 1, so the row keeps its id while its
        // key and widget id are overwritten.
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfRemoveByWidgetAndKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quotations_in_widgets WHERE  quotation_key= ? and widget_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveByWidget = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quotations_in_widgets WHERE widget_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quotations_in_widgets";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quotations_in_widgets WHERE  quotation_key= ?";
        return _query;
      }
    };
  }

  @Override
  public long add(final QuotationsInWidgets t) {
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row, which for an entity with id 0 is the one SQLite
      // assigned.
      long _result = __insertionAdapterOfQuotationsInWidgets.insertAndReturnId(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> addAll(final List<QuotationsInWidgets> t) {
    __db.beginTransaction();
    try {
      // Inserts in list order within one transaction and returns the row ids in that order; if any
      // insert throws, none are kept.
      List<Long> _result = __insertionAdapterOfQuotationsInWidgets.insertAndReturnIdsList(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final QuotationsInWidgets t) {
    __db.beginTransaction();
    try {
      // The deleted-row count is discarded, so an unknown id deletes nothing silently.
      __deletionAdapterOfQuotationsInWidgets.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final QuotationsInWidgets t) {
    __db.beginTransaction();
    try {
      // With OR REPLACE, a unique-key collision with another row deletes that row instead of
      // failing.
      __updateAdapterOfQuotationsInWidgets.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<QuotationsInWidgets> t) {
    __db.beginTransaction();
    try {
      __updateAdapterOfQuotationsInWidgets.handleMultiple(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeByWidgetAndKey(final int widgetId, final String key) {
    // The key is parameter 1 and the widget id parameter 2, matching the order of the placeholders
    // in the SQL text.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveByWidgetAndKey.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null key is bound as NULL, and quotation_key = NULL matches nothing, so no row is
      // deleted.
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, widgetId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveByWidgetAndKey.release(_stmt);
    }
  }

  @Override
  public void removeByWidget(final int widgetId) {
    // Deletes every row for the widget, whatever its quotation key.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveByWidget.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, widgetId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveByWidget.release(_stmt);
    }
  }

  @Override
  public void removeAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    __db.beginTransaction();
    try {
      // Empties the table; the number of deleted rows is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  @Override
  public void removeByKey(final String key) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveByKey.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Removes the key from every widget at once; a null key deletes nothing, as quotation_key =
      // NULL is never true.
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveByKey.release(_stmt);
    }
  }

  @Override
  public QuotationsInWidgets getByKey(final String quotationKey) {
    // Matches on quotation key only, so if several widgets hold the same key, any one of them may
    // be returned.
    final String _sql = "SELECT * FROM quotations_in_widgets WHERE `quotation_key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (quotationKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, quotationKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfQuotationId = _cursor.getColumnIndexOrThrow("quotation_key");
      final int _cursorIndexOfWidgetId = _cursor.getColumnIndexOrThrow("widget_id");
      final QuotationsInWidgets _result;
      // Only the first matching row is read; no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new QuotationsInWidgets();
        final int _tmpId;
        // getInt reads the id and widget id as int, matching the entity's int setters.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpQuotationId;
        _tmpQuotationId = _cursor.getString(_cursorIndexOfQuotationId);
        _result.setQuotationId(_tmpQuotationId);
        final int _tmpWidgetId;
        _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
        _result.setWidgetId(_tmpWidgetId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
