/*
 * Stores and observes ExpenseProviders records for customers. insert writes all nine columns
 * through a prepared INSERT OR REPLACE inside a transaction. getReservation returns LiveData that
 * re-runs a customerId query whenever the ExpenseProviders table changes. Both methods depend on
 * the database and adapter set in the constructor. Writes and reads must agree on column names:
 * the adapter binds positions 1 to 9 in the listed column order, and the reader finds each column
 * by name.
 */
package com.selnofen.tpscustomer.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.coupons2.ExpenseProviders;

public final class ExpenseProviderDaoImpl implements ReservationDao {
  private final RoomDatabase database;
  /**
   * Built once in the constructor and reused by every insert call; it supplies the SQL and binds
   * one ExpenseProviders per execution.
   */
  private final EntityInsertionAdapter insertionAdapter;

  public ExpenseProviderDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<ExpenseProviders>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that clashes with a stored one on a unique or primary key
        // overwrites it instead of throwing, so inserting the same record again updates it.
        return "INSERT OR REPLACE INTO `ExpenseProviders` (`customerId`,`certifyStatusId`,`certifyEmail`,`expensifyStatusId`,`expensifyEmail`,`concurStatusId`,`concurEmail`,`chromeRiverStatusId`,`chromeRiverEmail`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ExpenseProviders value) {
        // Placeholders are 1-based and follow the column list in createQuery; each int field is
        // widened to long because SQLite binds integers as 64-bit values.
        stmt.bindLong(1, (long) value.getCustomerId());
        stmt.bindLong(2, (long) value.getCertifyStatusId());
        // Each email may be null and is then stored as SQL NULL, while the four status ids are
        // ints and always get a value.
        if (value.getCertifyEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCertifyEmail());
        }
        stmt.bindLong(4, (long) value.getExpensifyStatusId());
        if (value.getExpensifyEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExpensifyEmail());
        }
        stmt.bindLong(6, (long) value.getConcurStatusId());
        if (value.getConcurEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getConcurEmail());
        }
        stmt.bindLong(8, (long) value.getChromeRiverStatusId());
        if (value.getChromeRiverEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChromeRiverEmail());
        }
      }

    };
  }

  @Override
  public void insert(final ExpenseProviders expenseProviders) {
    // Fails fast when called on the main thread unless the database was built to allow main-thread
    // queries, so callers must run this on a background thread.
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(expenseProviders);
      // Reached only if the insert didn't throw; otherwise endTransaction below rolls the write
      // back.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public LiveData<ExpenseProviders> getReservation(final int customerId) {
    // The statement comes from a shared pool and must outlive this method, because the callable
    // re-runs it after every table change; finalize below returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ExpenseProviders WHERE customerId = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, (long) customerId);
    // The listed table drives re-queries: any write to ExpenseProviders, through any DAO, makes
    // the callable run again and post a fresh value. The false flag means the query is not wrapped
    // in a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"ExpenseProviders"}, false, new Callable<ExpenseProviders>() {
      @Override
      public ExpenseProviders call() {
        final Cursor _cursor = DBUtil.query(ExpenseProviderDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfCertifyStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "certifyStatusId");
          final int _cursorIndexOfCertifyEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "certifyEmail");
          final int _cursorIndexOfExpensifyStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "expensifyStatusId");
          final int _cursorIndexOfExpensifyEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "expensifyEmail");
          final int _cursorIndexOfConcurStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "concurStatusId");
          final int _cursorIndexOfConcurEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "concurEmail");
          final int _cursorIndexOfChromeRiverStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "chromeRiverStatusId");
          final int _cursorIndexOfChromeRiverEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "chromeRiverEmail");
          final ExpenseProviders _result;
          // Only the first matching row is mapped; any further rows for the same customerId are
          // ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpCustomerId;
            _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
            final int _tmpCertifyStatusId;
            _tmpCertifyStatusId = _cursor.getInt(_cursorIndexOfCertifyStatusId);
            final String _tmpCertifyEmail;
            if (_cursor.isNull(_cursorIndexOfCertifyEmail)) {
              _tmpCertifyEmail = null;
            } else {
              _tmpCertifyEmail = _cursor.getString(_cursorIndexOfCertifyEmail);
            }
            final int _tmpExpensifyStatusId;
            _tmpExpensifyStatusId = _cursor.getInt(_cursorIndexOfExpensifyStatusId);
            final String _tmpExpensifyEmail;
            if (_cursor.isNull(_cursorIndexOfExpensifyEmail)) {
              _tmpExpensifyEmail = null;
            } else {
              _tmpExpensifyEmail = _cursor.getString(_cursorIndexOfExpensifyEmail);
            }
            final int _tmpConcurStatusId;
            _tmpConcurStatusId = _cursor.getInt(_cursorIndexOfConcurStatusId);
            final String _tmpConcurEmail;
            if (_cursor.isNull(_cursorIndexOfConcurEmail)) {
              _tmpConcurEmail = null;
            } else {
              _tmpConcurEmail = _cursor.getString(_cursorIndexOfConcurEmail);
            }
            final int _tmpChromeRiverStatusId;
            _tmpChromeRiverStatusId = _cursor.getInt(_cursorIndexOfChromeRiverStatusId);
            final String _tmpChromeRiverEmail;
            if (_cursor.isNull(_cursorIndexOfChromeRiverEmail)) {
              _tmpChromeRiverEmail = null;
            } else {
              _tmpChromeRiverEmail = _cursor.getString(_cursorIndexOfChromeRiverEmail);
            }
            _result = new ExpenseProviders(_tmpCustomerId,_tmpCertifyStatusId,_tmpCertifyEmail,_tmpExpensifyStatusId,_tmpExpensifyEmail,_tmpConcurStatusId,_tmpConcurEmail,_tmpChromeRiverStatusId,_tmpChromeRiverEmail);
          } else {
            // No row for this customer gives null, so observers must handle a null value, for
            // example before the first insert.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs only when the callable is garbage collected, which returns the pooled statement
        // once the LiveData is no longer referenced.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column is an int or a nullable string.
    return Collections.emptyList();
  }
}
