/*
 * Persists SaleInfoEntity rows in the sale_info table and reads or deletes them by user. The
 * constructor builds insert, delete and update adapters plus two shared delete statements, all
 * tied to one database handle; each write then runs inside its own transaction and commits only if
 * no exception escapes. The shared statements are acquired before the transaction and released
 * after it ends, so one compiled statement is reused across calls. Reads run a plain query and
 * copy each row into a fresh SaleInfoEntity with one setter per column.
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

import ru.ralvoza.space.database.entitiy.SaleInfoEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SaleInfoDao_Impl implements SaleInfoDao {
  private final RoomDatabase __db;

  // Binds the entity to an eight-column insert; any text field that is null is written as SQL
  // NULL.
  private final EntityInsertionAdapter<SaleInfoEntity> __insertionAdapterOfSaleInfoEntity;

  private final EntityDeletionOrUpdateAdapter<SaleInfoEntity> __deletionAdapterOfSaleInfoEntity;

  private final EntityDeletionOrUpdateAdapter<SaleInfoEntity> __updateAdapterOfSaleInfoEntity;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllSails;

  private final SharedSQLiteStatement __preparedStmtOfRemoveSalesByUser;

  public SaleInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSaleInfoEntity = new EntityInsertionAdapter<SaleInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so the table supplies the id for a new sale; OR
        // REPLACE swaps out a row that clashes on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `sale_info`(`id`,`user_id`,`client_name`,`entity_state`,`entity_status`,`category`,`owner_type`,`owner_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaleInfoEntity value) {
        stmt.bindLong(1, value.getId());
        // Each nullable string is routed to bindNull when null, since bindString takes the text
        // value itself; placeholder numbers follow the column list from 2 user_id to 8 owner_name.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getClientName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientName());
        }
        if (value.getEntityState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEntityState());
        }
        if (value.getEntityStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEntityStatus());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategory());
        }
        if (value.getOwnerType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOwnerType());
        }
        if (value.getOwnerName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOwnerName());
        }
      }
    };
    this.__deletionAdapterOfSaleInfoEntity = new EntityDeletionOrUpdateAdapter<SaleInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches only on id, so the other fields of the passed item play no part.
        return "DELETE FROM `sale_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaleInfoEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSaleInfoEntity = new EntityDeletionOrUpdateAdapter<SaleInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders: eight SET values in column order, then the WHERE id; both id
        // positions take the same value, so the row is rewritten in place.
        return "UPDATE OR REPLACE `sale_info` SET `id` = ?,`user_id` = ?,`client_name` = ?,`entity_state` = ?,`entity_status` = ?,`category` = ?,`owner_type` = ?,`owner_name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaleInfoEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getClientName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientName());
        }
        if (value.getEntityState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEntityState());
        }
        if (value.getEntityStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEntityStatus());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategory());
        }
        if (value.getOwnerType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOwnerType());
        }
        if (value.getOwnerName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOwnerName());
        }
        // Binds the WHERE key last; an unbound placeholder would act as NULL and match no row.
        stmt.bindLong(9, value.getId());
      }
    };
    // One reusable statement for the unconditional wipe; it takes no arguments.
    this.__preparedStmtOfRemoveAllSails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sale_info";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveSalesByUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Its single placeholder is rebound on every call to removeSalesByUser.
        final String _query = "DELETE FROM sale_info WHERE user_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long add(final SaleInfoEntity item) {
    __db.beginTransaction();
    try {
      // Returns the inserted row's id as the database reports it, including an id assigned for a
      // zero input.
      final long _result = __insertionAdapterOfSaleInfoEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> addAll(final List<SaleInfoEntity> item) {
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failure on any item rolls back the
      // rest; ids are returned in list order.
      List<Long> _result = __insertionAdapterOfSaleInfoEntity.insertAndReturnIdsList(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final SaleInfoEntity item) {
    __db.beginTransaction();
    try {
      // The count of removed rows is discarded, so removing an unknown id is silent.
      __deletionAdapterOfSaleInfoEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SaleInfoEntity item) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSaleInfoEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<SaleInfoEntity> item) {
    __db.beginTransaction();
    try {
      // All updates share one transaction and commit together.
      __updateAdapterOfSaleInfoEntity.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAllSails() {
    // The statement is acquired outside the transaction and released only after endTransaction, so
    // it is returned to the shared slot whether the delete commits or rolls back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllSails.acquire();
    __db.beginTransaction();
    try {
      // Removes every row of sale_info, regardless of user.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllSails.release(_stmt);
    }
  }

  @Override
  public void removeSalesByUser(final String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveSalesByUser.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null userId is bound as NULL, and because user_id = NULL is never true in SQL, that call
      // deletes nothing.
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveSalesByUser.release(_stmt);
    }
  }

  @Override
  public List<SaleInfoEntity> getSalesInfoForUser(final String userId) {
    final String _sql = "SELECT * FROM sale_info WHERE user_id = ?";
    // Pooled query with one argument slot, released in the finally block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Same NULL rule as for deletion: a null userId matches no rows and the method returns an
    // empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once; a missing column makes getColumnIndexOrThrow throw
      // before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfClientName = _cursor.getColumnIndexOrThrow("client_name");
      final int _cursorIndexOfEntityState = _cursor.getColumnIndexOrThrow("entity_state");
      final int _cursorIndexOfEntityStatus = _cursor.getColumnIndexOrThrow("entity_status");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfOwnerType = _cursor.getColumnIndexOrThrow("owner_type");
      final int _cursorIndexOfOwnerName = _cursor.getColumnIndexOrThrow("owner_name");
      final List<SaleInfoEntity> _result = new ArrayList<SaleInfoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SaleInfoEntity _item;
        _item = new SaleInfoEntity();
        final int _tmpId;
        // id is read as a primitive int with no null check, unlike the string columns, which come
        // back as null when NULL.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpClientName;
        _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
        _item.setClientName(_tmpClientName);
        final String _tmpEntityState;
        _tmpEntityState = _cursor.getString(_cursorIndexOfEntityState);
        _item.setEntityState(_tmpEntityState);
        final String _tmpEntityStatus;
        _tmpEntityStatus = _cursor.getString(_cursorIndexOfEntityStatus);
        _item.setEntityStatus(_tmpEntityStatus);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpOwnerType;
        _tmpOwnerType = _cursor.getString(_cursorIndexOfOwnerType);
        _item.setOwnerType(_tmpOwnerType);
        final String _tmpOwnerName;
        _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        _item.setOwnerName(_tmpOwnerName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and statement are freed even if a setter throws partway through a row.
      _cursor.close();
      _statement.release();
    }
  }
}
