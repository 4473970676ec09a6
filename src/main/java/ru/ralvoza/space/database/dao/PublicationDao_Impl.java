/*
 * Stores PublicationEntity rows in the publications table using insert, delete and update
 * statement adapters built once in the constructor against the given RoomDatabase. Every write
 * method wraps its adapter call in a transaction that commits only when the call returns normally.
 * Nullable entity fields are bound as SQL NULL when absent, including the id, the creation date
 * after DateConverter and the private flag. There are no read methods here.
 */
package ru.ralvoza.space.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import ru.ralvoza.space.database.converters.DateConverter;
import ru.ralvoza.space.database.entitiy.PublicationEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PublicationDao_Impl implements PublicationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPublicationEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPublicationEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPublicationEntity;

  public PublicationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPublicationEntity = new EntityInsertionAdapter<PublicationEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is bound as given, with no nullif, so a null id is inserted as NULL. OR REPLACE
        // overwrites any existing row with the same id.
        return "INSERT OR REPLACE INTO `publications`(`id`,`created_at`,`message_type`,`author_id`,`title`,`body_html`,`view_count`,`private`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PublicationEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        final Long _tmp;
        // DateConverter turns the creation date into a Long. A null result is stored as NULL.
        _tmp = DateConverter.dateToTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessageType());
        }
        if (value.getAuthorId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAuthorId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getHtmlBody() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHtmlBody());
        }
        if (value.getViewCount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getViewCount());
        }
        final Integer _tmp_1;
        final Boolean _tmp_2 = value.getPrivate();
        // The nullable Boolean keeps three states: null stays NULL, true becomes 1 and false
        // becomes 0.
        _tmp_1 = _tmp_2 == null ? null : (_tmp_2 ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfPublicationEntity = new EntityDeletionOrUpdateAdapter<PublicationEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `publications` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PublicationEntity value) {
        // A null id binds NULL, and id = NULL is never true in SQL, so no row is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfPublicationEntity = new EntityDeletionOrUpdateAdapter<PublicationEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `publications` SET `id` = ?,`created_at` = ?,`message_type` = ?,`author_id` = ?,`title` = ?,`body_html` = ?,`view_count` = ?,`private` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PublicationEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        final Long _tmp;
        _tmp = DateConverter.dateToTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessageType());
        }
        if (value.getAuthorId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAuthorId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getHtmlBody() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHtmlBody());
        }
        if (value.getViewCount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getViewCount());
        }
        final Integer _tmp_1;
        final Boolean _tmp_2 = value.getPrivate();
        _tmp_1 = _tmp_2 == null ? null : (_tmp_2 ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        // The WHERE clause repeats parameter 1, so the update targets the entity's current id. A
        // null id matches no row.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getId());
        }
      }
    };
  }

  @Override
  public long add(final PublicationEntity entity) {
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row. An exception skips setTransactionSuccessful, so the
      // transaction rolls back.
      long _result = __insertionAdapterOfPublicationEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> addAll(final List<PublicationEntity> entities) {
    __db.beginTransaction();
    try {
      // One transaction covers the whole batch, and ids are returned in input order.
      List<Long> _result = __insertionAdapterOfPublicationEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final PublicationEntity entity) {
    __db.beginTransaction();
    try {
      // handle's affected-row count is dropped, so deleting a missing row raises nothing.
      __deletionAdapterOfPublicationEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PublicationEntity entity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPublicationEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<PublicationEntity> entities) {
    __db.beginTransaction();
    try {
      // All updates commit together or roll back together.
      __updateAdapterOfPublicationEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
