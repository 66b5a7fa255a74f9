/*
 * Stores Vehicle rows in the Room table `Vehicle` and reads them back as an observable list. The
 * constructor builds two reusable pieces tied to the database: an insertion adapter that maps each
 * Vehicle's eleven fields onto a positional INSERT OR REPLACE, and a shared DELETE statement.
 * insertAll and deleteAll each run inside their own transaction. observeAll returns LiveData whose
 * callable re-runs one SELECT and rebuilds Vehicle objects whenever Room's invalidation tracker
 * reports a change to the Vehicle table.
 */
package com.selnofen.tpscustomer.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.coupons2.Vehicle;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;

import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class VehicleDaoImpl implements ParkingDao {
  /**
   * Shared by every method here: it opens the transactions and supplies the invalidation tracker
   * behind observeAll.
   */
  private final RoomDatabase database;

  /**
   * Built once and reused by every insertAll call; each record passed to it is bound through bind
   * below and executed against the INSERT OR REPLACE query.
   */
  private final EntityInsertionAdapter __insertionAdapterOfVehicle;

  /**
   * Reusable DELETE statement; deleteAll must acquire it and return it with release.
   */
  private final SharedSQLiteStatement __deleteStatement;

  public VehicleDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.__insertionAdapterOfVehicle = new EntityInsertionAdapter(database) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE makes a row that clashes with an existing one on a unique constraint
        // replace that row instead of failing. The eleven placeholders are filled by position, so
        // this column order must match the indices used in bind.
        return "INSERT OR REPLACE INTO `Vehicle` (`id`,`plateNumber`,`carMakeId`,`carMake`,`year`,`colorId`,`color`,`stateId`,`state`,`countryId`,`country`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object item) {
        final Vehicle entity = (Vehicle) item;
        statement.bindLong(1, entity.getId());
        if (entity.getPlateNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPlateNumber());
        }
        statement.bindLong(3, entity.getCarMakeId());
        if (entity.getCarMake() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCarMake());
        }
        statement.bindLong(5, entity.getYear());
        statement.bindLong(6, entity.getColorId());
        if (entity.getColor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getColor());
        }
        if (entity.getStateId() == null) {
          statement.bindNull(8);
        } else {
          // The Integer is unboxed only after the null check, then widened to long for bindLong.
          statement.bindLong(8, entity.getStateId().intValue());
        }
        if (entity.getState() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getState());
        }
        if (entity.getCountryId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getCountryId().intValue());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCountry());
        }
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every Vehicle row is removed.
        final String _query = "DELETE FROM `Vehicle`";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List records) {
    // Room precondition that fails if this blocking call is made while a suspending transaction is
    // in progress.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    // All records commit together: if insert throws partway through, setTransactionSuccessful is
    // skipped and endTransaction rolls back the earlier rows.
    try {
      __insertionAdapterOfVehicle.insert(records);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The outer finally returns the statement through release even when the delete or the
    // transaction throws.
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      __deleteStatement.release(_stmt);
    }
  }

  @Override
  public LiveData observeAll() {
    // The query has zero bind arguments. It is acquired once and reused by every run of the
    // callable, then released in finalize below.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM `Vehicle`", 0);
    // The LiveData watches only the "Vehicle" table name, and each reported change re-runs call to
    // produce a fresh list.
    return database.getInvalidationTracker().createLiveData(new String[]{"Vehicle"}, false, new Callable<List>() {
      @Override
      public List call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _sql, false, null);
        try {
          // Column positions are looked up by name once per run, outside the row loop, so the
          // column order of SELECT * does not matter. A missing column throws before any row is
          // read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPlateNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plateNumber");
          final int _cursorIndexOfCarMakeId = CursorUtil.getColumnIndexOrThrow(_cursor, "carMakeId");
          final int _cursorIndexOfCarMake = CursorUtil.getColumnIndexOrThrow(_cursor, "carMake");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "stateId");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          // Presized to the row count, so an empty table yields an empty list rather than null.
          final List<Vehicle> _result = new ArrayList<Vehicle>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Vehicle _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpPlateNumber;
            if (_cursor.isNull(_cursorIndexOfPlateNumber)) {
              _tmpPlateNumber = null;
            } else {
              _tmpPlateNumber = _cursor.getString(_cursorIndexOfPlateNumber);
            }
            final int _tmpCarMakeId;
            _tmpCarMakeId = _cursor.getInt(_cursorIndexOfCarMakeId);
            final String _tmpCarMake;
            if (_cursor.isNull(_cursorIndexOfCarMake)) {
              _tmpCarMake = null;
            } else {
              _tmpCarMake = _cursor.getString(_cursorIndexOfCarMake);
            }
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final int _tmpColorId;
            _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final Integer _tmpStateId;
            // The nullable Integer columns are tested with isNull so that a stored NULL stays null
            // instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfStateId)) {
              _tmpStateId = null;
            } else {
              _tmpStateId = _cursor.getInt(_cursorIndexOfStateId);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final Integer _tmpCountryId;
            if (_cursor.isNull(_cursorIndexOfCountryId)) {
              _tmpCountryId = null;
            } else {
              _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
            }
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            // The constructor arguments follow the same column order as the bind indices 1 to 11.
            _item = new Vehicle(_tmpId,_tmpPlateNumber,_tmpCarMakeId,_tmpCarMake,_tmpYear,_tmpColorId,_tmpColor,_tmpStateId,_tmpState,_tmpCountryId,_tmpCountry);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping a row throws.
          _cursor.close();
        }
      }

      // Releases the query once the callable is garbage collected.
      @Override
      protected void finalize() {
        _sql.release();
      }
    });
  }

  /**
   * No type converters are needed, so the list is empty.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }
}
