/*
 * Stores and loads QuotationEntity objects in the quotations table through a RoomDatabase, with
 * the optional QuotationAdditionalEntity flattened into fourteen columns whose names start with
 * "additional". Writes go through three statement adapters and one shared DELETE statement, all
 * built in the constructor. Each write method opens a transaction, runs its adapter, marks success
 * and ends the transaction in a finally block, so an exception thrown mid-way rolls the change
 * back. Reads bind arguments to a pooled RoomSQLiteQuery, look up column indices by name and
 * rebuild each entity field by field, using the converter classes to turn stored strings, longs
 * and 0/1 integers back into entity types. Several reads join quotations_in_widgets to pick the
 * quotations linked to a widget id, and each read closes its cursor and releases its query in
 * finally.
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

import ru.ralvoza.space.database.converters.BigDecemalConverter;
import ru.ralvoza.space.database.converters.DateConverter;
import ru.ralvoza.space.database.converters.QuotationTypeConverter;
import ru.ralvoza.space.database.converters.StringListConverter;
import ru.ralvoza.space.database.entitiy.QuotationAdditionalEntity;
import ru.ralvoza.space.database.entitiy.QuotationEntity;

/**
 * Implements QuotationDao on top of one RoomDatabase. The write adapters and the shared statement
 * are fields set once in the constructor, so every call on the same instance reuses them against
 * that database.
 */
@SuppressWarnings("unchecked")
public final class QuotationDao_Impl implements QuotationDao {
  /**
   * Database that every method queries or opens transactions on. The constructor also passes it to
   * each adapter and to the shared statement, so their statements run against this same database.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE. add and addAll use it, each inside its own
   * transaction.
   */
  private final EntityInsertionAdapter<QuotationEntity> __insertionAdapterOfQuotationEntity;

  /**
   * Deletes one row matched on the key column. Only remove uses it.
   */
  private final EntityDeletionOrUpdateAdapter<QuotationEntity> __deletionAdapterOfQuotationEntity;

  /**
   * Rewrites every column of the row matched on key. update and updateAll use it.
   */
  private final EntityDeletionOrUpdateAdapter<QuotationEntity> __updateAdapterOfQuotationEntity;

