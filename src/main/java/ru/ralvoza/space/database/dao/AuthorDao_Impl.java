/*
 * Maps AuthorEntity objects to rows of the authors table through Room insert, delete and update
 * adapters plus one hand-read cursor. Every write method begins a transaction on the shared
 * RoomDatabase, runs one adapter, marks the transaction successful and ends it in finally, so an
 * exception before setTransactionSuccessful rolls the write back. getAuthorById binds the id,
 * reads at most one row by column name, and always closes the cursor and releases the pooled
 * query.
 */
package ru.ralvoza.space.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import ru.ralvoza.space.database.entitiy.AuthorEntity;

/**
 * Implements AuthorDao on the `authors` table. Adding an author that is already stored replaces its row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AuthorDao_Impl implements AuthorDao {
  // Shared database handle; all three adapters are built against it in the constructor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AuthorEntity> __insertionAdapterOfAuthorEntity;

  private final EntityDeletionOrUpdateAdapter<AuthorEntity> __deletionAdapterOfAuthorEntity;

  private final EntityDeletionOrUpdateAdapter<AuthorEntity> __updateAdapterOfAuthorEntity;

  public AuthorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a row that conflicts on a key is deleted and the new one inserted,
    // so add acts as an insert-or-overwrite.
    this.__insertionAdapterOfAuthorEntity = new EntityInsertionAdapter<AuthorEntity>(__db) {
      @Override
      public String createQuery() {
        // The six placeholders are bound by index 1 to 6 in bind below; column order and bind
        // order must stay in step.
        return "INSERT OR REPLACE INTO `authors`(`id`,`full_name`,`title`,`url_photo`,`url_photo_x2`,`main_alias`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthorEntity value) {
        // Every nullable column is checked so that a null is bound as SQL NULL instead of being
        // passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFullName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getUrlPhoto() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrlPhoto());
        }
        if (value.getUrlPhotoX2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrlPhotoX2());
        }
        if (value.getMainAlias() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMainAlias());
        }
      }
    };
    // Deletes by id alone; the other fields of the passed entity are ignored. A null id binds
    // NULL, and `id = NULL` matches no row, so nothing is deleted.
    this.__deletionAdapterOfAuthorEntity = new EntityDeletionOrUpdateAdapter<AuthorEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `authors` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthorEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Indexes 1 to 6 take the new values and index 7 the id again for the WHERE clause, so this
    // update finds the row by the entity's own id.
    this.__updateAdapterOfAuthorEntity = new EntityDeletionOrUpdateAdapter<AuthorEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `authors` SET `id` = ?,`full_name` = ?,`title` = ?,`url_photo` = ?,`url_photo_x2` = ?,`main_alias` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthorEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFullName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getUrlPhoto() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrlPhoto());
        }
        if (value.getUrlPhotoX2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrlPhotoX2());
        }
        if (value.getMainAlias() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMainAlias());
        }
        // Same id as index 1, used as the WHERE key.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getId());
        }
      }
    };
  }

  @Override
  public long add(final AuthorEntity item) {
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row, a number, not the author's string id.
      final long _result = __insertionAdapterOfAuthorEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> addAll(final List<AuthorEntity> item) {
    __db.beginTransaction();
    try {
      // One row id per item in list order; all inserts share one transaction, so a failure on any
      // item rolls back the whole list.
      List<Long> _result = __insertionAdapterOfAuthorEntity.insertAndReturnIdsList(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final AuthorEntity item) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAuthorEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AuthorEntity item) {
    __db.beginTransaction();
    try {
      __updateAdapterOfAuthorEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<AuthorEntity> item) {
    __db.beginTransaction();
    try {
      // Runs the update statement once per item inside the single transaction.
      __updateAdapterOfAuthorEntity.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AuthorEntity getAuthorById(final String authorId) {
    // LIMIT 1 keeps the result to at most one row even if several matched.
    final String _sql = "SELECT * FROM authors WHERE id = ? LIMIT 1";
    // Takes a pooled statement with one argument slot; it must be released in finally so it
    // returns to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex;
    _argIndex = 1;
    // A null authorId binds NULL, which `id = ?` never matches, so the result is null.
    if (authorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, authorId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if a column is missing from the SELECT * result, so a renamed
      // column fails here rather than reading a wrong index.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("full_name");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfUrlPhoto = _cursor.getColumnIndexOrThrow("url_photo");
      final int _cursorIndexOfUrlPhotoX2 = _cursor.getColumnIndexOrThrow("url_photo_x2");
      final int _cursorIndexOfMainAlias = _cursor.getColumnIndexOrThrow("main_alias");
      final AuthorEntity _result;
      // An empty cursor gives null, matching the interface's unknown-id rule.
      if (_cursor.moveToFirst()) {
        _result = new AuthorEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpFullName;
        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        _result.setFullName(_tmpFullName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpUrlPhoto;
        _tmpUrlPhoto = _cursor.getString(_cursorIndexOfUrlPhoto);
        _result.setUrlPhoto(_tmpUrlPhoto);
        final String _tmpUrlPhotoX2;
        _tmpUrlPhotoX2 = _cursor.getString(_cursorIndexOfUrlPhotoX2);
        _result.setUrlPhotoX2(_tmpUrlPhotoX2);
        final String _tmpMainAlias;
        _tmpMainAlias = _cursor.getString(_cursorIndexOfMainAlias);
        _result.setMainAlias(_tmpMainAlias);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on both the return and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }
}
