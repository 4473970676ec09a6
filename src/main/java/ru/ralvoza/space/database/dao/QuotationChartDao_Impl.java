/*
 * Stores quotation chart records in the quotation_charts table and reads them back, with the chart
 * data kept as a single string column. The constructor builds one insert adapter, one delete
 * adapter and one update adapter, each binding an entity's fields to its SQL, plus two reusable
 * delete statements; the public methods hand work to these. Each write runs inside a transaction
 * on the shared database, so a failure before setTransactionSuccessful rolls the change back. The
 * three select methods bind their arguments to a pooled query, copy each cursor row into a new
 * entity, and close the cursor and release the query in finally.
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

import ru.ralvoza.space.database.converters.ChartDataListConverter;
import ru.ralvoza.space.database.entitiy.QuotationChartEntity;

@SuppressWarnings("unchecked")
public final class QuotationChartDao_Impl implements QuotationChartDao {
  /**
   * Database that every method uses to open transactions and run queries; the adapters and shared
   * statements are tied to the same instance.
   */
  private final RoomDatabase __db;

  /**
   * Binds all six columns of an entity for the INSERT OR REPLACE statement used by add and addAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfQuotationChartEntity;

  /**
   * Binds only the id, so remove matches rows by id alone.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfQuotationChartEntity;

  /**
   * Binds all six columns plus the id a second time for the WHERE clause of the UPDATE statement.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfQuotationChartEntity;

  /**
   * Shared statements are acquired for one call and released in finally so later calls can reuse
   * them.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldQuotation;

  public QuotationChartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuotationChartEntity = new EntityInsertionAdapter<QuotationChartEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts with an existing primary key or unique index replaces the old row
        // instead of raising an error, so add also serves to overwrite a stored chart.
        return "INSERT OR REPLACE INTO `quotation_charts`(`id`,`ticker`,`period`,`quotation_type`,`saving_date`,`chart`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuotationChartEntity value) {
        // Parameter positions 1 to 6 follow the column list of the INSERT; any null field is bound
        // as SQL NULL instead of calling bindString with null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTicker() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTicker());
        }
        if (value.getPeriod() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPeriod());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getSavingDate() == null) {
          stmt.bindNull(5);
        } else {
          // The Long saving date is unboxed only after the null check, so a missing date is stored
          // as NULL rather than throwing.
          stmt.bindLong(5, value.getSavingDate());
        }
        final String _tmp;
        // The chart data list is turned into the string kept in the chart column; a null result
        // from the converter is stored as NULL.
        _tmp = ChartDataListConverter.fromEquityChartDataList(value.getChartData());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    this.__deletionAdapterOfQuotationChartEntity = new EntityDeletionOrUpdateAdapter<QuotationChartEntity>(__db) {
      @Override
      public String createQuery() {
        // A null id is bound as NULL, and because NULL = NULL is not true in SQL, such an entity
        // deletes no row.
        return "DELETE FROM `quotation_charts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuotationChartEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfQuotationChartEntity = new EntityDeletionOrUpdateAdapter<QuotationChartEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, if the new values collide with another row's unique key, SQLite deletes
        // that other row instead of failing the update.
        return "UPDATE OR REPLACE `quotation_charts` SET `id` = ?,`ticker` = ?,`period` = ?,`quotation_type` = ?,`saving_date` = ?,`chart` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuotationChartEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTicker() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTicker());
        }
        if (value.getPeriod() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPeriod());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getSavingDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSavingDate());
        }
        final String _tmp;
        _tmp = ChartDataListConverter.fromEquityChartDataList(value.getChartData());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // Parameter 7 is the WHERE id and takes the same id as parameter 1, so the row keeps its
        // id; for an entity with id "A" the statement rewrites the row whose id is "A" and touches
        // no other row.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getId());
        }
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quotation_charts";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldQuotation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quotation_charts WHERE ticker = ?";
        return _query;
      }
    };
  }

  @Override
  public long add(final QuotationChartEntity quotationChart) {
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row.
      long _result = __insertionAdapterOfQuotationChartEntity.insertAndReturnId(quotationChart);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> addAll(final List<QuotationChartEntity> quotationCharts) {
    __db.beginTransaction();
    try {
      // Inserts each entity in list order within the one transaction and returns their row ids in
      // the same order; if any insert throws, none of them are kept.
      List<Long> _result = __insertionAdapterOfQuotationChartEntity.insertAndReturnIdsList(quotationCharts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final QuotationChartEntity quotationChart) {
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so removing an entity that is not stored does
      // nothing and reports nothing.
      __deletionAdapterOfQuotationChartEntity.handle(quotationChart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final QuotationChartEntity quotationChart) {
    __db.beginTransaction();
    try {
      __updateAdapterOfQuotationChartEntity.handle(quotationChart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<QuotationChartEntity> quotationsCharts) {
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per entity in the list, all inside one transaction, so either every
      // update is committed or none is.
      __updateAdapterOfQuotationChartEntity.handleMultiple(quotationsCharts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAll() {
    // The statement is acquired before the transaction begins and released in finally after
    // endTransaction, so it is returned for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  @Override
  public void deleteOldQuotation(final String ticker) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldQuotation.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null ticker is bound as NULL, and ticker = NULL matches no row, so nothing is deleted.
      if (ticker == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ticker);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldQuotation.release(_stmt);
    }
  }

  @Override
  public QuotationChartEntity selectChart(final String quotationType, final String ticker,
      final String period) {
    // All three arguments must match; if any of them is null its comparison with NULL is never
    // true and the method returns null.
    final String _sql = "SELECT * FROM quotation_charts WHERE quotation_type = ? and ticker = ? and period = ?";
    // The pooled query is sized for three arguments, matching the three placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (quotationType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, quotationType);
    }
    _argIndex = 2;
    if (ticker == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ticker);
    }
    _argIndex = 3;
    if (period == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, period);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Throws if the table lacks one of these columns, before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTicker = _cursor.getColumnIndexOrThrow("ticker");
      final int _cursorIndexOfPeriod = _cursor.getColumnIndexOrThrow("period");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("quotation_type");
      final int _cursorIndexOfSavingDate = _cursor.getColumnIndexOrThrow("saving_date");
      final int _cursorIndexOfChartData = _cursor.getColumnIndexOrThrow("chart");
      final QuotationChartEntity _result;
      // Only the first matching row is read; with no ORDER BY, which row that is when several
      // match is not fixed, and no match yields null.
      if(_cursor.moveToFirst()) {
        _result = new QuotationChartEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTicker;
        _tmpTicker = _cursor.getString(_cursorIndexOfTicker);
        _result.setTicker(_tmpTicker);
        final String _tmpPeriod;
        _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
        _result.setPeriod(_tmpPeriod);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final Long _tmpSavingDate;
        // The isNull check keeps a stored NULL as a null Long rather than reading it as a number.
        if (_cursor.isNull(_cursorIndexOfSavingDate)) {
          _tmpSavingDate = null;
        } else {
          _tmpSavingDate = _cursor.getLong(_cursorIndexOfSavingDate);
        }
        _result.setSavingDate(_tmpSavingDate);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfChartData);
        // The stored chart string is converted back to the chart data list set on the entity.
        _result.setChartData(ChartDataListConverter.toEquityChartDataList(_tmp));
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
  public List<QuotationChartEntity> selectAllGroupedQuotationsCharts(final String quotationType) {
    // Grouping by ticker yields one row per ticker, and SQLite takes the non-grouped columns from
    // one row of each group that saving_date does not select; ORDER BY then sorts those rows by
    // saving date, oldest first.
    final String _sql = "SELECT * FROM quotation_charts WHERE quotation_type = ? GROUP BY ticker ORDER BY saving_date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (quotationType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, quotationType);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTicker = _cursor.getColumnIndexOrThrow("ticker");
      final int _cursorIndexOfPeriod = _cursor.getColumnIndexOrThrow("period");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("quotation_type");
      final int _cursorIndexOfSavingDate = _cursor.getColumnIndexOrThrow("saving_date");
      final int _cursorIndexOfChartData = _cursor.getColumnIndexOrThrow("chart");
      // The cursor's row count is used only as the list's initial capacity.
      final List<QuotationChartEntity> _result = new ArrayList<QuotationChartEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuotationChartEntity _item;
        _item = new QuotationChartEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTicker;
        _tmpTicker = _cursor.getString(_cursorIndexOfTicker);
        _item.setTicker(_tmpTicker);
        final String _tmpPeriod;
        _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
        _item.setPeriod(_tmpPeriod);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final Long _tmpSavingDate;
        if (_cursor.isNull(_cursorIndexOfSavingDate)) {
          _tmpSavingDate = null;
        } else {
          _tmpSavingDate = _cursor.getLong(_cursorIndexOfSavingDate);
        }
        _item.setSavingDate(_tmpSavingDate);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfChartData);
        _item.setChartData(ChartDataListConverter.toEquityChartDataList(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QuotationChartEntity> selectAll() {
    final String _sql = "SELECT * FROM quotation_charts";
    // No arguments are bound, so the pooled query is sized for zero parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTicker = _cursor.getColumnIndexOrThrow("ticker");
      final int _cursorIndexOfPeriod = _cursor.getColumnIndexOrThrow("period");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("quotation_type");
      final int _cursorIndexOfSavingDate = _cursor.getColumnIndexOrThrow("saving_date");
      final int _cursorIndexOfChartData = _cursor.getColumnIndexOrThrow("chart");
      final List<QuotationChartEntity> _result = new ArrayList<QuotationChartEntity>(_cursor.getCount());
      // Each row becomes a new entity in cursor order; an empty table returns an empty list, not
      // null.
      while(_cursor.moveToNext()) {
        final QuotationChartEntity _item;
        _item = new QuotationChartEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTicker;
        _tmpTicker = _cursor.getString(_cursorIndexOfTicker);
        _item.setTicker(_tmpTicker);
        final String _tmpPeriod;
        _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
        _item.setPeriod(_tmpPeriod);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final Long _tmpSavingDate;
        if (_cursor.isNull(_cursorIndexOfSavingDate)) {
          _tmpSavingDate = null;
        } else {
          _tmpSavingDate = _cursor.getLong(_cursorIndexOfSavingDate);
        }
        _item.setSavingDate(_tmpSavingDate);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfChartData);
        _item.setChartData(ChartDataListConverter.toEquityChartDataList(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
