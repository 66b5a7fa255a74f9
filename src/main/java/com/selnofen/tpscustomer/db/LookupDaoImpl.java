/*
 * Implements LookupDao as a Room DAO, keeping CarMake items in the LookupApiModel table, grouped
 * by a type string. insertAll writes a batch in one transaction. deleteByType removes one group
 * through a reused statement. loadByType returns LiveData listing one group, which refreshes after
 * any write to the table. Both filters compare type with ==, so a null type matches no rows.
 */
package com.selnofen.tpscustomer.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.coupons2.CarMake;

@SuppressWarnings("unchecked")
public final class LookupDaoImpl implements LookupDao {
  private final RoomDatabase database;
  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement deleteByTypeStatement;

  public LookupDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<CarMake>(__db) {
      @Override
      protected String createQuery() {
        // A row that clashes on a unique or primary key is replaced, so re-inserting an item with
        // the same key overwrites its name and type.
        return "INSERT OR REPLACE INTO `LookupApiModel` (`id`,`name`,`type`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CarMake value) {
        stmt.bindLong(1, (long) value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
      }
    };
    this.deleteByTypeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQLite, == means =, and a comparison with NULL is never true, so deleteByType(null)
        // deletes nothing.
        final String _query = "DELETE FROM LookupApiModel WHERE type == ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<CarMake> items) {
    // Fails fast on the main thread unless the database allows main-thread queries.
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // All items commit together, or none do if any insert throws; an empty list commits nothing.
      this.insertionAdapter.insert(items);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteByType(final String type) {
    this.database.assertNotMainThread();
    // The reused statement is bound before the transaction starts, and the outer finally hands it
    // back after either commit or rollback.
    final SupportSQLiteStatement _stmt = this.deleteByTypeStatement.acquire();
    if (type == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, type);
    }
    try {
      this.database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.deleteByTypeStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CarMake>> loadByType(String type) {
    final String _sql = "SELECT * FROM LookupApiModel WHERE type == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds SQL NULL, and since type == NULL never matches, the LiveData then yields
    // an empty list.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // Any change to LookupApiModel re-runs the query, even a change to rows of another type.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"LookupApiModel"}, false, new Callable<List<CarMake>>() {
      @Override
      public List<CarMake> call() {
        final Cursor _cursor = DBUtil.query(LookupDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // A type with no rows gives an empty list, never null.
          final List<CarMake> _result = new ArrayList<CarMake>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CarMake _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item = new CarMake(_tmpId,_tmpName,_tmpType);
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
    // No converters are needed, since id is an int and name and type are nullable strings.
    return Collections.emptyList();
  }
}
