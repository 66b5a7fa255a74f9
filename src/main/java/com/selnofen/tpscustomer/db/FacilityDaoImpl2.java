/*
 * Implements FacilityDao as a Room DAO over three tables: GpsFacility, GeoFence and
 * FacilityPickUpAreas. The constructor builds one insertion adapter per table and a reusable
 * DELETE statement, all tied to the same database. Each write runs its adapter or statement inside
 * its own transaction and must be called off the main thread. Each read builds LiveData that
 * re-queries whenever its table changes. Values the tables can't hold directly are converted on
 * both paths: coordinate lists through LatLngConverter, pick-up area lists through
 * FacilityConverter, and the enabled flag as 1 or 0.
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

import com.selnofen.tpscustomer.vo.FacilityPickUpAreas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.coupons2.GeoFence;
import app.coupons2.GpsFacility;

@SuppressWarnings("unchecked")
public final class FacilityDaoImpl2 implements FacilityDao {
  private final RoomDatabase database;
  /**
   * Writes GpsFacility rows for insertGpsFacility; the other two adapters serve insertGeoFences
   * and insertPickUpAreas.
   */
  private final EntityInsertionAdapter gpsFacilityInsertionAdapter;

  private final EntityInsertionAdapter geoFenceInsertionAdapter;

  private final EntityInsertionAdapter pickUpAreasInsertionAdapter;

  /**
   * Reused DELETE statement; each acquire must be paired with a release, as deleteAllGeoFences
   * does in its outer finally.
   */
  private final SharedSQLiteStatement clearGeoFencesStatement;

  public FacilityDaoImpl2(RoomDatabase __db) {
    this.database = __db;
    this.gpsFacilityInsertionAdapter = new EntityInsertionAdapter<GpsFacility>(__db) {
      @Override
      protected String createQuery() {
        // A row that clashes on a unique or primary key is replaced, so inserting a facility that
        // is already stored updates it rather than throwing.
        return "INSERT OR REPLACE INTO `GpsFacility` (`id`,`name`,`airportId`,`centerLatitude`,`centerLongitude`,`customerAppEnabled`,`distanceToPickup`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, GpsFacility value) {
        stmt.bindLong(1, (long) value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, (long) value.getAirportId());
        // Latitude and longitude are stored as text, not numbers, and a null coordinate is written
        // as SQL NULL.
        if (value.getCenterLatitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCenterLatitude());
        }
        if (value.getCenterLongitude() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCenterLongitude());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false;
        // getGpsFacility turns any non-zero value back into true.
        _tmp = value.isCustomerAppEnabled() ? 1 : 0;
        stmt.bindLong(6, (long) _tmp);
        // The float distance is widened to double for binding and narrowed back with getFloat on
        // read, so a value such as 1.5 comes back unchanged.
        stmt.bindDouble(7, (double) value.getDistanceToPickup());
      }
    };
    this.geoFenceInsertionAdapter = new EntityInsertionAdapter<GeoFence>(__db) {
      @Override
      protected String createQuery() {
        // Replacing on conflict means a second insert for the same key overwrites the stored color
        // and coords.
        return "INSERT OR REPLACE INTO `GeoFence` (`facilityId`,`color`,`coords`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, GeoFence value) {
        stmt.bindLong(1, (long) value.getFacilityId());
        if (value.getColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getColor());
        }
        LatLngConverter converter = LatLngConverter.INSTANCE;
        final String _tmp;
        // The coordinate list is packed into one string column; if the converter returns null, the
        // column is written as NULL, and getGeoFences later hands that null back to toLatLngList.
        _tmp = LatLngConverter.fromLatLngList(value.getCoords());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.pickUpAreasInsertionAdapter = new EntityInsertionAdapter<FacilityPickUpAreas>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `FacilityPickUpAreas` (`facilityGpsId`,`pickUpAreas`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FacilityPickUpAreas value) {
        stmt.bindLong(1, (long) value.getFacilityGpsId());
        FacilityConverter converter = FacilityConverter.INSTANCE;
        final String _tmp;
        // Pick-up areas are packed into one string column the same way, and a null result is
        // stored as SQL NULL.
        _tmp = FacilityConverter.fromPickUpAreas(value.getPickUpAreas());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.clearGeoFencesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every geofence row for every facility is removed.
        final String _query = "DELETE FROM GeoFence";
        return _query;
      }
    };
  }

  @Override
  public void insertGeoFences(final List<GeoFence> geoFenceList) {
    // Like every write here, this fails fast on the main thread unless main-thread queries are
    // allowed.
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // The whole list goes in one transaction, so if any item fails, every row from this call is
      // rolled back; an empty list writes nothing.
      this.geoFenceInsertionAdapter.insert(geoFenceList);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteAllGeoFences() {
    this.database.assertNotMainThread();
    // Acquired before the transaction and released in the outer finally, so the shared statement
    // returns to the pool even if the delete or commit throws.
    final SupportSQLiteStatement _stmt = this.clearGeoFencesStatement.acquire();
    try {
      this.database.beginTransaction();
      try {
        // Nothing to bind, and the count of deleted rows is discarded.
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.clearGeoFencesStatement.release(_stmt);
    }
  }

  @Override
  public void insertPickUpAreas(final FacilityPickUpAreas facilityPickUpAreas) {
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      this.pickUpAreasInsertionAdapter.insert(facilityPickUpAreas);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public LiveData<GeoFence> getGeoFences(final int facilityId) {
    final String _sql = "SELECT * FROM GeoFence WHERE facilityId = ?";
    // The pooled statement lives as long as the returned LiveData, because the callable re-runs it
    // after each GeoFence change; finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, (long) facilityId);
    return this.database.getInvalidationTracker().createLiveData(new String[]{"GeoFence"}, false, new Callable<GeoFence>() {
      @Override
      public GeoFence call() {
        final Cursor _cursor = DBUtil.query(FacilityDaoImpl2.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityId");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfCoords = CursorUtil.getColumnIndexOrThrow(_cursor, "coords");
          final GeoFence _result;
          // Only the first row for this facility is mapped: if several rows share the id, the rest
          // are dropped, and if none match, the result is null.
          if(_cursor.moveToFirst()) {
            final int _tmpFacilityId;
            _tmpFacilityId = _cursor.getInt(_cursorIndexOfFacilityId);
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final List _tmpCoords;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCoords)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCoords);
            }
            // When the column is NULL, toLatLngList receives null, and the GeoFence gets whatever
            // the converter returns for that.
            _tmpCoords = LatLngConverter.toLatLngList(_tmp);
            _result = new GeoFence(_tmpFacilityId,_tmpColor,_tmpCoords);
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<GeoFence>> getAllGeoFences() {
    final String _sql = "SELECT * FROM GeoFence";
    // The query has no parameters, so the pooled statement is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return this.database.getInvalidationTracker().createLiveData(new String[]{"GeoFence"}, false, new Callable<List<GeoFence>>() {
      @Override
      public List<GeoFence> call() {
        final Cursor _cursor = DBUtil.query(FacilityDaoImpl2.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityId");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfCoords = CursorUtil.getColumnIndexOrThrow(_cursor, "coords");
          // Capacity is taken from the row count, and an empty table gives an empty list rather
          // than null.
          final List<GeoFence> _result = new ArrayList<GeoFence>(_cursor.getCount());
          // Starting before the first row, moveToNext visits each row once; with no ORDER BY, rows
          // come back in whatever order SQLite returns them.
          while(_cursor.moveToNext()) {
            final GeoFence _item;
            final int _tmpFacilityId;
            _tmpFacilityId = _cursor.getInt(_cursorIndexOfFacilityId);
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final List _tmpCoords;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCoords)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCoords);
            }
            _tmpCoords = LatLngConverter.toLatLngList(_tmp);
            _item = new GeoFence(_tmpFacilityId,_tmpColor,_tmpCoords);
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

  @Override
  public void insertGpsFacility(final GpsFacility gpsFacility) {
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // Goes through the same INSERT OR REPLACE adapter, so a stored facility that clashes on its
      // key is overwritten inside this transaction.
      this.gpsFacilityInsertionAdapter.insert(gpsFacility);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public LiveData<GpsFacility> getGpsFacility(final int id) {
    final String _sql = "SELECT * FROM GpsFacility WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, (long) id);
    return this.database.getInvalidationTracker().createLiveData(new String[]{"GpsFacility"}, false, new Callable<GpsFacility>() {
      @Override
      public GpsFacility call() {
        final Cursor _cursor = DBUtil.query(FacilityDaoImpl2.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAirportId = CursorUtil.getColumnIndexOrThrow(_cursor, "airportId");
          final int _cursorIndexOfCenterLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "centerLatitude");
          final int _cursorIndexOfCenterLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "centerLongitude");
          final int _cursorIndexOfCustomerAppEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "customerAppEnabled");
          final int _cursorIndexOfDistanceToPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceToPickup");
          final GpsFacility _result;
          // A missing facility id gives null rather than an empty object.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpAirportId;
            _tmpAirportId = _cursor.getInt(_cursorIndexOfAirportId);
            final String _tmpCenterLatitude;
            if (_cursor.isNull(_cursorIndexOfCenterLatitude)) {
              _tmpCenterLatitude = null;
            } else {
              _tmpCenterLatitude = _cursor.getString(_cursorIndexOfCenterLatitude);
            }
            final String _tmpCenterLongitude;
            if (_cursor.isNull(_cursorIndexOfCenterLongitude)) {
              _tmpCenterLongitude = null;
            } else {
              _tmpCenterLongitude = _cursor.getString(_cursorIndexOfCenterLongitude);
            }
            final boolean _tmpCustomerAppEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCustomerAppEnabled);
            // Any non-zero value reads as true, matching the 1 or 0 written by the adapter.
            _tmpCustomerAppEnabled = _tmp != 0;
            final float _tmpDistanceToPickup;
            _tmpDistanceToPickup = _cursor.getFloat(_cursorIndexOfDistanceToPickup);
            _result = new GpsFacility(_tmpId,_tmpName,_tmpAirportId,_tmpCenterLatitude,_tmpCenterLongitude,_tmpCustomerAppEnabled,_tmpDistanceToPickup);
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<FacilityPickUpAreas> getPickUpAreas(final int facilityGpsId) {
    final String _sql = "SELECT * FROM FacilityPickUpAreas WHERE facilityGpsId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, (long) facilityGpsId);
    // Any change to FacilityPickUpAreas re-runs the query, including writes for other facilities.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"FacilityPickUpAreas"}, false, new Callable<FacilityPickUpAreas>() {
      @Override
      public FacilityPickUpAreas call() {
        final Cursor _cursor = DBUtil.query(FacilityDaoImpl2.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfFacilityGpsId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityGpsId");
          final int _cursorIndexOfPickUpAreas = CursorUtil.getColumnIndexOrThrow(_cursor, "pickUpAreas");
          final FacilityPickUpAreas _result;
          if(_cursor.moveToFirst()) {
            final int _tmpFacilityGpsId;
            _tmpFacilityGpsId = _cursor.getInt(_cursorIndexOfFacilityGpsId);
            final List _tmpPickUpAreas;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPickUpAreas)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPickUpAreas);
            }
            // Turns the stored string back into a list, and a NULL column passes null to the
            // converter.
            _tmpPickUpAreas = FacilityConverter.toPickUpAreas(_tmp);
            _result = new FacilityPickUpAreas(_tmpFacilityGpsId,_tmpPickUpAreas);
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
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are listed here, even though the adapters call LatLngConverter and
    // FacilityConverter directly.
    return Collections.emptyList();
  }
}