  /**
   * Statement object that empties the quotations table. removeAll acquires it before use and must
   * release it afterwards so it can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  /**
   * Only builds the adapter objects and the shared statement and stores the database. Each adapter
   * turns its createQuery text into an SQLite statement when it is used, not here.
   */
  public QuotationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: createQuery gives the SQL, and bind fills its placeholders from one entity
    // before each execution.
    this.__insertionAdapterOfQuotationEntity = new EntityInsertionAdapter<QuotationEntity>(__db) {
      @Override
      public String createQuery() {
        // There are 39 columns and 39 placeholders, and the bind method below must use the same
        // order: position 1 is key, 15 is favorite, 25 is outdated, and 26 to 39 are the
        // additional columns. If a new row clashes with an existing row on the table's primary key
        // or a unique constraint, SQLite deletes the old row and inserts the new one, so add also
        // works as an overwrite.
        return "INSERT OR REPLACE INTO `quotations`(`key`,`key_new_format`,`portfolio_sum`,`portfolio_currency`,`portfolio_income`,`portfolio_rate`,`name`,`ticker`,`issuer`,`isin`,`currency`,`price`,`change_in_currency`,`change_in_percent`,`favorite`,`portfolio`,`currency_symbol`,`portfolio_currency_symbol`,`has_posts`,`last_update_time`,`type`,`portfolio_ticker`,`portfolio_cp_ids`,`portfolio_date`,`outdated`,`additionalyld_ytm_mid`,`additionalyld_to_worst`,`additionalmaturity`,`additionalnext_cpn_date`,`additionalint_acc`,`additionalcpn`,`additionalmin_piece`,`additionalcpn_freq`,`additionaldur_adj_mid`,`additionalpx_ask`,`additionalpx_bid`,`additionalrtg_composite`,`additionalcrncy`,`additionallast_price`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once for each entity before the insert runs. Every one of the 39 positions is bound
      // on every call, either with a value or with SQL NULL, so nothing bound for an earlier
      // entity stays on the reused statement.
      @Override
      public void bind(SupportSQLiteStatement stmt, QuotationEntity value) {
        // A null key becomes SQL NULL rather than an empty string. Whether the table accepts that
        // depends on the table's own constraints.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getKeyNewFormat() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyNewFormat());
        }
        // The converter returns a String here, so this decimal field is stored as TEXT. A null
        // result from the converter becomes SQL NULL.
        final String _tmp = BigDecemalConverter.stringToBigDecimal(value.getPortfolioSum());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // Plain strings are bound as they are. The null test is needed because bindString takes no
        // null argument.
        if (value.getPortfolioCurrency() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPortfolioCurrency());
        }
        final String _tmp_1 = BigDecemalConverter.stringToBigDecimal(value.getPortfolioIncome());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = BigDecemalConverter.stringToBigDecimal(value.getPortfolioRate());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        // Position 7 starts a run of plain text columns (name, ticker, issuer, isin, currency)
        // that are bound with no converter.
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getTicker() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTicker());
        }
        if (value.getIssuer() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIssuer());
        }
        if (value.getIsin() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIsin());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCurrency());
        }
        // Price and the two change columns go through the same decimal converter as the portfolio
        // sums, so all these values are stored as TEXT.
        final String _tmp_3 = BigDecemalConverter.stringToBigDecimal(value.getPrice());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final String _tmp_4 = BigDecemalConverter.stringToBigDecimal(value.getChangeInCurrency());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        final String _tmp_5 = BigDecemalConverter.stringToBigDecimal(value.getChangeInPercent());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_5);
        }
        // Booleans are stored as integers with no NULL case: true is bound as 1 and false as 0.
        // For example, a favorite entity binds 1 at position 15.
        final int _tmp_6 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7 = value.isPortfolio() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        if (value.getCurrencySymbol() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCurrencySymbol());
        }
        if (value.getPortfolioCurrencySymbol() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPortfolioCurrencySymbol());
        }
        // has_posts is encoded as 1 or 0, like favorite and portfolio.
        final int _tmp_8 = value.isHasPosts() ? 1 : 0;
        stmt.bindLong(19, _tmp_8);
        // lastUpdateTime is a boxed Long, so it can be null. It is unboxed for bindLong only after
        // the null test, which keeps an absent time from throwing.
        if (value.getLastUpdateTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getLastUpdateTime());
        }
        // The quotation type is stored as the String that
        // QuotationTypeConverter.fromQuotationTypes returns. The read methods use
        // QuotationTypeConverter.toQuotationTypes to get it back.
        final String _tmp_9 = QuotationTypeConverter.fromQuotationTypes(value.getType());
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
        if (value.getPortfolioTicker() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPortfolioTicker());
        }
        // The list of portfolio ids is collapsed into a single String column by
        // StringListConverter.fromStringList. A null result is stored as NULL.
        final String _tmp_10 = StringListConverter.fromStringList(value.getPortfolioCpIds());
        if (_tmp_10 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_10);
        }
        // The portfolio date is stored as the Long that DateConverter.dateToTimestamp returns. A
        // null date gives a null Long, which is bound as NULL.
        final Long _tmp_11 = DateConverter.dateToTimestamp(value.getPortfolioDate());
        if (_tmp_11 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_11);
        }
        // outdated is the last base column. The positions after it belong to the embedded
        // additional info.
        final int _tmp_12 = value.isOutdated() ? 1 : 0;
        stmt.bindLong(25, _tmp_12);
        // The embedded object is read once into a local. Its fourteen fields fill positions 26 to
        // 39 only when the object is present.
        final QuotationAdditionalEntity _tmpAdditionalInfo = value.getAdditionalInfo();
        if (_tmpAdditionalInfo != null) {
          // Yield values use the same decimal-to-text converter as the base columns.
          final String _tmp_13 = BigDecemalConverter.stringToBigDecimal(_tmpAdditionalInfo.getYldYtmMid());
          if (_tmp_13 == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmp_13);
          }
          final String _tmp_14 = BigDecemalConverter.stringToBigDecimal(_tmpAdditionalInfo.getYldToWorst());
          if (_tmp_14 == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmp_14);
          }
          // Maturity and the next coupon date are stored as timestamps, as portfolio_date is.
          final Long _tmp_15 = DateConverter.dateToTimestamp(_tmpAdditionalInfo.getMaturity());
          if (_tmp_15 == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindLong(28, _tmp_15);
          }
          final Long _tmp_16 = DateConverter.dateToTimestamp(_tmpAdditionalInfo.getNextCpnDate());
          if (_tmp_16 == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindLong(29, _tmp_16);
          }
          final String _tmp_17 = BigDecemalConverter.stringToBigDecimal(_tmpAdditionalInfo.getIntAcc());
          if (_tmp_17 == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmp_17);
          }
          final String _tmp_18 = BigDecemalConverter.stringToBigDecimal(_tmpAdditionalInfo.getCpn());
          if (_tmp_18 == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmp_18);
          }
          final String _tmp_19 = BigDecemalConverter.stringToBigDecimal(_tmpAdditionalInfo.getMinPiece());
          if (_tmp_19 == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmp_19);
          }
          // cpnFreq is the one String field among the additional numeric fields, so it is bound
          // without a converter.
          if (_tmpAdditionalInfo.getCpnFreq() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpAdditionalInfo.getCpnFreq());
          }
          final String _tmp_20 = BigDecemalConverter.stringToBigDecimal(_tmpAdditionalInfo.getDurAdjMid());
          if (_tmp_20 == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmp_20);
          }
          final String _tmp_21 = BigDecemalConverter.stringToBigDecimal(_tmpAdditionalInfo.getPxAsk());
          if (_tmp_21 == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmp_21);
          }
          final String _tmp_22 = BigDecemalConverter.stringToBigDecimal(_tmpAdditionalInfo.getPxBid());
          if (_tmp_22 == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmp_22);
          }
          // The rating and currency fields of the embedded object are plain strings.
          if (_tmpAdditionalInfo.getRtgComposite() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpAdditionalInfo.getRtgComposite());
          }
          if (_tmpAdditionalInfo.getCrncy() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmpAdditionalInfo.getCrncy());
          }
          // The last embedded field fills position 39, the final placeholder of the INSERT.
          final String _tmp_23 = BigDecemalConverter.stringToBigDecimal(_tmpAdditionalInfo.getLastPrice());
          if (_tmp_23 == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmp_23);
          }
        } else {
          // A missing embedded object writes NULL into all fourteen additional columns. The read
          // methods turn an all-NULL group back into a null additionalInfo, so null round-trips.
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
        }
      }
    };
    // Delete adapter: one placeholder, bound from the entity's key. No other field affects which
    // row is removed.
    this.__deletionAdapterOfQuotationEntity = new EntityDeletionOrUpdateAdapter<QuotationEntity>(__db) {
      @Override
      public String createQuery() {
        // The statement matches on key only. With a null key the test `key = NULL` is never true
        // in SQL, so no row is deleted.
        return "DELETE FROM `quotations` WHERE `key` = ?";
      }

      // Binds only position 1, because the DELETE has no other placeholder.
      @Override
      public void bind(SupportSQLiteStatement stmt, QuotationEntity value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
      }
    };
    // Update adapter: SET covers all 39 columns in the same order as the insert, and the WHERE
    // placeholder is position 40.
    this.__updateAdapterOfQuotationEntity = new EntityDeletionOrUpdateAdapter<QuotationEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete any other row that the updated values would clash with on
        // a unique constraint. Because key is set to the same value that WHERE matches, this
        // update never moves a row to a new key; to change a key, remove the old entity and add
        // the new one.
        return "UPDATE OR REPLACE `quotations` SET `key` = ?,`key_new_format` = ?,`portfolio_sum` = ?,`portfolio_currency` = ?,`portfolio_income` = ?,`portfolio_rate` = ?,`name` = ?,`ticker` = ?,`issuer` = ?,`isin` = ?,`currency` = ?,`price` = ?,`change_in_currency` = ?,`change_in_percent` = ?,`favorite` = ?,`portfolio` = ?,`currency_symbol` = ?,`portfolio_currency_symbol` = ?,`has_posts` = ?,`last_update_time` = ?,`type` = ?,`portfolio_ticker` = ?,`portfolio_cp_ids` = ?,`portfolio_date` = ?,`outdated` = ?,`additionalyld_ytm_mid` = ?,`additionalyld_to_worst` = ?,`additionalmaturity` = ?,`additionalnext_cpn_date` = ?,`additionalint_acc` = ?,`additionalcpn` = ?,`additionalmin_piece` = ?,`additionalcpn_freq` = ?,`additionaldur_adj_mid` = ?,`additionalpx_ask` = ?,`additionalpx_bid` = ?,`additionalrtg_composite` = ?,`additionalcrncy` = ?,`additionallast_price` = ? WHERE `key` = ?";
      }

      // Fills positions 1 to 39 exactly as the insert bind does, then binds the key again at
      // position 40 for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, QuotationEntity value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getKeyNewFormat() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyNewFormat());
        }
        // Same converter and NULL handling as the insert, so a value written by update reads back
        // the same way as one written by add.
        final String _tmp = BigDecemalConverter.stringToBigDecimal(value.getPortfolioSum());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getPortfolioCurrency() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPortfolioCurrency());
        }
        final String _tmp_1 = BigDecemalConverter.stringToBigDecimal(value.getPortfolioIncome());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = BigDecemalConverter.stringToBigDecimal(value.getPortfolioRate());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getTicker() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTicker());
        }
        if (value.getIssuer() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIssuer());
        }
        if (value.getIsin() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIsin());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCurrency());
        }
        final String _tmp_3 = BigDecemalConverter.stringToBigDecimal(value.getPrice());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final String _tmp_4 = BigDecemalConverter.stringToBigDecimal(value.getChangeInCurrency());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        final String _tmp_5 = BigDecemalConverter.stringToBigDecimal(value.getChangeInPercent());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_5);
        }
        // Flags are bound as 1 or 0 here too, so the read side's nonzero test gives the same
        // result for rows written either way.
        final int _tmp_6 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7 = value.isPortfolio() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        if (value.getCurrencySymbol() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCurrencySymbol());
        }
        if (value.getPortfolioCurrencySymbol() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPortfolioCurrencySymbol());
        }
        final int _tmp_8 = value.isHasPosts() ? 1 : 0;
        stmt.bindLong(19, _tmp_8);
        if (value.getLastUpdateTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getLastUpdateTime());
        }
        final String _tmp_9 = QuotationTypeConverter.fromQuotationTypes(value.getType());
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
        if (value.getPortfolioTicker() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPortfolioTicker());
        }
        final String _tmp_10 = StringListConverter.fromStringList(value.getPortfolioCpIds());
        if (_tmp_10 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_10);
        }
        final Long _tmp_11 = DateConverter.dateToTimestamp(value.getPortfolioDate());
        if (_tmp_11 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_11);
        }
        final int _tmp_12 = value.isOutdated() ? 1 : 0;
        stmt.bindLong(25, _tmp_12);
        // A null additionalInfo clears all fourteen additional columns of the existing row, rather
        // than leaving their old values in place.
        final QuotationAdditionalEntity _tmpAdditionalInfo = value.getAdditionalInfo();
        if (_tmpAdditionalInfo != null) {
          final String _tmp_13 = BigDecemalConverter.stringToBigDecimal(_tmpAdditionalInfo.getYldYtmMid());
          if (_tmp_13 == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmp_13);
          }
          final String _tmp_14 = BigDecemalConverter.stringToBigDecimal(_tmpAdditionalInfo.getYldToWorst());
          if (_tmp_14 == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmp_14);
          }
          final Long _tmp_15 = DateConverter.dateToTimestamp(_tmpAdditionalInfo.getMaturity());
          if (_tmp_15 == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindLong(28, _tmp_15);
          }
          final Long _tmp_16 = DateConverter.dateToTimestamp(_tmpAdditionalInfo.getNextCpnDate());
          if (_tmp_16 == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindLong(29, _tmp_16);
          }
          final String _tmp_17 = BigDecemalConverter.stringToBigDecimal(_tmpAdditionalInfo.getIntAcc());
          if (_tmp_17 == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmp_17);
          }
          final String _tmp_18 = BigDecemalConverter.stringToBigDecimal(_tmpAdditionalInfo.getCpn());
          if (_tmp_18 == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmp_18);
          }
          final String _tmp_19 = BigDecemalConverter.stringToBigDecimal(_tmpAdditionalInfo.getMinPiece());
          if (_tmp_19 == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmp_19);
          }
          if (_tmpAdditionalInfo.getCpnFreq() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpAdditionalInfo.getCpnFreq());
          }
          final String _tmp_20 = BigDecemalConverter.stringToBigDecimal(_tmpAdditionalInfo.getDurAdjMid());
          if (_tmp_20 == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmp_20);
          }
          final String _tmp_21 = BigDecemalConverter.stringToBigDecimal(_tmpAdditionalInfo.getPxAsk());
          if (_tmp_21 == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmp_21);
          }
          final String _tmp_22 = BigDecemalConverter.stringToBigDecimal(_tmpAdditionalInfo.getPxBid());
          if (_tmp_22 == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmp_22);
          }
          if (_tmpAdditionalInfo.getRtgComposite() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpAdditionalInfo.getRtgComposite());
          }
          if (_tmpAdditionalInfo.getCrncy() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmpAdditionalInfo.getCrncy());
          }
          final String _tmp_23 = BigDecemalConverter.stringToBigDecimal(_tmpAdditionalInfo.getLastPrice());
          if (_tmp_23 == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmp_23);
          }
        } else {
          // Same fourteen NULL bindings as the insert. An update with no embedded object wipes
          // values stored earlier.
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
        }
        // Position 40 is the WHERE key, taken again from the entity. If no row has this key, the
        // UPDATE changes nothing and inserts nothing.
        if (value.getKey() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getKey());
        }
      }
    };
    // One DELETE with no parameters, shared so that repeated removeAll calls can reuse the
    // statement object.
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row of quotations is removed. Rows of
        // quotations_in_widgets are not touched by this statement.
        final String _query = "DELETE FROM quotations";
        return _query;
      }
    };
  }

  /**
   * Inserts or overwrites one entity and returns the rowid that SQLite reports for the written
   * row.
   */
  @Override
  public long add(final QuotationEntity quotation) {
    // The transaction must begin before the adapter runs so that setTransactionSuccessful and
    // endTransaction apply to this insert.
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity through the insert adapter and runs the statement once.
      final long _result = __insertionAdapterOfQuotationEntity.insertAndReturnId(quotation);
      // Marked successful only after the insert returns. If the insert throws, this line is
      // skipped and the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits if the transaction was marked successful and rolls back otherwise. This runs on
      // both the normal path and the exception path.
      __db.endTransaction();
    }
  }

  /**
   * Inserts each entity in list order and returns their rowids in the same order. For example, a
   * list of three entities gives a list of three ids.
   */
  @Override
  public List<Long> addAll(final List<QuotationEntity> quotations) {
    // All inserts share one transaction. If the third of five entities fails, the first two are
    // rolled back as well.
    __db.beginTransaction();
    try {
      // An empty input list runs no insert and yields an empty id list; the transaction still
      // opens and commits.
      List<Long> _result = __insertionAdapterOfQuotationEntity.insertAndReturnIdsList(quotations);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose key equals the entity's key. Nothing happens if no row matches.
   */
  @Override
  public void remove(final QuotationEntity quotation) {
    __db.beginTransaction();
    try {
      // handle runs the DELETE once for this entity. The row count it returns is dropped, so
      // callers cannot tell whether a row was found.
      __deletionAdapterOfQuotationEntity.handle(quotation);
      // Marked successful only after the DELETE returns. If it throws, the finally block rolls
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the stored row that has the same key as the entity. An entity whose key is not stored
   * changes nothing.
   */
  @Override
  public void update(final QuotationEntity quotation) {
    __db.beginTransaction();
    try {
      // handle binds all 40 positions through the update adapter and runs the UPDATE once.
      __updateAdapterOfQuotationEntity.handle(quotation);
      __db.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether success was marked before this point.
      __db.endTransaction();
    }
  }

  /**
   * Applies update to each entity in list order inside one transaction, so either every update
   * lands or none does.
   */
  @Override
  public void updateAll(final List<QuotationEntity> quotations) {
    __db.beginTransaction();
    try {
      // handleMultiple reuses the one update statement for every entity in the list. An empty list
      // runs nothing.
      __updateAdapterOfQuotationEntity.handleMultiple(quotations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every quotation row inside a transaction.
   */
  @Override
  public void removeAll() {
    // The shared statement is taken before the transaction opens. The finally block gives it back
    // whether the delete succeeds or fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but that count is not passed on to
      // the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the statement goes back for reuse once the delete
      // has been committed or rolled back.
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  /**
   * Reports whether any row has the given key. It reads the 1 or 0 computed by the query rather
   * than loading the row.
   */
  @Override
  public boolean isQuotationExists(final String key) {
    // COUNT(*) is an aggregate with no GROUP BY, so this query yields exactly one row whose single
    // column is 1 when at least one row matches and 0 otherwise.
    final String _sql = "SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END FROM quotations WHERE  `key` =?";
    // Takes a pooled query object sized for one argument. It must be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as NULL. Since `key = NULL` never holds, the count is 0 and the method
    // returns false.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Runs without a transaction. The cursor sees the database as it stands when the query runs.
    final Cursor _cursor = __db.query(_statement);
    try {
      final boolean _result;
      // moveToFirst is false only if the cursor has no rows, which this aggregate query does not
      // normally produce. In that case the answer is false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 is the CASE result, so reading it by position is enough.
        _tmp = _cursor.getInt(0);
        // Any nonzero value counts as true, which matches the CASE output of 1.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released. Both steps run even if reading
      // the result throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads every quotation linked to the widget, fully decoded, including its additional info when
   * any of that data is stored.
   */
  @Override
  public List<QuotationEntity> getQuotationsForWidget(final int widgetID) {
    // An inner join with no GROUP BY returns one row per matching link. A quotation linked to this
    // widget twice therefore appears twice in the list. There is no ORDER BY, so the order of the
    // list is not fixed. Quotations with no link row are left out.
    final String _sql = "SELECT quotations.* FROM quotations INNER JOIN quotations_in_widgets ON  quotations.`key` = quotations_in_widgets.quotation_key WHERE quotations_in_widgets.widget_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int widget id is bound as a long, which is the integer type SQLite binding takes.
    _statement.bindLong(_argIndex, widgetID);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a column, so a schema that no longer matches
      // fails here rather than giving wrong data.
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfKeyNewFormat = _cursor.getColumnIndexOrThrow("key_new_format");
      final int _cursorIndexOfPortfolioSum = _cursor.getColumnIndexOrThrow("portfolio_sum");
      final int _cursorIndexOfPortfolioCurrency = _cursor.getColumnIndexOrThrow("portfolio_currency");
      final int _cursorIndexOfPortfolioIncome = _cursor.getColumnIndexOrThrow("portfolio_income");
      final int _cursorIndexOfPortfolioRate = _cursor.getColumnIndexOrThrow("portfolio_rate");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTicker = _cursor.getColumnIndexOrThrow("ticker");
      final int _cursorIndexOfIssuer = _cursor.getColumnIndexOrThrow("issuer");
      final int _cursorIndexOfIsin = _cursor.getColumnIndexOrThrow("isin");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfChangeInCurrency = _cursor.getColumnIndexOrThrow("change_in_currency");
      final int _cursorIndexOfChangeInPercent = _cursor.getColumnIndexOrThrow("change_in_percent");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
      final int _cursorIndexOfPortfolio = _cursor.getColumnIndexOrThrow("portfolio");
      final int _cursorIndexOfCurrencySymbol = _cursor.getColumnIndexOrThrow("currency_symbol");
      final int _cursorIndexOfPortfolioCurrencySymbol = _cursor.getColumnIndexOrThrow("portfolio_currency_symbol");
      final int _cursorIndexOfHasPosts = _cursor.getColumnIndexOrThrow("has_posts");
      final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("last_update_time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPortfolioTicker = _cursor.getColumnIndexOrThrow("portfolio_ticker");
      final int _cursorIndexOfPortfolioCpIds = _cursor.getColumnIndexOrThrow("portfolio_cp_ids");
      final int _cursorIndexOfPortfolioDate = _cursor.getColumnIndexOrThrow("portfolio_date");
      final int _cursorIndexOfOutdated = _cursor.getColumnIndexOrThrow("outdated");
      // These fourteen indices cover the embedded fields. Later they are used both to decide
      // whether the object exists and to fill it.
      final int _cursorIndexOfYldYtmMid = _cursor.getColumnIndexOrThrow("additionalyld_ytm_mid");
      final int _cursorIndexOfYldToWorst = _cursor.getColumnIndexOrThrow("additionalyld_to_worst");
      final int _cursorIndexOfMaturity = _cursor.getColumnIndexOrThrow("additionalmaturity");
      final int _cursorIndexOfNextCpnDate = _cursor.getColumnIndexOrThrow("additionalnext_cpn_date");
      final int _cursorIndexOfIntAcc = _cursor.getColumnIndexOrThrow("additionalint_acc");
      final int _cursorIndexOfCpn = _cursor.getColumnIndexOrThrow("additionalcpn");
      final int _cursorIndexOfMinPiece = _cursor.getColumnIndexOrThrow("additionalmin_piece");
      final int _cursorIndexOfCpnFreq = _cursor.getColumnIndexOrThrow("additionalcpn_freq");
      final int _cursorIndexOfDurAdjMid = _cursor.getColumnIndexOrThrow("additionaldur_adj_mid");
      final int _cursorIndexOfPxAsk = _cursor.getColumnIndexOrThrow("additionalpx_ask");
      final int _cursorIndexOfPxBid = _cursor.getColumnIndexOrThrow("additionalpx_bid");
      final int _cursorIndexOfRtgComposite = _cursor.getColumnIndexOrThrow("additionalrtg_composite");
      final int _cursorIndexOfCrncy = _cursor.getColumnIndexOrThrow("additionalcrncy");
      final int _cursorIndexOfLastPrice = _cursor.getColumnIndexOrThrow("additionallast_price");
      // The list is pre-sized to the cursor's row count, so it need not grow while the loop adds
      // entities.
      final List<QuotationEntity> _result = new ArrayList<QuotationEntity>(_cursor.getCount());
      // moveToNext starts from before the first row, so the loop visits every row and exits at
      // once on an empty result.
      while(_cursor.moveToNext()) {
        final QuotationAdditionalEntity _tmpAdditionalInfo;
        // The embedded object is built only if at least one of its fourteen columns is non-NULL.
        // For example, a row with only additionalcrncy set still gets an object, with every other
        // field null or as its converter maps null.
        if (!(_cursor.isNull(_cursorIndexOfYldYtmMid) && _cursor.isNull(_cursorIndexOfYldToWorst) && _cursor.isNull(_cursorIndexOfMaturity) && _cursor.isNull(_cursorIndexOfNextCpnDate) && _cursor.isNull(_cursorIndexOfIntAcc) && _cursor.isNull(_cursorIndexOfCpn) && _cursor.isNull(_cursorIndexOfMinPiece) && _cursor.isNull(_cursorIndexOfCpnFreq) && _cursor.isNull(_cursorIndexOfDurAdjMid) && _cursor.isNull(_cursorIndexOfPxAsk) && _cursor.isNull(_cursorIndexOfPxBid) && _cursor.isNull(_cursorIndexOfRtgComposite) && _cursor.isNull(_cursorIndexOfCrncy) && _cursor.isNull(_cursorIndexOfLastPrice))) {
          // A fresh embedded object is made for each row, so entities in the list never share it.
          _tmpAdditionalInfo = new QuotationAdditionalEntity();
          final String _tmp;
          // getString gives null for a NULL column. That null goes straight into the converter,
          // which decides what a missing decimal becomes.
          _tmp = _cursor.getString(_cursorIndexOfYldYtmMid);
          _tmpAdditionalInfo.setYldYtmMid(BigDecemalConverter.fromBigDecimal(_tmp));
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfYldToWorst);
          _tmpAdditionalInfo.setYldToWorst(BigDecemalConverter.fromBigDecimal(_tmp_1));
          final Long _tmp_2;
          // The isNull test keeps a NULL timestamp from being read as a number. The null Long is
          // then passed to DateConverter.fromTimestamp.
          if (_cursor.isNull(_cursorIndexOfMaturity)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfMaturity);
          }
          _tmpAdditionalInfo.setMaturity(DateConverter.fromTimestamp(_tmp_2));
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfNextCpnDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfNextCpnDate);
          }
          _tmpAdditionalInfo.setNextCpnDate(DateConverter.fromTimestamp(_tmp_3));
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfIntAcc);
          _tmpAdditionalInfo.setIntAcc(BigDecemalConverter.fromBigDecimal(_tmp_4));
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfCpn);
          _tmpAdditionalInfo.setCpn(BigDecemalConverter.fromBigDecimal(_tmp_5));
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfMinPiece);
          _tmpAdditionalInfo.setMinPiece(BigDecemalConverter.fromBigDecimal(_tmp_6));
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfCpnFreq);
          // cpnFreq is copied as stored, with no converter, which mirrors how it is written.
          _tmpAdditionalInfo.setCpnFreq(_tmp_7);
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfDurAdjMid);
          _tmpAdditionalInfo.setDurAdjMid(BigDecemalConverter.fromBigDecimal(_tmp_8));
          final String _tmp_9;
          _tmp_9 = _cursor.getString(_cursorIndexOfPxAsk);
          _tmpAdditionalInfo.setPxAsk(BigDecemalConverter.fromBigDecimal(_tmp_9));
          final String _tmp_10;
          _tmp_10 = _cursor.getString(_cursorIndexOfPxBid);
          _tmpAdditionalInfo.setPxBid(BigDecemalConverter.fromBigDecimal(_tmp_10));
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfRtgComposite);
          // The rating and currency strings are copied as they are, and may be null when their
          // columns are NULL.
          _tmpAdditionalInfo.setRtgComposite(_tmp_11);
          final String _tmp_12;
          _tmp_12 = _cursor.getString(_cursorIndexOfCrncy);
          _tmpAdditionalInfo.setCrncy(_tmp_12);
          final String _tmp_13;
          _tmp_13 = _cursor.getString(_cursorIndexOfLastPrice);
          _tmpAdditionalInfo.setLastPrice(BigDecemalConverter.fromBigDecimal(_tmp_13));
        }  else  {
          // When all fourteen columns are NULL the entity gets a null additionalInfo. So an
          // embedded object whose fields were all null when written reads back as null, not as an
          // empty object.
          _tmpAdditionalInfo = null;
        }
        final QuotationEntity _item;
        // The base entity is built only after the embedded part, using the same cursor row.
        _item = new QuotationEntity();
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final String _tmpKeyNewFormat;
        _tmpKeyNewFormat = _cursor.getString(_cursorIndexOfKeyNewFormat);
        _item.setKeyNewFormat(_tmpKeyNewFormat);
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfPortfolioSum);
        // The TEXT decimal column goes back through BigDecemalConverter.fromBigDecimal, the
        // partner of the call used when writing.
        _item.setPortfolioSum(BigDecemalConverter.fromBigDecimal(_tmp_14));
        final String _tmpPortfolioCurrency;
        _tmpPortfolioCurrency = _cursor.getString(_cursorIndexOfPortfolioCurrency);
        _item.setPortfolioCurrency(_tmpPortfolioCurrency);
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfPortfolioIncome);
        _item.setPortfolioIncome(BigDecemalConverter.fromBigDecimal(_tmp_15));
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfPortfolioRate);
        _item.setPortfolioRate(BigDecemalConverter.fromBigDecimal(_tmp_16));
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTicker;
        _tmpTicker = _cursor.getString(_cursorIndexOfTicker);
        _item.setTicker(_tmpTicker);
        final String _tmpIssuer;
        _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
        _item.setIssuer(_tmpIssuer);
        final String _tmpIsin;
        _tmpIsin = _cursor.getString(_cursorIndexOfIsin);
        _item.setIsin(_tmpIsin);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _item.setCurrency(_tmpCurrency);
        final String _tmp_17;
        _tmp_17 = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(BigDecemalConverter.fromBigDecimal(_tmp_17));
        final String _tmp_18;
        _tmp_18 = _cursor.getString(_cursorIndexOfChangeInCurrency);
        _item.setChangeInCurrency(BigDecemalConverter.fromBigDecimal(_tmp_18));
        final String _tmp_19;
        _tmp_19 = _cursor.getString(_cursorIndexOfChangeInPercent);
        _item.setChangeInPercent(BigDecemalConverter.fromBigDecimal(_tmp_19));
        final boolean _tmpFavorite;
        final int _tmp_20;
        // The flag is true for any nonzero integer, so a stored 1 gives true and only a stored 0
        // gives false. A NULL read through getInt becomes false on Android's SQLite cursor.
        _tmp_20 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_20 != 0;
        _item.setFavorite(_tmpFavorite);
        final boolean _tmpPortfolio;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfPortfolio);
        _tmpPortfolio = _tmp_21 != 0;
        _item.setPortfolio(_tmpPortfolio);
        final String _tmpCurrencySymbol;
        _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
        _item.setCurrencySymbol(_tmpCurrencySymbol);
        final String _tmpPortfolioCurrencySymbol;
        _tmpPortfolioCurrencySymbol = _cursor.getString(_cursorIndexOfPortfolioCurrencySymbol);
        _item.setPortfolioCurrencySymbol(_tmpPortfolioCurrencySymbol);
        final boolean _tmpHasPosts;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfHasPosts);
        _tmpHasPosts = _tmp_22 != 0;
        _item.setHasPosts(_tmpHasPosts);
        final Long _tmpLastUpdateTime;
        // The nullable Long is kept null when its column is NULL, instead of being read as a
        // number.
        if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
          _tmpLastUpdateTime = null;
        } else {
          _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        }
        _item.setLastUpdateTime(_tmpLastUpdateTime);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        // The stored type string is mapped back to the entity's type by
        // QuotationTypeConverter.toQuotationTypes.
        _item.setType(QuotationTypeConverter.toQuotationTypes(_tmpType));
        final String _tmpPortfolioTicker;
        _tmpPortfolioTicker = _cursor.getString(_cursorIndexOfPortfolioTicker);
        _item.setPortfolioTicker(_tmpPortfolioTicker);
        final String _tmp_23;
        _tmp_23 = _cursor.getString(_cursorIndexOfPortfolioCpIds);
        // The single stored String is split back into a list by StringListConverter.totringList.
        _item.setPortfolioCpIds(StringListConverter.totringList(_tmp_23));
        final Long _tmp_24;
        if (_cursor.isNull(_cursorIndexOfPortfolioDate)) {
          _tmp_24 = null;
        } else {
          _tmp_24 = _cursor.getLong(_cursorIndexOfPortfolioDate);
        }
        // The timestamp, or null, goes back through DateConverter.fromTimestamp.
        _item.setPortfolioDate(DateConverter.fromTimestamp(_tmp_24));
        final boolean _tmpOutdated;
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfOutdated);
        _tmpOutdated = _tmp_25 != 0;
        _item.setOutdated(_tmpOutdated);
        // The embedded object decided above is attached last, or null if all its columns were
        // NULL.
        _item.setAdditionalInfo(_tmpAdditionalInfo);
        _result.add(_item);
      }
      // Never returns null. A widget with no linked quotations gives an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the quotation with the given key, or null if no row has it.
   */
  @Override
  public QuotationEntity getQuotationByKey(final String key) {
    // No LIMIT is set. If several rows matched, only the first one the cursor returns is used.
    final String _sql = "SELECT * FROM quotations where `key`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, which matches no row, so the method returns null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Plain read with no transaction. The pooled query and the cursor are both freed in finally.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Uses the same by-name column lookup as the list reads, so a change to the column set must
      // be made in every read method.
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfKeyNewFormat = _cursor.getColumnIndexOrThrow("key_new_format");
      final int _cursorIndexOfPortfolioSum = _cursor.getColumnIndexOrThrow("portfolio_sum");
      final int _cursorIndexOfPortfolioCurrency = _cursor.getColumnIndexOrThrow("portfolio_currency");
      final int _cursorIndexOfPortfolioIncome = _cursor.getColumnIndexOrThrow("portfolio_income");
      final int _cursorIndexOfPortfolioRate = _cursor.getColumnIndexOrThrow("portfolio_rate");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTicker = _cursor.getColumnIndexOrThrow("ticker");
      final int _cursorIndexOfIssuer = _cursor.getColumnIndexOrThrow("issuer");
      final int _cursorIndexOfIsin = _cursor.getColumnIndexOrThrow("isin");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfChangeInCurrency = _cursor.getColumnIndexOrThrow("change_in_currency");
      final int _cursorIndexOfChangeInPercent = _cursor.getColumnIndexOrThrow("change_in_percent");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
      final int _cursorIndexOfPortfolio = _cursor.getColumnIndexOrThrow("portfolio");
      final int _cursorIndexOfCurrencySymbol = _cursor.getColumnIndexOrThrow("currency_symbol");
      final int _cursorIndexOfPortfolioCurrencySymbol = _cursor.getColumnIndexOrThrow("portfolio_currency_symbol");
      final int _cursorIndexOfHasPosts = _cursor.getColumnIndexOrThrow("has_posts");
      final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("last_update_time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPortfolioTicker = _cursor.getColumnIndexOrThrow("portfolio_ticker");
      final int _cursorIndexOfPortfolioCpIds = _cursor.getColumnIndexOrThrow("portfolio_cp_ids");
      final int _cursorIndexOfPortfolioDate = _cursor.getColumnIndexOrThrow("portfolio_date");
      final int _cursorIndexOfOutdated = _cursor.getColumnIndexOrThrow("outdated");
      final int _cursorIndexOfYldYtmMid = _cursor.getColumnIndexOrThrow("additionalyld_ytm_mid");
      final int _cursorIndexOfYldToWorst = _cursor.getColumnIndexOrThrow("additionalyld_to_worst");
      final int _cursorIndexOfMaturity = _cursor.getColumnIndexOrThrow("additionalmaturity");
      final int _cursorIndexOfNextCpnDate = _cursor.getColumnIndexOrThrow("additionalnext_cpn_date");
      final int _cursorIndexOfIntAcc = _cursor.getColumnIndexOrThrow("additionalint_acc");
      final int _cursorIndexOfCpn = _cursor.getColumnIndexOrThrow("additionalcpn");
      final int _cursorIndexOfMinPiece = _cursor.getColumnIndexOrThrow("additionalmin_piece");
      final int _cursorIndexOfCpnFreq = _cursor.getColumnIndexOrThrow("additionalcpn_freq");
      final int _cursorIndexOfDurAdjMid = _cursor.getColumnIndexOrThrow("additionaldur_adj_mid");
      final int _cursorIndexOfPxAsk = _cursor.getColumnIndexOrThrow("additionalpx_ask");
      final int _cursorIndexOfPxBid = _cursor.getColumnIndexOrThrow("additionalpx_bid");
      final int _cursorIndexOfRtgComposite = _cursor.getColumnIndexOrThrow("additionalrtg_composite");
      final int _cursorIndexOfCrncy = _cursor.getColumnIndexOrThrow("additionalcrncy");
      final int _cursorIndexOfLastPrice = _cursor.getColumnIndexOrThrow("additionallast_price");
      final QuotationEntity _result;
      // Only the first row is decoded. An empty cursor leads to the null result in the else
      // branch.
      if(_cursor.moveToFirst()) {
        final QuotationAdditionalEntity _tmpAdditionalInfo;
        // Same all-NULL test as in the list reads, so the two paths agree on when additionalInfo
        // exists.
        if (!(_cursor.isNull(_cursorIndexOfYldYtmMid) && _cursor.isNull(_cursorIndexOfYldToWorst) && _cursor.isNull(_cursorIndexOfMaturity) && _cursor.isNull(_cursorIndexOfNextCpnDate) && _cursor.isNull(_cursorIndexOfIntAcc) && _cursor.isNull(_cursorIndexOfCpn) && _cursor.isNull(_cursorIndexOfMinPiece) && _cursor.isNull(_cursorIndexOfCpnFreq) && _cursor.isNull(_cursorIndexOfDurAdjMid) && _cursor.isNull(_cursorIndexOfPxAsk) && _cursor.isNull(_cursorIndexOfPxBid) && _cursor.isNull(_cursorIndexOfRtgComposite) && _cursor.isNull(_cursorIndexOfCrncy) && _cursor.isNull(_cursorIndexOfLastPrice))) {
          _tmpAdditionalInfo = new QuotationAdditionalEntity();
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfYldYtmMid);
          _tmpAdditionalInfo.setYldYtmMid(BigDecemalConverter.fromBigDecimal(_tmp));
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfYldToWorst);
          _tmpAdditionalInfo.setYldToWorst(BigDecemalConverter.fromBigDecimal(_tmp_1));
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfMaturity)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfMaturity);
          }
          _tmpAdditionalInfo.setMaturity(DateConverter.fromTimestamp(_tmp_2));
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfNextCpnDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfNextCpnDate);
          }
          _tmpAdditionalInfo.setNextCpnDate(DateConverter.fromTimestamp(_tmp_3));
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfIntAcc);
          _tmpAdditionalInfo.setIntAcc(BigDecemalConverter.fromBigDecimal(_tmp_4));
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfCpn);
          _tmpAdditionalInfo.setCpn(BigDecemalConverter.fromBigDecimal(_tmp_5));
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfMinPiece);
          _tmpAdditionalInfo.setMinPiece(BigDecemalConverter.fromBigDecimal(_tmp_6));
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfCpnFreq);
          _tmpAdditionalInfo.setCpnFreq(_tmp_7);
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfDurAdjMid);
          _tmpAdditionalInfo.setDurAdjMid(BigDecemalConverter.fromBigDecimal(_tmp_8));
          final String _tmp_9;
          _tmp_9 = _cursor.getString(_cursorIndexOfPxAsk);
          _tmpAdditionalInfo.setPxAsk(BigDecemalConverter.fromBigDecimal(_tmp_9));
          final String _tmp_10;
          _tmp_10 = _cursor.getString(_cursorIndexOfPxBid);
          _tmpAdditionalInfo.setPxBid(BigDecemalConverter.fromBigDecimal(_tmp_10));
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfRtgComposite);
          _tmpAdditionalInfo.setRtgComposite(_tmp_11);
          final String _tmp_12;
          _tmp_12 = _cursor.getString(_cursorIndexOfCrncy);
          _tmpAdditionalInfo.setCrncy(_tmp_12);
          final String _tmp_13;
          _tmp_13 = _cursor.getString(_cursorIndexOfLastPrice);
          _tmpAdditionalInfo.setLastPrice(BigDecemalConverter.fromBigDecimal(_tmp_13));
        }  else  {
          _tmpAdditionalInfo = null;
        }
        // The result entity is created only when a row exists, so a non-null return always holds a
        // decoded row.
        _result = new QuotationEntity();
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final String _tmpKeyNewFormat;
        _tmpKeyNewFormat = _cursor.getString(_cursorIndexOfKeyNewFormat);
        _result.setKeyNewFormat(_tmpKeyNewFormat);
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfPortfolioSum);
        _result.setPortfolioSum(BigDecemalConverter.fromBigDecimal(_tmp_14));
        final String _tmpPortfolioCurrency;
        _tmpPortfolioCurrency = _cursor.getString(_cursorIndexOfPortfolioCurrency);
        _result.setPortfolioCurrency(_tmpPortfolioCurrency);
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfPortfolioIncome);
        _result.setPortfolioIncome(BigDecemalConverter.fromBigDecimal(_tmp_15));
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfPortfolioRate);
        _result.setPortfolioRate(BigDecemalConverter.fromBigDecimal(_tmp_16));
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpTicker;
        _tmpTicker = _cursor.getString(_cursorIndexOfTicker);
        _result.setTicker(_tmpTicker);
        final String _tmpIssuer;
        _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
        _result.setIssuer(_tmpIssuer);
        final String _tmpIsin;
        _tmpIsin = _cursor.getString(_cursorIndexOfIsin);
        _result.setIsin(_tmpIsin);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _result.setCurrency(_tmpCurrency);
        final String _tmp_17;
        _tmp_17 = _cursor.getString(_cursorIndexOfPrice);
        _result.setPrice(BigDecemalConverter.fromBigDecimal(_tmp_17));
        final String _tmp_18;
        _tmp_18 = _cursor.getString(_cursorIndexOfChangeInCurrency);
        _result.setChangeInCurrency(BigDecemalConverter.fromBigDecimal(_tmp_18));
        final String _tmp_19;
        _tmp_19 = _cursor.getString(_cursorIndexOfChangeInPercent);
        _result.setChangeInPercent(BigDecemalConverter.fromBigDecimal(_tmp_19));
        final boolean _tmpFavorite;
        final int _tmp_20;
        // Same nonzero rule for flags as the list reads.
        _tmp_20 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_20 != 0;
        _result.setFavorite(_tmpFavorite);
        final boolean _tmpPortfolio;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfPortfolio);
        _tmpPortfolio = _tmp_21 != 0;
        _result.setPortfolio(_tmpPortfolio);
        final String _tmpCurrencySymbol;
        _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
        _result.setCurrencySymbol(_tmpCurrencySymbol);
        final String _tmpPortfolioCurrencySymbol;
        _tmpPortfolioCurrencySymbol = _cursor.getString(_cursorIndexOfPortfolioCurrencySymbol);
        _result.setPortfolioCurrencySymbol(_tmpPortfolioCurrencySymbol);
        final boolean _tmpHasPosts;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfHasPosts);
        _tmpHasPosts = _tmp_22 != 0;
        _result.setHasPosts(_tmpHasPosts);
        final Long _tmpLastUpdateTime;
        if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
          _tmpLastUpdateTime = null;
        } else {
          _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        }
        _result.setLastUpdateTime(_tmpLastUpdateTime);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        // A stored NULL type is passed to the converter as null, so the converter decides what the
        // entity receives.
        _result.setType(QuotationTypeConverter.toQuotationTypes(_tmpType));
        final String _tmpPortfolioTicker;
        _tmpPortfolioTicker = _cursor.getString(_cursorIndexOfPortfolioTicker);
        _result.setPortfolioTicker(_tmpPortfolioTicker);
        final String _tmp_23;
        _tmp_23 = _cursor.getString(_cursorIndexOfPortfolioCpIds);
        _result.setPortfolioCpIds(StringListConverter.totringList(_tmp_23));
        final Long _tmp_24;
        if (_cursor.isNull(_cursorIndexOfPortfolioDate)) {
          _tmp_24 = null;
        } else {
          _tmp_24 = _cursor.getLong(_cursorIndexOfPortfolioDate);
        }
        _result.setPortfolioDate(DateConverter.fromTimestamp(_tmp_24));
        final boolean _tmpOutdated;
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfOutdated);
        _tmpOutdated = _tmp_25 != 0;
        _result.setOutdated(_tmpOutdated);
        // The embedded object is attached after the base fields.
        _result.setAdditionalInfo(_tmpAdditionalInfo);
      } else {
        // The null result means that no quotation has this key.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns complete QuotationEntity objects, not just keys, for the quotations linked to the
   * widget, with each key appearing at most once.
   */
  @Override
  public List<QuotationEntity> getQuotationKeysForWidget(final int widgetID) {
    // GROUP BY on key collapses repeated links, so a quotation linked to this widget three times
    // yields one entity here but three in getQuotationsForWidget.
    final String _sql = "SELECT quotations.* FROM quotations INNER JOIN quotations_in_widgets ON  quotations.`key` = quotations_in_widgets.quotation_key WHERE quotations_in_widgets.widget_id = ?  GROUP BY quotations.`key`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The widget id is the only argument. The pooled query was sized for one argument.
    _statement.bindLong(_argIndex, widgetID);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The selected columns are quotations.*, so the same names resolve as in the other reads
      // even though a join is involved.
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfKeyNewFormat = _cursor.getColumnIndexOrThrow("key_new_format");
      final int _cursorIndexOfPortfolioSum = _cursor.getColumnIndexOrThrow("portfolio_sum");
      final int _cursorIndexOfPortfolioCurrency = _cursor.getColumnIndexOrThrow("portfolio_currency");
      final int _cursorIndexOfPortfolioIncome = _cursor.getColumnIndexOrThrow("portfolio_income");
      final int _cursorIndexOfPortfolioRate = _cursor.getColumnIndexOrThrow("portfolio_rate");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTicker = _cursor.getColumnIndexOrThrow("ticker");
      final int _cursorIndexOfIssuer = _cursor.getColumnIndexOrThrow("issuer");
      final int _cursorIndexOfIsin = _cursor.getColumnIndexOrThrow("isin");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfChangeInCurrency = _cursor.getColumnIndexOrThrow("change_in_currency");
      final int _cursorIndexOfChangeInPercent = _cursor.getColumnIndexOrThrow("change_in_percent");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
      final int _cursorIndexOfPortfolio = _cursor.getColumnIndexOrThrow("portfolio");
      final int _cursorIndexOfCurrencySymbol = _cursor.getColumnIndexOrThrow("currency_symbol");
      final int _cursorIndexOfPortfolioCurrencySymbol = _cursor.getColumnIndexOrThrow("portfolio_currency_symbol");
      final int _cursorIndexOfHasPosts = _cursor.getColumnIndexOrThrow("has_posts");
      final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("last_update_time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPortfolioTicker = _cursor.getColumnIndexOrThrow("portfolio_ticker");
      final int _cursorIndexOfPortfolioCpIds = _cursor.getColumnIndexOrThrow("portfolio_cp_ids");
      final int _cursorIndexOfPortfolioDate = _cursor.getColumnIndexOrThrow("portfolio_date");
      final int _cursorIndexOfOutdated = _cursor.getColumnIndexOrThrow("outdated");
      final int _cursorIndexOfYldYtmMid = _cursor.getColumnIndexOrThrow("additionalyld_ytm_mid");
      final int _cursorIndexOfYldToWorst = _cursor.getColumnIndexOrThrow("additionalyld_to_worst");
      final int _cursorIndexOfMaturity = _cursor.getColumnIndexOrThrow("additionalmaturity");
      final int _cursorIndexOfNextCpnDate = _cursor.getColumnIndexOrThrow("additionalnext_cpn_date");
      final int _cursorIndexOfIntAcc = _cursor.getColumnIndexOrThrow("additionalint_acc");
      final int _cursorIndexOfCpn = _cursor.getColumnIndexOrThrow("additionalcpn");
      final int _cursorIndexOfMinPiece = _cursor.getColumnIndexOrThrow("additionalmin_piece");
      final int _cursorIndexOfCpnFreq = _cursor.getColumnIndexOrThrow("additionalcpn_freq");
      final int _cursorIndexOfDurAdjMid = _cursor.getColumnIndexOrThrow("additionaldur_adj_mid");
      final int _cursorIndexOfPxAsk = _cursor.getColumnIndexOrThrow("additionalpx_ask");
      final int _cursorIndexOfPxBid = _cursor.getColumnIndexOrThrow("additionalpx_bid");
      final int _cursorIndexOfRtgComposite = _cursor.getColumnIndexOrThrow("additionalrtg_composite");
      final int _cursorIndexOfCrncy = _cursor.getColumnIndexOrThrow("additionalcrncy");
      final int _cursorIndexOfLastPrice = _cursor.getColumnIndexOrThrow("additionallast_price");
      // The row count after grouping sizes the list, one slot per distinct key.
      final List<QuotationEntity> _result = new ArrayList<QuotationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuotationAdditionalEntity _tmpAdditionalInfo;
        // An entity gets an embedded object when any of the fourteen additional columns is
        // non-NULL, as in the other reads.
        if (!(_cursor.isNull(_cursorIndexOfYldYtmMid) && _cursor.isNull(_cursorIndexOfYldToWorst) && _cursor.isNull(_cursorIndexOfMaturity) && _cursor.isNull(_cursorIndexOfNextCpnDate) && _cursor.isNull(_cursorIndexOfIntAcc) && _cursor.isNull(_cursorIndexOfCpn) && _cursor.isNull(_cursorIndexOfMinPiece) && _cursor.isNull(_cursorIndexOfCpnFreq) && _cursor.isNull(_cursorIndexOfDurAdjMid) && _cursor.isNull(_cursorIndexOfPxAsk) && _cursor.isNull(_cursorIndexOfPxBid) && _cursor.isNull(_cursorIndexOfRtgComposite) && _cursor.isNull(_cursorIndexOfCrncy) && _cursor.isNull(_cursorIndexOfLastPrice))) {
          _tmpAdditionalInfo = new QuotationAdditionalEntity();
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfYldYtmMid);
          _tmpAdditionalInfo.setYldYtmMid(BigDecemalConverter.fromBigDecimal(_tmp));
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfYldToWorst);
          _tmpAdditionalInfo.setYldToWorst(BigDecemalConverter.fromBigDecimal(_tmp_1));
          final Long _tmp_2;
          // The maturity column is checked for NULL before getLong, so a missing date stays null.
          if (_cursor.isNull(_cursorIndexOfMaturity)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfMaturity);
          }
          _tmpAdditionalInfo.setMaturity(DateConverter.fromTimestamp(_tmp_2));
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfNextCpnDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfNextCpnDate);
          }
          _tmpAdditionalInfo.setNextCpnDate(DateConverter.fromTimestamp(_tmp_3));
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfIntAcc);
          _tmpAdditionalInfo.setIntAcc(BigDecemalConverter.fromBigDecimal(_tmp_4));
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfCpn);
          _tmpAdditionalInfo.setCpn(BigDecemalConverter.fromBigDecimal(_tmp_5));
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfMinPiece);
          _tmpAdditionalInfo.setMinPiece(BigDecemalConverter.fromBigDecimal(_tmp_6));
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfCpnFreq);
          _tmpAdditionalInfo.setCpnFreq(_tmp_7);
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfDurAdjMid);
          _tmpAdditionalInfo.setDurAdjMid(BigDecemalConverter.fromBigDecimal(_tmp_8));
          final String _tmp_9;
          _tmp_9 = _cursor.getString(_cursorIndexOfPxAsk);
          _tmpAdditionalInfo.setPxAsk(BigDecemalConverter.fromBigDecimal(_tmp_9));
          final String _tmp_10;
          _tmp_10 = _cursor.getString(_cursorIndexOfPxBid);
          _tmpAdditionalInfo.setPxBid(BigDecemalConverter.fromBigDecimal(_tmp_10));
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfRtgComposite);
          _tmpAdditionalInfo.setRtgComposite(_tmp_11);
          final String _tmp_12;
          _tmp_12 = _cursor.getString(_cursorIndexOfCrncy);
          _tmpAdditionalInfo.setCrncy(_tmp_12);
          final String _tmp_13;
          _tmp_13 = _cursor.getString(_cursorIndexOfLastPrice);
          _tmpAdditionalInfo.setLastPrice(BigDecemalConverter.fromBigDecimal(_tmp_13));
        }  else  {
          // All fourteen additional columns are NULL for this row, so additionalInfo stays null.
          _tmpAdditionalInfo = null;
        }
        final QuotationEntity _item;
        _item = new QuotationEntity();
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final String _tmpKeyNewFormat;
        _tmpKeyNewFormat = _cursor.getString(_cursorIndexOfKeyNewFormat);
        _item.setKeyNewFormat(_tmpKeyNewFormat);
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfPortfolioSum);
        _item.setPortfolioSum(BigDecemalConverter.fromBigDecimal(_tmp_14));
        final String _tmpPortfolioCurrency;
        _tmpPortfolioCurrency = _cursor.getString(_cursorIndexOfPortfolioCurrency);
        _item.setPortfolioCurrency(_tmpPortfolioCurrency);
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfPortfolioIncome);
        _item.setPortfolioIncome(BigDecemalConverter.fromBigDecimal(_tmp_15));
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfPortfolioRate);
        _item.setPortfolioRate(BigDecemalConverter.fromBigDecimal(_tmp_16));
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTicker;
        _tmpTicker = _cursor.getString(_cursorIndexOfTicker);
        _item.setTicker(_tmpTicker);
        final String _tmpIssuer;
        _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
        _item.setIssuer(_tmpIssuer);
        final String _tmpIsin;
        _tmpIsin = _cursor.getString(_cursorIndexOfIsin);
        _item.setIsin(_tmpIsin);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _item.setCurrency(_tmpCurrency);
        final String _tmp_17;
        _tmp_17 = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(BigDecemalConverter.fromBigDecimal(_tmp_17));
        final String _tmp_18;
        _tmp_18 = _cursor.getString(_cursorIndexOfChangeInCurrency);
        _item.setChangeInCurrency(BigDecemalConverter.fromBigDecimal(_tmp_18));
        final String _tmp_19;
        _tmp_19 = _cursor.getString(_cursorIndexOfChangeInPercent);
        _item.setChangeInPercent(BigDecemalConverter.fromBigDecimal(_tmp_19));
        final boolean _tmpFavorite;
        final int _tmp_20;
        // A favorite stored as 0 reads false and one stored as 1 reads true.
        _tmp_20 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_20 != 0;
        _item.setFavorite(_tmpFavorite);
        final boolean _tmpPortfolio;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfPortfolio);
        _tmpPortfolio = _tmp_21 != 0;
        _item.setPortfolio(_tmpPortfolio);
        final String _tmpCurrencySymbol;
        _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
        _item.setCurrencySymbol(_tmpCurrencySymbol);
        final String _tmpPortfolioCurrencySymbol;
        _tmpPortfolioCurrencySymbol = _cursor.getString(_cursorIndexOfPortfolioCurrencySymbol);
        _item.setPortfolioCurrencySymbol(_tmpPortfolioCurrencySymbol);
        final boolean _tmpHasPosts;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfHasPosts);
        _tmpHasPosts = _tmp_22 != 0;
        _item.setHasPosts(_tmpHasPosts);
        final Long _tmpLastUpdateTime;
        // A NULL last_update_time gives a null Long on the entity rather than 0.
        if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
          _tmpLastUpdateTime = null;
        } else {
          _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        }
        _item.setLastUpdateTime(_tmpLastUpdateTime);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(QuotationTypeConverter.toQuotationTypes(_tmpType));
        final String _tmpPortfolioTicker;
        _tmpPortfolioTicker = _cursor.getString(_cursorIndexOfPortfolioTicker);
        _item.setPortfolioTicker(_tmpPortfolioTicker);
        final String _tmp_23;
        _tmp_23 = _cursor.getString(_cursorIndexOfPortfolioCpIds);
        // The id list is rebuilt from its stored String by StringListConverter.totringList.
        _item.setPortfolioCpIds(StringListConverter.totringList(_tmp_23));
        final Long _tmp_24;
        if (_cursor.isNull(_cursorIndexOfPortfolioDate)) {
          _tmp_24 = null;
        } else {
          _tmp_24 = _cursor.getLong(_cursorIndexOfPortfolioDate);
        }
        _item.setPortfolioDate(DateConverter.fromTimestamp(_tmp_24));
        final boolean _tmpOutdated;
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfOutdated);
        _tmpOutdated = _tmp_25 != 0;
        _item.setOutdated(_tmpOutdated);
        // Each row's embedded object is attached to that row's entity only.
        _item.setAdditionalInfo(_tmpAdditionalInfo);
        _result.add(_item);
      }
      // An empty list, never null, when the widget has no linked quotations.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads each quotation that is linked to at least one widget, once per key, whichever widgets
   * link it.
   */
  @Override
  public List<QuotationEntity> getAllInWidgetsQuotationKeys() {
    // With no WHERE clause every link row takes part, and GROUP BY on key removes repeats. For
    // example, a quotation linked to widgets 3 and 7 appears once. Quotations with no link are not
    // returned.
    final String _sql = "SELECT quotations.* FROM quotations INNER JOIN quotations_in_widgets ON  quotations.`key` = quotations_in_widgets.quotation_key   GROUP BY quotations.`key`";
    // Acquired with zero arguments, because the SQL has no placeholders and so nothing is bound
    // before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs at once. The cursor is read in full inside the try block and closed in
    // finally.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per call. A missing column throws before any
      // entity is built.
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfKeyNewFormat = _cursor.getColumnIndexOrThrow("key_new_format");
      final int _cursorIndexOfPortfolioSum = _cursor.getColumnIndexOrThrow("portfolio_sum");
      final int _cursorIndexOfPortfolioCurrency = _cursor.getColumnIndexOrThrow("portfolio_currency");
      final int _cursorIndexOfPortfolioIncome = _cursor.getColumnIndexOrThrow("portfolio_income");
      final int _cursorIndexOfPortfolioRate = _cursor.getColumnIndexOrThrow("portfolio_rate");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTicker = _cursor.getColumnIndexOrThrow("ticker");
      final int _cursorIndexOfIssuer = _cursor.getColumnIndexOrThrow("issuer");
      final int _cursorIndexOfIsin = _cursor.getColumnIndexOrThrow("isin");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfChangeInCurrency = _cursor.getColumnIndexOrThrow("change_in_currency");
      final int _cursorIndexOfChangeInPercent = _cursor.getColumnIndexOrThrow("change_in_percent");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
      final int _cursorIndexOfPortfolio = _cursor.getColumnIndexOrThrow("portfolio");
      final int _cursorIndexOfCurrencySymbol = _cursor.getColumnIndexOrThrow("currency_symbol");
      final int _cursorIndexOfPortfolioCurrencySymbol = _cursor.getColumnIndexOrThrow("portfolio_currency_symbol");
      final int _cursorIndexOfHasPosts = _cursor.getColumnIndexOrThrow("has_posts");
      final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("last_update_time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPortfolioTicker = _cursor.getColumnIndexOrThrow("portfolio_ticker");
      final int _cursorIndexOfPortfolioCpIds = _cursor.getColumnIndexOrThrow("portfolio_cp_ids");
      final int _cursorIndexOfPortfolioDate = _cursor.getColumnIndexOrThrow("portfolio_date");
      final int _cursorIndexOfOutdated = _cursor.getColumnIndexOrThrow("outdated");
      final int _cursorIndexOfYldYtmMid = _cursor.getColumnIndexOrThrow("additionalyld_ytm_mid");
      final int _cursorIndexOfYldToWorst = _cursor.getColumnIndexOrThrow("additionalyld_to_worst");
      final int _cursorIndexOfMaturity = _cursor.getColumnIndexOrThrow("additionalmaturity");
      final int _cursorIndexOfNextCpnDate = _cursor.getColumnIndexOrThrow("additionalnext_cpn_date");
      final int _cursorIndexOfIntAcc = _cursor.getColumnIndexOrThrow("additionalint_acc");
      final int _cursorIndexOfCpn = _cursor.getColumnIndexOrThrow("additionalcpn");
      final int _cursorIndexOfMinPiece = _cursor.getColumnIndexOrThrow("additionalmin_piece");
      final int _cursorIndexOfCpnFreq = _cursor.getColumnIndexOrThrow("additionalcpn_freq");
      final int _cursorIndexOfDurAdjMid = _cursor.getColumnIndexOrThrow("additionaldur_adj_mid");
      final int _cursorIndexOfPxAsk = _cursor.getColumnIndexOrThrow("additionalpx_ask");
      final int _cursorIndexOfPxBid = _cursor.getColumnIndexOrThrow("additionalpx_bid");
      final int _cursorIndexOfRtgComposite = _cursor.getColumnIndexOrThrow("additionalrtg_composite");
      final int _cursorIndexOfCrncy = _cursor.getColumnIndexOrThrow("additionalcrncy");
      final int _cursorIndexOfLastPrice = _cursor.getColumnIndexOrThrow("additionallast_price");
      // Pre-sized to the number of distinct linked keys the cursor reports.
      final List<QuotationEntity> _result = new ArrayList<QuotationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuotationAdditionalEntity _tmpAdditionalInfo;
        // The embedded object is absent only when every one of the fourteen additional columns is
        // NULL.
        if (!(_cursor.isNull(_cursorIndexOfYldYtmMid) && _cursor.isNull(_cursorIndexOfYldToWorst) && _cursor.isNull(_cursorIndexOfMaturity) && _cursor.isNull(_cursorIndexOfNextCpnDate) && _cursor.isNull(_cursorIndexOfIntAcc) && _cursor.isNull(_cursorIndexOfCpn) && _cursor.isNull(_cursorIndexOfMinPiece) && _cursor.isNull(_cursorIndexOfCpnFreq) && _cursor.isNull(_cursorIndexOfDurAdjMid) && _cursor.isNull(_cursorIndexOfPxAsk) && _cursor.isNull(_cursorIndexOfPxBid) && _cursor.isNull(_cursorIndexOfRtgComposite) && _cursor.isNull(_cursorIndexOfCrncy) && _cursor.isNull(_cursorIndexOfLastPrice))) {
          _tmpAdditionalInfo = new QuotationAdditionalEntity();
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfYldYtmMid);
          _tmpAdditionalInfo.setYldYtmMid(BigDecemalConverter.fromBigDecimal(_tmp));
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfYldToWorst);
          _tmpAdditionalInfo.setYldToWorst(BigDecemalConverter.fromBigDecimal(_tmp_1));
          final Long _tmp_2;
          // A NULL maturity becomes a null Long, which the date converter receives as null.
          if (_cursor.isNull(_cursorIndexOfMaturity)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfMaturity);
          }
          _tmpAdditionalInfo.setMaturity(DateConverter.fromTimestamp(_tmp_2));
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfNextCpnDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfNextCpnDate);
          }
          _tmpAdditionalInfo.setNextCpnDate(DateConverter.fromTimestamp(_tmp_3));
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfIntAcc);
          _tmpAdditionalInfo.setIntAcc(BigDecemalConverter.fromBigDecimal(_tmp_4));
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfCpn);
          _tmpAdditionalInfo.setCpn(BigDecemalConverter.fromBigDecimal(_tmp_5));
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfMinPiece);
          _tmpAdditionalInfo.setMinPiece(BigDecemalConverter.fromBigDecimal(_tmp_6));
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfCpnFreq);
          // The coupon frequency string is copied without conversion.
          _tmpAdditionalInfo.setCpnFreq(_tmp_7);
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfDurAdjMid);
          _tmpAdditionalInfo.setDurAdjMid(BigDecemalConverter.fromBigDecimal(_tmp_8));
          final String _tmp_9;
          _tmp_9 = _cursor.getString(_cursorIndexOfPxAsk);
          _tmpAdditionalInfo.setPxAsk(BigDecemalConverter.fromBigDecimal(_tmp_9));
          final String _tmp_10;
          _tmp_10 = _cursor.getString(_cursorIndexOfPxBid);
          _tmpAdditionalInfo.setPxBid(BigDecemalConverter.fromBigDecimal(_tmp_10));
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfRtgComposite);
          _tmpAdditionalInfo.setRtgComposite(_tmp_11);
          final String _tmp_12;
          _tmp_12 = _cursor.getString(_cursorIndexOfCrncy);
          _tmpAdditionalInfo.setCrncy(_tmp_12);
          final String _tmp_13;
          _tmp_13 = _cursor.getString(_cursorIndexOfLastPrice);
          _tmpAdditionalInfo.setLastPrice(BigDecemalConverter.fromBigDecimal(_tmp_13));
        }  else  {
          // No additional data is stored for this row.
          _tmpAdditionalInfo = null;
        }
        final QuotationEntity _item;
        _item = new QuotationEntity();
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final String _tmpKeyNewFormat;
        _tmpKeyNewFormat = _cursor.getString(_cursorIndexOfKeyNewFormat);
        _item.setKeyNewFormat(_tmpKeyNewFormat);
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfPortfolioSum);
        _item.setPortfolioSum(BigDecemalConverter.fromBigDecimal(_tmp_14));
        final String _tmpPortfolioCurrency;
        _tmpPortfolioCurrency = _cursor.getString(_cursorIndexOfPortfolioCurrency);
        _item.setPortfolioCurrency(_tmpPortfolioCurrency);
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfPortfolioIncome);
        _item.setPortfolioIncome(BigDecemalConverter.fromBigDecimal(_tmp_15));
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfPortfolioRate);
        _item.setPortfolioRate(BigDecemalConverter.fromBigDecimal(_tmp_16));
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTicker;
        _tmpTicker = _cursor.getString(_cursorIndexOfTicker);
        _item.setTicker(_tmpTicker);
        final String _tmpIssuer;
        _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
        _item.setIssuer(_tmpIssuer);
        final String _tmpIsin;
        _tmpIsin = _cursor.getString(_cursorIndexOfIsin);
        _item.setIsin(_tmpIsin);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _item.setCurrency(_tmpCurrency);
        final String _tmp_17;
        _tmp_17 = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(BigDecemalConverter.fromBigDecimal(_tmp_17));
        final String _tmp_18;
        _tmp_18 = _cursor.getString(_cursorIndexOfChangeInCurrency);
        _item.setChangeInCurrency(BigDecemalConverter.fromBigDecimal(_tmp_18));
        final String _tmp_19;
        _tmp_19 = _cursor.getString(_cursorIndexOfChangeInPercent);
        _item.setChangeInPercent(BigDecemalConverter.fromBigDecimal(_tmp_19));
        final boolean _tmpFavorite;
        final int _tmp_20;
        // The integer flag is turned back into a boolean with the nonzero rule.
        _tmp_20 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_20 != 0;
        _item.setFavorite(_tmpFavorite);
        final boolean _tmpPortfolio;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfPortfolio);
        _tmpPortfolio = _tmp_21 != 0;
        _item.setPortfolio(_tmpPortfolio);
        final String _tmpCurrencySymbol;
        _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
        _item.setCurrencySymbol(_tmpCurrencySymbol);
        final String _tmpPortfolioCurrencySymbol;
        _tmpPortfolioCurrencySymbol = _cursor.getString(_cursorIndexOfPortfolioCurrencySymbol);
        _item.setPortfolioCurrencySymbol(_tmpPortfolioCurrencySymbol);
        final boolean _tmpHasPosts;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfHasPosts);
        _tmpHasPosts = _tmp_22 != 0;
        _item.setHasPosts(_tmpHasPosts);
        final Long _tmpLastUpdateTime;
        // The null check keeps a missing update time as null.
        if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
          _tmpLastUpdateTime = null;
        } else {
          _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        }
        _item.setLastUpdateTime(_tmpLastUpdateTime);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        // The type is decoded from its stored string.
        _item.setType(QuotationTypeConverter.toQuotationTypes(_tmpType));
        final String _tmpPortfolioTicker;
        _tmpPortfolioTicker = _cursor.getString(_cursorIndexOfPortfolioTicker);
        _item.setPortfolioTicker(_tmpPortfolioTicker);
        final String _tmp_23;
        _tmp_23 = _cursor.getString(_cursorIndexOfPortfolioCpIds);
        _item.setPortfolioCpIds(StringListConverter.totringList(_tmp_23));
        final Long _tmp_24;
        if (_cursor.isNull(_cursorIndexOfPortfolioDate)) {
          _tmp_24 = null;
        } else {
          _tmp_24 = _cursor.getLong(_cursorIndexOfPortfolioDate);
        }
        // The portfolio date is rebuilt from its stored timestamp, or stays null.
        _item.setPortfolioDate(DateConverter.fromTimestamp(_tmp_24));
        final boolean _tmpOutdated;
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfOutdated);
        _tmpOutdated = _tmp_25 != 0;
        _item.setOutdated(_tmpOutdated);
        // The decoded or null embedded object is attached before the entity is added to the list.
        _item.setAdditionalInfo(_tmpAdditionalInfo);
        _result.add(_item);
      }
      // Returns an empty list when no quotation is linked to any widget.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the quotation with the given key only if it is linked to the given widget. A stored key
   * that lacks a link to this widget gives null.
   */
  @Override
  public QuotationEntity getQuotationForWidget(final int widgetID, final String quotation_key) {
    // Both conditions must hold on the same joined row: the link's widget_id and the quotation's
    // key. Duplicate links give duplicate rows, but only the first is read.
    final String _sql = "SELECT quotations.* FROM quotations INNER JOIN quotations_in_widgets ON  quotations.`key` = quotations_in_widgets.quotation_key WHERE quotations_in_widgets.widget_id = ? AND quotations.`key` = ?";
    // Sized for two arguments. The widget id fills position 1 and the key fills position 2, in the
    // order of the placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The int widget id is bound as a long at position 1.
    _statement.bindLong(_argIndex, widgetID);
    _argIndex = 2;
    // A null key binds NULL, which matches nothing, so the method returns null.
    if (quotation_key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, quotation_key);
    }
    // Read without a transaction. The cursor and the pooled query are released in finally.
    final Cursor _cursor = __db.query(_statement);
    try {
      // The same by-name column lookup as the other reads, so the entity is decoded the same way.
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfKeyNewFormat = _cursor.getColumnIndexOrThrow("key_new_format");
      final int _cursorIndexOfPortfolioSum = _cursor.getColumnIndexOrThrow("portfolio_sum");
      final int _cursorIndexOfPortfolioCurrency = _cursor.getColumnIndexOrThrow("portfolio_currency");
      final int _cursorIndexOfPortfolioIncome = _cursor.getColumnIndexOrThrow("portfolio_income");
      final int _cursorIndexOfPortfolioRate = _cursor.getColumnIndexOrThrow("portfolio_rate");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTicker = _cursor.getColumnIndexOrThrow("ticker");
      final int _cursorIndexOfIssuer = _cursor.getColumnIndexOrThrow("issuer");
      final int _cursorIndexOfIsin = _cursor.getColumnIndexOrThrow("isin");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfChangeInCurrency = _cursor.getColumnIndexOrThrow("change_in_currency");
      final int _cursorIndexOfChangeInPercent = _cursor.getColumnIndexOrThrow("change_in_percent");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
      final int _cursorIndexOfPortfolio = _cursor.getColumnIndexOrThrow("portfolio");
      final int _cursorIndexOfCurrencySymbol = _cursor.getColumnIndexOrThrow("currency_symbol");
      final int _cursorIndexOfPortfolioCurrencySymbol = _cursor.getColumnIndexOrThrow("portfolio_currency_symbol");
      final int _cursorIndexOfHasPosts = _cursor.getColumnIndexOrThrow("has_posts");
      final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("last_update_time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPortfolioTicker = _cursor.getColumnIndexOrThrow("portfolio_ticker");
      final int _cursorIndexOfPortfolioCpIds = _cursor.getColumnIndexOrThrow("portfolio_cp_ids");
      final int _cursorIndexOfPortfolioDate = _cursor.getColumnIndexOrThrow("portfolio_date");
      final int _cursorIndexOfOutdated = _cursor.getColumnIndexOrThrow("outdated");
      final int _cursorIndexOfYldYtmMid = _cursor.getColumnIndexOrThrow("additionalyld_ytm_mid");
      final int _cursorIndexOfYldToWorst = _cursor.getColumnIndexOrThrow("additionalyld_to_worst");
      final int _cursorIndexOfMaturity = _cursor.getColumnIndexOrThrow("additionalmaturity");
      final int _cursorIndexOfNextCpnDate = _cursor.getColumnIndexOrThrow("additionalnext_cpn_date");
      final int _cursorIndexOfIntAcc = _cursor.getColumnIndexOrThrow("additionalint_acc");
      final int _cursorIndexOfCpn = _cursor.getColumnIndexOrThrow("additionalcpn");
      final int _cursorIndexOfMinPiece = _cursor.getColumnIndexOrThrow("additionalmin_piece");
      final int _cursorIndexOfCpnFreq = _cursor.getColumnIndexOrThrow("additionalcpn_freq");
      final int _cursorIndexOfDurAdjMid = _cursor.getColumnIndexOrThrow("additionaldur_adj_mid");
      final int _cursorIndexOfPxAsk = _cursor.getColumnIndexOrThrow("additionalpx_ask");
      final int _cursorIndexOfPxBid = _cursor.getColumnIndexOrThrow("additionalpx_bid");
      final int _cursorIndexOfRtgComposite = _cursor.getColumnIndexOrThrow("additionalrtg_composite");
      final int _cursorIndexOfCrncy = _cursor.getColumnIndexOrThrow("additionalcrncy");
      final int _cursorIndexOfLastPrice = _cursor.getColumnIndexOrThrow("additionallast_price");
      final QuotationEntity _result;
      // Only the first matching row is decoded. No match gives the null result.
      if(_cursor.moveToFirst()) {
        final QuotationAdditionalEntity _tmpAdditionalInfo;
        // additionalInfo is built only when at least one of its fourteen columns holds a value.
        if (!(_cursor.isNull(_cursorIndexOfYldYtmMid) && _cursor.isNull(_cursorIndexOfYldToWorst) && _cursor.isNull(_cursorIndexOfMaturity) && _cursor.isNull(_cursorIndexOfNextCpnDate) && _cursor.isNull(_cursorIndexOfIntAcc) && _cursor.isNull(_cursorIndexOfCpn) && _cursor.isNull(_cursorIndexOfMinPiece) && _cursor.isNull(_cursorIndexOfCpnFreq) && _cursor.isNull(_cursorIndexOfDurAdjMid) && _cursor.isNull(_cursorIndexOfPxAsk) && _cursor.isNull(_cursorIndexOfPxBid) && _cursor.isNull(_cursorIndexOfRtgComposite) && _cursor.isNull(_cursorIndexOfCrncy) && _cursor.isNull(_cursorIndexOfLastPrice))) {
          _tmpAdditionalInfo = new QuotationAdditionalEntity();
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfYldYtmMid);
          _tmpAdditionalInfo.setYldYtmMid(BigDecemalConverter.fromBigDecimal(_tmp));
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfYldToWorst);
          _tmpAdditionalInfo.setYldToWorst(BigDecemalConverter.fromBigDecimal(_tmp_1));
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfMaturity)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfMaturity);
          }
          _tmpAdditionalInfo.setMaturity(DateConverter.fromTimestamp(_tmp_2));
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfNextCpnDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfNextCpnDate);
          }
          _tmpAdditionalInfo.setNextCpnDate(DateConverter.fromTimestamp(_tmp_3));
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfIntAcc);
          _tmpAdditionalInfo.setIntAcc(BigDecemalConverter.fromBigDecimal(_tmp_4));
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfCpn);
          _tmpAdditionalInfo.setCpn(BigDecemalConverter.fromBigDecimal(_tmp_5));
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfMinPiece);
          _tmpAdditionalInfo.setMinPiece(BigDecemalConverter.fromBigDecimal(_tmp_6));
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfCpnFreq);
          _tmpAdditionalInfo.setCpnFreq(_tmp_7);
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfDurAdjMid);
          _tmpAdditionalInfo.setDurAdjMid(BigDecemalConverter.fromBigDecimal(_tmp_8));
          final String _tmp_9;
          _tmp_9 = _cursor.getString(_cursorIndexOfPxAsk);
          _tmpAdditionalInfo.setPxAsk(BigDecemalConverter.fromBigDecimal(_tmp_9));
          final String _tmp_10;
          _tmp_10 = _cursor.getString(_cursorIndexOfPxBid);
          _tmpAdditionalInfo.setPxBid(BigDecemalConverter.fromBigDecimal(_tmp_10));
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfRtgComposite);
          _tmpAdditionalInfo.setRtgComposite(_tmp_11);
          final String _tmp_12;
          _tmp_12 = _cursor.getString(_cursorIndexOfCrncy);
          _tmpAdditionalInfo.setCrncy(_tmp_12);
          final String _tmp_13;
          _tmp_13 = _cursor.getString(_cursorIndexOfLastPrice);
          _tmpAdditionalInfo.setLastPrice(BigDecemalConverter.fromBigDecimal(_tmp_13));
        }  else  {
          // All additional columns are NULL, so the embedded object stays null.
          _tmpAdditionalInfo = null;
        }
        // A result entity exists only when the key is linked to this widget.
        _result = new QuotationEntity();
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final String _tmpKeyNewFormat;
        _tmpKeyNewFormat = _cursor.getString(_cursorIndexOfKeyNewFormat);
        _result.setKeyNewFormat(_tmpKeyNewFormat);
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfPortfolioSum);
        _result.setPortfolioSum(BigDecemalConverter.fromBigDecimal(_tmp_14));
        final String _tmpPortfolioCurrency;
        _tmpPortfolioCurrency = _cursor.getString(_cursorIndexOfPortfolioCurrency);
        _result.setPortfolioCurrency(_tmpPortfolioCurrency);
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfPortfolioIncome);
        _result.setPortfolioIncome(BigDecemalConverter.fromBigDecimal(_tmp_15));
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfPortfolioRate);
        _result.setPortfolioRate(BigDecemalConverter.fromBigDecimal(_tmp_16));
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpTicker;
        _tmpTicker = _cursor.getString(_cursorIndexOfTicker);
        _result.setTicker(_tmpTicker);
        final String _tmpIssuer;
        _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
        _result.setIssuer(_tmpIssuer);
        final String _tmpIsin;
        _tmpIsin = _cursor.getString(_cursorIndexOfIsin);
        _result.setIsin(_tmpIsin);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _result.setCurrency(_tmpCurrency);
        final String _tmp_17;
        _tmp_17 = _cursor.getString(_cursorIndexOfPrice);
        _result.setPrice(BigDecemalConverter.fromBigDecimal(_tmp_17));
        final String _tmp_18;
        _tmp_18 = _cursor.getString(_cursorIndexOfChangeInCurrency);
        _result.setChangeInCurrency(BigDecemalConverter.fromBigDecimal(_tmp_18));
        final String _tmp_19;
        _tmp_19 = _cursor.getString(_cursorIndexOfChangeInPercent);
        _result.setChangeInPercent(BigDecemalConverter.fromBigDecimal(_tmp_19));
        final boolean _tmpFavorite;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfFavorite);
        // Nonzero means true, so a stored 1 gives a favorite.
        _tmpFavorite = _tmp_20 != 0;
        _result.setFavorite(_tmpFavorite);
        final boolean _tmpPortfolio;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfPortfolio);
        _tmpPortfolio = _tmp_21 != 0;
        _result.setPortfolio(_tmpPortfolio);
        final String _tmpCurrencySymbol;
        _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
        _result.setCurrencySymbol(_tmpCurrencySymbol);
        final String _tmpPortfolioCurrencySymbol;
        _tmpPortfolioCurrencySymbol = _cursor.getString(_cursorIndexOfPortfolioCurrencySymbol);
        _result.setPortfolioCurrencySymbol(_tmpPortfolioCurrencySymbol);
        final boolean _tmpHasPosts;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfHasPosts);
        _tmpHasPosts = _tmp_22 != 0;
        _result.setHasPosts(_tmpHasPosts);
        final Long _tmpLastUpdateTime;
        if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
          _tmpLastUpdateTime = null;
        } else {
          _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        }
        _result.setLastUpdateTime(_tmpLastUpdateTime);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        // The stored type string goes back through the type converter.
        _result.setType(QuotationTypeConverter.toQuotationTypes(_tmpType));
        final String _tmpPortfolioTicker;
        _tmpPortfolioTicker = _cursor.getString(_cursorIndexOfPortfolioTicker);
        _result.setPortfolioTicker(_tmpPortfolioTicker);
        final String _tmp_23;
        _tmp_23 = _cursor.getString(_cursorIndexOfPortfolioCpIds);
        _result.setPortfolioCpIds(StringListConverter.totringList(_tmp_23));
        final Long _tmp_24;
        if (_cursor.isNull(_cursorIndexOfPortfolioDate)) {
          _tmp_24 = null;
        } else {
          _tmp_24 = _cursor.getLong(_cursorIndexOfPortfolioDate);
        }
        _result.setPortfolioDate(DateConverter.fromTimestamp(_tmp_24));
        final boolean _tmpOutdated;
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfOutdated);
        _tmpOutdated = _tmp_25 != 0;
        _result.setOutdated(_tmpOutdated);
        // The embedded object is attached last, as in the other single-row read.
        _result.setAdditionalInfo(_tmpAdditionalInfo);
      } else {
        // Null means this key is not stored or is not linked to this widget.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the link rows joining this widget to existing quotations. A quotation linked twice
   * counts twice, and links whose key has no quotation row do not count.
   */
  @Override
  public int getQuotationsCount(final int widgetID) {
    // count(*) without GROUP BY always yields one row, with 0 when nothing matches, so a widget
    // with no quotations reads 0.
    final String _sql = "SELECT count(*) FROM quotations INNER JOIN quotations_in_widgets ON  quotations.`key` = quotations_in_widgets.quotation_key WHERE quotations_in_widgets.widget_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The widget id is the only argument, bound as a long.
    _statement.bindLong(_argIndex, widgetID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // moveToFirst should succeed because the aggregate returns one row. The else branch returns
      // 0 if it does not.
      if(_cursor.moveToFirst()) {
        // Column 0 holds the count. It is read as an int.
        _result = _cursor.getInt(0);
      } else {
        // An empty cursor is treated as a count of zero.
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both steps run even if
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
