/*
 * Maps UserMinDataEntity objects to rows of the user_min_data table and back. Each write method
 * runs one of three prepared-statement adapters, all built in the constructor, inside its own
 * database transaction, so a failure rolls back the whole call. Reads bind a user id into a SELECT
 * and copy the first matching row's columns into a new entity, or yield null when no row matches.
 * The LiveData variant reruns that same query on the database's query executor whenever the
 * invalidation tracker reports a change to user_min_data.
 */
package ru.ralvoza.space.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.Set;

import ru.ralvoza.space.database.entitiy.UserMinDataEntity;

@SuppressWarnings("unchecked")
public final class UserMinDataDao_Impl implements UserMinDataDao {
    /**
     * Every adapter, transaction, query and invalidation observer in this class goes through this
     * one database.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfUserMinDataEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserMinDataEntity;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserMinDataEntity;

    public UserMinDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserMinDataEntity = new EntityInsertionAdapter<UserMinDataEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means an insert that breaks a uniqueness constraint deletes the
                // conflicting row and inserts this one, so add acts as an upsert instead of
                // throwing.
                return "INSERT OR REPLACE INTO `user_min_data`(`id`,`user_name`,`avatar_url`,`role`,`core_role`,`profile_settings_visible`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserMinDataEntity value) {
                // Each nullable String needs an explicit bindNull, because every position must be
                // bound either way. The INSERT column list fixes the order 1 to 6, so the list and
                // these positions must change together.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getUserName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserName());
                }
                if (value.getAvatarUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAvatarUrl());
                }
                if (value.getRole() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getRole());
                }
                if (value.getCoreRole() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCoreRole());
                }
                final int _tmp;
                // Booleans are stored as integers, with true as 1 and false as 0. The reads turn
                // any nonzero value back into true.
                _tmp = value.getProfileSettingsVisible() ? 1 : 0;
                stmt.bindLong(6, _tmp);
            }
        };
        this.__deletionAdapterOfUserMinDataEntity = new EntityDeletionOrUpdateAdapter<UserMinDataEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `user_min_data` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserMinDataEntity value) {
                // A null id binds NULL, and `id = NULL` is never true in SQL, so such a delete
                // removes no row.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfUserMinDataEntity = new EntityDeletionOrUpdateAdapter<UserMinDataEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE here means that if the new values collide with another row's unique
                // value, that other row is deleted so this update can go through.
                return "UPDATE OR REPLACE `user_min_data` SET `id` = ?,`user_name` = ?,`avatar_url` = ?,`role` = ?,`core_role` = ?,`profile_settings_visible` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserMinDataEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getUserName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserName());
                }
                if (value.getAvatarUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAvatarUrl());
                }
                if (value.getRole() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getRole());
                }
                if (value.getCoreRole() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCoreRole());
                }
                final int _tmp;
                _tmp = value.getProfileSettingsVisible() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                // Position 7 fills the WHERE clause from the same getter as position 1, so a row
                // keeps its id. With a null id nothing matches and no row changes.
                if (value.getId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getId());
                }
            }
        };
    }

    @Override
    public long add(final UserMinDataEntity model) {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // finally rolls the insert back.
        __db.beginTransaction();
        try {
            // The returned long is the row id reported by the insert statement, not the text value
            // of the id column.
            long _result = __insertionAdapterOfUserMinDataEntity.insertAndReturnId(model);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> addAll(final List<UserMinDataEntity> models) {
        __db.beginTransaction();
        try {
            // All inserts share one transaction, so if any one fails, the rows inserted before it
            // are rolled back too.
            List<Long> _result = __insertionAdapterOfUserMinDataEntity.insertAndReturnIdsList(models);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void remove(final UserMinDataEntity model) {
        __db.beginTransaction();
        try {
            // handle's affected-row count is discarded, so callers cannot tell whether any row
            // matched.
            __deletionAdapterOfUserMinDataEntity.handle(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final UserMinDataEntity model) {
        __db.beginTransaction();
        try {
            __updateAdapterOfUserMinDataEntity.handle(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAll(final List<UserMinDataEntity> models) {
        __db.beginTransaction();
        try {
            // Every entity in the list is updated in this one transaction, so a failure partway
            // leaves none of the list's updates applied.
            __updateAdapterOfUserMinDataEntity.handleMultiple(models);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<UserMinDataEntity> getCurrentUserMinDataLiveData(final String userId) {
        final String _sql = "SELECT * FROM user_min_data WHERE id = ?";
        // The statement is acquired once and reused for every recomputation, so it cannot be
        // released after the first query as the plain getter does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userId binds NULL. `id = NULL` matches no row, so the LiveData then holds null.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // compute runs on the query executor, off the caller's thread, when the LiveData becomes
        // active and again after each invalidate().
        return new ComputableLiveData<UserMinDataEntity>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected UserMinDataEntity compute() {
                // The observer is created and registered on the first compute only. The null check
                // stops later runs from adding duplicate observers.
                if (_observer == null) {
                    // The observer watches user_min_data as a whole, so a change to any row, not
                    // just this user's, triggers a fresh query.
                    _observer = new InvalidationTracker.Observer("user_min_data") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    // A weak registration means the tracker holds no strong reference, so the
                    // LiveData can still be garbage collected while it is registered.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent.
                    // SELECT * returns whatever columns the current table schema has.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
                    final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
                    final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
                    final int _cursorIndexOfCoreRole = _cursor.getColumnIndexOrThrow("core_role");
                    final int _cursorIndexOfProfileSettingsVisible = _cursor.getColumnIndexOrThrow("profile_settings_visible");
                    final UserMinDataEntity _result;
                    // Only the first row is read. With no matching row the result is null.
                    if(_cursor.moveToFirst()) {
                        _result = new UserMinDataEntity();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final String _tmpUserName;
                        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        _result.setUserName(_tmpUserName);
                        final String _tmpAvatarUrl;
                        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                        _result.setAvatarUrl(_tmpAvatarUrl);
                        final String _tmpRole;
                        _tmpRole = _cursor.getString(_cursorIndexOfRole);
                        _result.setRole(_tmpRole);
                        final String _tmpCoreRole;
                        _tmpCoreRole = _cursor.getString(_cursorIndexOfCoreRole);
                        _result.setCoreRole(_tmpCoreRole);
                        final boolean _tmpProfileSettingsVisible;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfProfileSettingsVisible);
                        _tmpProfileSettingsVisible = _tmp != 0;
                        _result.setProfileSettingsVisible(_tmpProfileSettingsVisible);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The shared statement goes back to the pool only when this object is finalized,
                // after the last compute that could use it.
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Runs the same SELECT as the LiveData variant, but once and on the calling thread. It returns
     * the entity directly, or null when no row has this id.
     */
    @Override
    public UserMinDataEntity getCurrentUserMinData(final String userId) {
        final String _sql = "SELECT * FROM user_min_data WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
            final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
            final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
            final int _cursorIndexOfCoreRole = _cursor.getColumnIndexOrThrow("core_role");
            final int _cursorIndexOfProfileSettingsVisible = _cursor.getColumnIndexOrThrow("profile_settings_visible");
            final UserMinDataEntity _result;
            if(_cursor.moveToFirst()) {
                _result = new UserMinDataEntity();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                _result.setUserName(_tmpUserName);
                final String _tmpAvatarUrl;
                _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                _result.setAvatarUrl(_tmpAvatarUrl);
                final String _tmpRole;
                _tmpRole = _cursor.getString(_cursorIndexOfRole);
                _result.setRole(_tmpRole);
                final String _tmpCoreRole;
                _tmpCoreRole = _cursor.getString(_cursorIndexOfCoreRole);
                _result.setCoreRole(_tmpCoreRole);
                final boolean _tmpProfileSettingsVisible;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfProfileSettingsVisible);
                _tmpProfileSettingsVisible = _tmp != 0;
                _result.setProfileSettingsVisible(_tmpProfileSettingsVisible);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and statement are both released here even if reading a column throws.
            // Unlike the LiveData variant, nothing reuses this statement afterwards.
            _cursor.close();
            _statement.release();
        }
    }
}
