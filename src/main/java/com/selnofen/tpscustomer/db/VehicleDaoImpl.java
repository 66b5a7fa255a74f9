package com.selnofen.tpscustomer.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.coupons2.Vehicle;

import v0.j_2;

import v0.r_2;

import v0.u_2;

import v0.z_2;

import x0.a_2;

import x0.b_2;

import z0.k_2;

/**
 * Room-style DAO for the Vehicle table: writes go through a transaction, reads are exposed as
 * LiveData that re-runs when the table changes.
 */
@SuppressWarnings("unchecked")
public final class VehicleDaoImpl implements ParkingDao {
  private final r_2 database;

  private final j_2 __insertionAdapterOfVehicle;

  private final z_2 __deleteStatement;

  public VehicleDaoImpl(final r_2 database) {
    this.database = database;
    this.__insertionAdapterOfVehicle = new j_2(database) {
      @Override
      protected String e() {
        // INSERT OR REPLACE means a Vehicle whose id already exists overwrites the stored row
        // instead of failing.
        return "INSERT OR REPLACE INTO `Vehicle` (`id`,`plateNumber`,`carMakeId`,`carMake`,`year`,`colorId`,`color`,`stateId`,`state`,`countryId`,`country`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(final k_2 statement, final Object item) {
        // Bind indexes are 1-based and must follow the column order of the INSERT text above;
        // reordering either side silently shifts values into the wrong columns.
        final Vehicle entity = (Vehicle) item;
        statement.Q(1, entity.getId());
        if (entity.getPlateNumber() == null) {
          statement.q0(2);
        } else {
          statement.v(2, entity.getPlateNumber());
        }
        statement.Q(3, entity.getCarMakeId());
        if (entity.getCarMake() == null) {
          statement.q0(4);
        } else {
          statement.v(4, entity.getCarMake());
        }
        statement.Q(5, entity.getYear());
        statement.Q(6, entity.getColorId());
        if (entity.getColor() == null) {
          statement.q0(7);
        } else {
          statement.v(7, entity.getColor());
        }
        // stateId and countryId are nullable Integers, so a null must be bound as SQL NULL rather
        // than unboxed, which would throw.
        if (entity.getStateId() == null) {
          statement.q0(8);
        } else {
          statement.Q(8, entity.getStateId().intValue());
        }
        if (entity.getState() == null) {
          statement.q0(9);
        } else {
          statement.v(9, entity.getState());
        }
        if (entity.getCountryId() == null) {
          statement.q0(10);
        } else {
          statement.Q(10, entity.getCountryId().intValue());
        }
        if (entity.getCountry() == null) {
          statement.q0(11);
        } else {
          statement.v(11, entity.getCountry());
        }
      }
    };
    this.__deleteStatement = new z_2(database) {
      @Override
      public String e() {
        final String _query = "DELETE FROM `Vehicle`";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List records) {
    // Refuses to run on the main thread before the transaction is opened.
    database.d();
    database.e();
    try {
      __insertionAdapterOfVehicle.j(records);
      // The transaction is only marked successful after every record is bound and executed; an
      // exception leaves it unmarked so ending it rolls back the whole batch.
      database.D();
    } finally {
      database.i();
    }
  }

  @Override
  public void deleteAll() {
    database.d();
    // The compiled statement is borrowed from the shared holder and must be handed back in the
    // outer finally, even when the delete or the commit throws.
    final k_2 _stmt = __deleteStatement.b();
    try {
      database.e();
      try {
        _stmt.z();
        database.D();
      } finally {
        database.i();
      }
    } finally {
      __deleteStatement.h(_stmt);
    }
  }

  @Override
  public LiveData observeAll() {
    // Zero bind arguments; the query text needs no parameters.
    final u_2 _sql = u_2.c("SELECT * FROM `Vehicle`", 0);
    // Registers an observer on the Vehicle table so the callable re-runs and emits a fresh list
    // after every insert or delete.
    return database.m().e(new String[]{"Vehicle"}, false, new Callable<List>() {
      @Override
      public List call() throws Exception {
        final Cursor _cursor = b_2.b(database, _sql, false, null);
        try {
          // Columns are looked up by name because SELECT * gives no fixed order.
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfPlateNumber = a_2.e(_cursor, "plateNumber");
          final int _cursorIndexOfCarMakeId = a_2.e(_cursor, "carMakeId");
          final int _cursorIndexOfCarMake = a_2.e(_cursor, "carMake");
          final int _cursorIndexOfYear = a_2.e(_cursor, "year");
          final int _cursorIndexOfColorId = a_2.e(_cursor, "colorId");
          final int _cursorIndexOfColor = a_2.e(_cursor, "color");
          final int _cursorIndexOfStateId = a_2.e(_cursor, "stateId");
          final int _cursorIndexOfState = a_2.e(_cursor, "state");
          final int _cursorIndexOfCountryId = a_2.e(_cursor, "countryId");
          final int _cursorIndexOfCountry = a_2.e(_cursor, "country");
          // An empty table yields an empty list, never null.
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
            // Nullable columns are checked with isNull first because getInt returns 0 for NULL,
            // which would turn a missing id into 0.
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
            _item = new Vehicle(_tmpId,_tmpPlateNumber,_tmpCarMakeId,_tmpCarMake,_tmpYear,_tmpColorId,_tmpColor,_tmpStateId,_tmpState,_tmpCountryId,_tmpCountry);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when building a Vehicle throws.
          _cursor.close();
        }
      }

      // Releases the query once the callable is garbage collected.
      @Override
      protected void finalize() {
        _sql.f();
      }
    });
  }

  public static List emptyList() {
    return Collections.emptyList();
  }
}
