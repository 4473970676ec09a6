/*
 * Maps ImageEntity objects to rows of the user_images table with the same transaction-wrapped
 * adapter pattern as the other DAOs. Inserts, deletes and updates each run in their own
 * transaction and roll back if an exception is thrown first. getUserImageByName looks a row up by
 * the owner id and image name together and returns the first match or null.
 */
package ru.ralvoza.space.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import ru.ralvoza.space.database.entitiy.ImageEntity;

/**
 * Implements ImageDao on the `user_images` table. A new image (id 0) gets the next row id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageDao_Impl implements ImageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ImageEntity> __insertionAdapterOfImageEntity;

  private final EntityDeletionOrUpdateAdapter<ImageEntity> __deletionAdapterOfImageEntity;

  private final EntityDeletionOrUpdateAdapter<ImageEntity> __updateAdapterOfImageEntity;

  public ImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageEntity = new EntityInsertionAdapter<ImageEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound 0 into NULL. Example: id 0 inserts NULL so SQLite picks the
        // id, while id 7 is kept as 7 and, through OR REPLACE, overwrites a conflicting stored
        // row.
        return "INSERT OR REPLACE INTO `user_images`(`id`,`owner_id`,`image_name`,`image_url`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageEntity value) {
        // id is a primitive int, so it is always bound as a number and needs no null check.
        stmt.bindLong(1, value.getId());
        if (value.getOwnerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwnerId());
        }
        if (value.getImageName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageName());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
      }
    };
    this.__deletionAdapterOfImageEntity = new EntityDeletionOrUpdateAdapter<ImageEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_images` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageEntity value) {
        // Deletes only the row whose id equals the entity's id; the other fields play no part.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfImageEntity = new EntityDeletionOrUpdateAdapter<ImageEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is set and matched in the same statement, so an update keeps the row at the
        // entity's id.
        return "UPDATE OR REPLACE `user_images` SET `id` = ?,`owner_id` = ?,`image_name` = ?,`image_url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getOwnerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwnerId());
        }
        if (value.getImageName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageName());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        // Index 5 repeats the id for the WHERE clause.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long add(final ImageEntity item) {
    __db.beginTransaction();
    try {
      // The returned long is the row id SQLite reports for the insert; for an entity with id 0
      // this is the newly assigned id.
      final long _result = __insertionAdapterOfImageEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final ImageEntity item) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfImageEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImage(final ImageEntity item) {
    __db.beginTransaction();
    try {
      __updateAdapterOfImageEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ImageEntity getUserImageByName(final String ownerId, final String imageName) {
    // Both values must match; a null argument binds NULL, and `= NULL` matches no row, so the call
    // then returns null.
    final String _sql = "SELECT * FROM user_images WHERE owner_id = ? AND image_name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex;
    _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 2;
    if (imageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imageName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("owner_id");
      final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("image_name");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final ImageEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new ImageEntity();
        final int _tmpId;
        // The id column is read with getInt to fill the int field.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpOwnerId;
        _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        _result.setOwnerId(_tmpOwnerId);
        final String _tmpImageName;
        _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
        _result.setImageName(_tmpImageName);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImageUrl(_tmpImageUrl);
      } else {
        // No matching row gives null rather than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
