/*
 * Implements StateDao as a Room DAO over the State table. insert writes a whole list in one
 * transaction using INSERT OR REPLACE. getStates returns LiveData of every row, rebuilt after each
 * write to the table. A State's id is kept in the column named id, so the adapter and the reader
 * map getStateId to and from that column.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.coupons2.State;

@SuppressWarnings("unchecked")
public final class StateDaoImpl implements StateDao {
  private final RoomDatabase database;
  private final EntityInsertionAdapter insertionAdapter;

  public StateDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<State>(__db) {
      @Override
      protected String createQuery() {
        // A row that clashes on a unique or primary key is replaced, so reloading the same states
        // overwrites them instead of failing.
        return "INSERT OR REPLACE INTO `State` (`id`,`name`,`abbreviation`,`countryId`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, State value) {
        // getStateId fills the id column, and getStates reads id back as the first constructor
        // argument.
        stmt.bindLong(1, (long) value.getStateId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAbbreviation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAbbreviation());
        }
        // countryId is an int and always bound, so only name and abbreviation can be NULL.
        stmt.bindLong(4, (long) value.getCountryId());
      }
    };
  }

  @Override
  public void insert(final List<State> states) {
    // Fails fast on the main thread unless the database allows main-thread queries.
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // The whole list is one transaction, so if any insert throws, all of it is rolled back.
      this.insertionAdapter.insert(states);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public LiveData<List<State>> getStates() {
    final String _sql = "SELECT * FROM State";
    // No parameters, so zero arguments; the statement stays acquired until finalize runs after the
    // LiveData is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return this.database.getInvalidationTracker().createLiveData(new String[]{"State"}, false, new Callable<List<State>>() {
      @Override
      public List<State> call() {
        final Cursor _cursor = DBUtil.query(StateDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          // An empty table gives an empty list, not null.
          final List<State> _result = new ArrayList<State>(_cursor.getCount());
          // With no ORDER BY, rows arrive in whatever order SQLite returns them.
          while(_cursor.moveToNext()) {
            final State _item;
            final int _tmpStateId;
            _tmpStateId = _cursor.getInt(_cursorIndexOfStateId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpAbbreviation;
            if (_cursor.isNull(_cursorIndexOfAbbreviation)) {
              _tmpAbbreviation = null;
            } else {
              _tmpAbbreviation = _cursor.getString(_cursorIndexOfAbbreviation);
            }
            final int _tmpCountryId;
            _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
            _item = new State(_tmpStateId,_tmpName,_tmpAbbreviation,_tmpCountryId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
