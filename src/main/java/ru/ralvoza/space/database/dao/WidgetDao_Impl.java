/*
 * Stores WidgetEntity objects in the android_widgets table and reads them back, keyed by an
 * integer id. Three statement adapters built in the constructor turn an entity into bound
 * parameters, passing the widget type through WidgetTypeConverter as a string. Each write method
 * runs its adapter inside its own transaction, which is rolled back if the adapter throws. The two
 * reads query on the calling thread and copy columns into new entities, converting the stored type
 * string back. Both release the cursor and statement in finally.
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

import ru.ralvoza.space.database.converters.WidgetTypeConverter;
import ru.ralvoza.space.database.entitiy.WidgetEntity;

@SuppressWarnings("unchecked")
public final class WidgetDao_Impl implements WidgetDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfWidgetEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWidgetEntity;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfWidgetEntity;

    public WidgetDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWidgetEntity = new EntityInsertionAdapter<WidgetEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE turns a uniqueness conflict into deletion of the conflicting row
                // followed by this insert, so add overwrites instead of failing.
                return "INSERT OR REPLACE INTO `android_widgets`(`id`,`widget_type`,`widget_provider_class_name`,`widget_width`,`widget_height`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WidgetEntity value) {
                // The id is bound as a number with no null branch, unlike the nullable string
                // fields.
                stmt.bindLong(1, value.getId());
                final String _tmp;
                // The converter turns the type into the string that is stored. A null result is
                // stored as NULL.
                _tmp = WidgetTypeConverter.fromWidgetType(value.getType());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                if (value.getProviderClassName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getProviderClassName());
                }
                // Width and height are stored as integers, and bindLong widens the int values with
                // no loss.
                stmt.bindLong(4, value.getWidgetWidth());
                stmt.bindLong(5, value.getWidgetHeight());
            }
        };
        this.__deletionAdapterOfWidgetEntity = new EntityDeletionOrUpdateAdapter<WidgetEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `android_widgets` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WidgetEntity value) {
                // Deletion matches on id only, so every other field of the passed entity is
                // ignored.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfWidgetEntity = new EntityDeletionOrUpdateAdapter<WidgetEntity>(__db) {
            @Override
            public String createQuery() {
                // The id is written (position 1) and matched (position 6) from the same getter, so
                // an update never changes a row's id. If the new values collide with another row's
                // unique value, that row is deleted.
                return "UPDATE OR REPLACE `android_widgets` SET `id` = ?,`widget_type` = ?,`widget_provider_class_name` = ?,`widget_width` = ?,`widget_height` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WidgetEntity value) {
                stmt.bindLong(1, value.getId());
                final String _tmp;
                _tmp = WidgetTypeConverter.fromWidgetType(value.getType());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                if (value.getProviderClassName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getProviderClassName());
                }
                stmt.bindLong(4, value.getWidgetWidth());
                stmt.bindLong(5, value.getWidgetHeight());
                stmt.bindLong(6, value.getId());
            }
        };
    }

    @Override
    public long add(final WidgetEntity model) {
        __db.beginTransaction();
        try {
            // A failed insert skips setTransactionSuccessful, so endTransaction rolls it back
            // before the exception leaves the method.
            long _result = __insertionAdapterOfWidgetEntity.insertAndReturnId(model);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> addAll(final List<WidgetEntity> models) {
        __db.beginTransaction();
        try {
            // The whole list shares one transaction, so one failing insert undoes the inserts
            // before it.
            List<Long> _result = __insertionAdapterOfWidgetEntity.insertAndReturnIdsList(models);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void remove(final WidgetEntity model) {
        __db.beginTransaction();
        try {
            // The count of deleted rows is dropped. Removing an entity whose id has no row does
            // nothing and reports nothing.
            __deletionAdapterOfWidgetEntity.handle(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final WidgetEntity model) {
        __db.beginTransaction();
        try {
            __updateAdapterOfWidgetEntity.handle(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAll(final List<WidgetEntity> models) {
        __db.beginTransaction();
        try {
            // All updates in the list commit together, or none do if one of them throws.
            __updateAdapterOfWidgetEntity.handleMultiple(models);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public WidgetEntity getWidgetById(final int id) {
        final String _sql = "SELECT * FROM android_widgets WHERE id = ?";
        // The statement has one argument slot, for the id, and goes back to the pool in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("widget_type");
            final int _cursorIndexOfProviderClassName = _cursor.getColumnIndexOrThrow("widget_provider_class_name");
            final int _cursorIndexOfWidgetWidth = _cursor.getColumnIndexOrThrow("widget_width");
            final int _cursorIndexOfWidgetHeight = _cursor.getColumnIndexOrThrow("widget_height");
            final WidgetEntity _result;
            // Only the first row is read. A missing id yields null, not an exception.
            if(_cursor.moveToFirst()) {
                _result = new WidgetEntity();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                // The stored string goes back through the converter. A NULL column reaches it as a
                // null string.
                _result.setType(WidgetTypeConverter.toWidgetType(_tmp));
                final String _tmpProviderClassName;
                _tmpProviderClassName = _cursor.getString(_cursorIndexOfProviderClassName);
                _result.setProviderClassName(_tmpProviderClassName);
                final int _tmpWidgetWidth;
                _tmpWidgetWidth = _cursor.getInt(_cursorIndexOfWidgetWidth);
                _result.setWidgetWidth(_tmpWidgetWidth);
                final int _tmpWidgetHeight;
                _tmpWidgetHeight = _cursor.getInt(_cursorIndexOfWidgetHeight);
                _result.setWidgetHeight(_tmpWidgetHeight);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<WidgetEntity> getWidgets() {
        final String _sql = "SELECT * FROM android_widgets";
        // The query has no arguments and no ORDER BY, so rows come back in whatever order SQLite
        // scans them.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("widget_type");
            final int _cursorIndexOfProviderClassName = _cursor.getColumnIndexOrThrow("widget_provider_class_name");
            final int _cursorIndexOfWidgetWidth = _cursor.getColumnIndexOrThrow("widget_width");
            final int _cursorIndexOfWidgetHeight = _cursor.getColumnIndexOrThrow("widget_height");
            // Capacity is preset from the row count. An empty table gives an empty list, never
            // null.
            final List<WidgetEntity> _result = new ArrayList<WidgetEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while(_cursor.moveToNext()) {
                final WidgetEntity _item;
                _item = new WidgetEntity();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                _item.setType(WidgetTypeConverter.toWidgetType(_tmp));
                final String _tmpProviderClassName;
                _tmpProviderClassName = _cursor.getString(_cursorIndexOfProviderClassName);
                _item.setProviderClassName(_tmpProviderClassName);
                final int _tmpWidgetWidth;
                _tmpWidgetWidth = _cursor.getInt(_cursorIndexOfWidgetWidth);
                _item.setWidgetWidth(_tmpWidgetWidth);
                final int _tmpWidgetHeight;
                _tmpWidgetHeight = _cursor.getInt(_cursorIndexOfWidgetHeight);
                _item.setWidgetHeight(_tmpWidgetHeight);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally means a failing column read still frees the cursor and the pooled
            // statement.
            _cursor.close();
            _statement.release();
        }
    }
}
