/*
 * Stores and reads parking reservations in a Room SQLite database, using two tables: flat
 * Reservation rows for lists and wide ReservationDetails rows for a single booking. Writes go
 * through two insertion adapters that bind each object's fields to numbered placeholders and
 * replace any clashing row. Each insert or delete runs in its own transaction on the calling
 * thread. The three deletes reuse shared compiled statements, acquired before and released after
 * that transaction. Reads return LiveData whose Callable reruns a pre-bound query each time the
 * invalidation tracker reports a change to the watched table, then maps cursor columns by name
 * back into objects.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.coupons2.Reservation;
import app.coupons2.ReservationDetails;

/**
 * Implements CustomerDao on the given RoomDatabase. Its only state is the database handle plus
 * five reusable SQL helpers built once in the constructor, so every call reuses them instead of
 * preparing its SQL again.
 */
public final class ReservationDaoImpl implements CustomerDao {
  /**
   * The database that every adapter, statement and query here is tied to; it supplies the
   * transactions and the invalidation tracker that drives the LiveData reads.
   */
  private final RoomDatabase database;

  /**
   * Writes Reservation objects into the Reservation table; insertAll is its only user in this
   * class.
   */
  private final EntityInsertionAdapter reservationInsertionAdapter;

  /**
   * Writes ReservationDetails objects into the ReservationDetails table; insert is its only user
   * in this class.
   */
  private final EntityInsertionAdapter reservationDetailsInsertionAdapter;

  /**
   * Shared "delete by customerID" statement. SharedSQLiteStatement hands out one cached compiled
   * statement while it is free, so each acquire must be paired with a release, as
   * deleteByCustomerId does in a finally block.
   */
  private final SharedSQLiteStatement deleteReservationsByCustomerStatement;

  /**
   * Deletes one ReservationDetails row by id. deleteById uses it, so that method clears the
   * details table, not Reservation.
   */
  private final SharedSQLiteStatement deleteReservationDetailsStatement;

  /**
   * Deletes one Reservation row by id; used by delete(long).
   */
  private final SharedSQLiteStatement deleteReservationStatement;

  /**
   * Each helper is only constructed here and nothing touches the database yet; the SQL text from
   * each createQuery is compiled the first time that helper is used.
   */
  public ReservationDaoImpl(RoomDatabase database) {
    this.database = database;
    // An anonymous subclass supplies the SQL through createQuery and fills its placeholders for
    // one object through bind; EntityInsertionAdapter does the statement handling and execution.
    this.reservationInsertionAdapter = new EntityInsertionAdapter<Reservation>(database) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means that when a new row clashes with an existing one on a primary
        // key or unique constraint, the old row is deleted first, so saving the same reservation
        // again overwrites it instead of failing. The sixteen placeholders match the sixteen
        // listed columns in order, and bindReservation must fill positions 1 to 16 in that same
        // order.
        return "INSERT OR REPLACE INTO `Reservation` (`id`,`checkin`,`checkout`,`facilityID`,`facilityName`,`parkingCertificateID`,`customerID`,`statusId`,`statusName`,`parkingCertificateHash`,`serviceCertificateId`,`airportCode`,`airportName`,`facilityParkingName`,`facilityImageUrl`,`facilityPinUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Reservation value) {
        // Room calls bind once per entity just before the insert runs; all the real binding is in
        // bindReservation.
        bindReservation(statement, value);
      }

      // Position N binds the Nth column named in createQuery, counting from 1; for example,
      // position 4 is facilityID and position 11 is serviceCertificateId. Reference fields are
      // tested for null and bound as SQL NULL, because bindString takes only a non-null value.
      // Fields whose getters return primitives are always bound as numbers. Adding a column means
      // adding a placeholder and renumbering every later bind.
      protected void bindReservation(SupportSQLiteStatement statement, Reservation reservation) {
        statement.bindLong(1, reservation.getId());
        // checkin is stored as text in this table, while ReservationDetails stores its checkIn as
        // an integer, so the two tables keep these dates in different forms.
        if (reservation.getCheckin() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, reservation.getCheckin());
        }
        if (reservation.getCheckout() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, reservation.getCheckout());
        }
        // facilityID is always bound as a number here, with no null branch.
        statement.bindLong(4, reservation.getFacilityID());
        if (reservation.getFacilityName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, reservation.getFacilityName());
        }
        // parkingCertificateID is a boxed number that may be null. It is unboxed for bindLong only
        // after the null test, so a missing certificate becomes NULL instead of causing a
        // NullPointerException.
        if (reservation.getParkingCertificateID() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, reservation.getParkingCertificateID());
        }
        // customerID is always bound; deleteByCustomerId and observeByIdsIn filter on this column,
        // so a reservation saved with the wrong customer is invisible to both.
        statement.bindLong(7, reservation.getCustomerID());
        statement.bindLong(8, reservation.getStatusId());
        if (reservation.getStatusName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, reservation.getStatusName());
        }
        if (reservation.getParkingCertificateHash() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, reservation.getParkingCertificateHash());
        }
        if (reservation.getServiceCertificateId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, reservation.getServiceCertificateId());
        }
        if (reservation.getAirportCode() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, reservation.getAirportCode());
        }
        if (reservation.getAirportName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, reservation.getAirportName());
        }
        if (reservation.getFacilityParkingName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, reservation.getFacilityParkingName());
        }
        if (reservation.getFacilityImageUrl() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, reservation.getFacilityImageUrl());
        }
        if (reservation.getFacilityPinUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, reservation.getFacilityPinUrl());
        }
      }
    };
    // Same pattern for ReservationDetails, whose row also carries the fields of its nested Car.
    this.reservationDetailsInsertionAdapter = new EntityInsertionAdapter<ReservationDetails>(database) {
      @Override
      protected String createQuery() {
        // Forty-eight placeholders for forty-eight columns. The last ten, carId through
        // plateStateAbbreviation, hold the nested Car's fields in the same row rather than in a
        // separate table. Replace-on-conflict behaves as it does for Reservation.
        return "INSERT OR REPLACE INTO `ReservationDetails` (`id`,`facilityParkingId`,`checkIn`,`checkOut`,`facilityId`,`facilityName`,`statusId`,`statusName`,`isDeleted`,`totalPrice`,`confirmationText`,`emailId`,`email`,`customerId`,`firstName`,`lastName`,`isMember`,`phoneId`,`phoneNumber`,`lastUsedCreditCardId`,`parkingCertificateId`,`carCareItems`,`receiptHtml`,`warningMessage`,`isEditable`,`isCancellable`,`isExtendable`,`forbidCancelMessage`,`forbidEditMessage`,`qrCode`,`pointsDetails`,`isPrepaid`,`aaaNumber`,`aaaZip`,`pointsUsedOnParking`,`pointsUserOnService`,`carCareServiceName`,`parkingTypeName`,`carId`,`plateNumber`,`modelYear`,`makeId`,`makeName`,`colorId`,`colorName`,`plateStateId`,`plateStateName`,`plateStateAbbreviation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ReservationDetails value) {
        bindReservationDetails(statement, value);
      }

      // Fills positions 1 to 48 in the column order of createQuery. Booleans go in as 1 or 0, the
      // price as a double, and the two list fields as text from ReservationDetailConverters. The
      // Car's fields take the last ten positions.
      protected void bindReservationDetails(SupportSQLiteStatement statement, ReservationDetails reservationDetails) {
        statement.bindLong(1, reservationDetails.getId());
        statement.bindLong(2, reservationDetails.getFacilityParkingId());
        // checkIn and checkOut are read as primitives and bound as integers, with no null case.
        statement.bindLong(3, reservationDetails.getCheckIn());
        statement.bindLong(4, reservationDetails.getCheckOut());
        statement.bindLong(5, reservationDetails.getFacilityId());
        if (reservationDetails.getFacilityName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, reservationDetails.getFacilityName());
        }
        statement.bindLong(7, reservationDetails.getStatusId());
        if (reservationDetails.getStatusName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, reservationDetails.getStatusName());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers below
        // turn any nonzero value back into true.
        statement.bindLong(9, reservationDetails.isDeleted() ? 1 : 0);
        // totalPrice is stored as a REAL and read back with getDouble, so it keeps double
        // precision both ways.
        statement.bindDouble(10, reservationDetails.getTotalPrice());
        if (reservationDetails.getConfirmationText() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, reservationDetails.getConfirmationText());
        }
        // emailId is written with bindLong but read back as an Integer through getInt, while
        // phoneId, lastUsedCreditCardId and parkingCertificateId come back as Long.
        if (reservationDetails.getEmailId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, reservationDetails.getEmailId());
        }
        if (reservationDetails.getEmail() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, reservationDetails.getEmail());
        }
        statement.bindLong(14, reservationDetails.getCustomerId());
        if (reservationDetails.getFirstName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, reservationDetails.getFirstName());
        }
        if (reservationDetails.getLastName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, reservationDetails.getLastName());
        }
        statement.bindLong(17, reservationDetails.isMember() ? 1 : 0);
        if (reservationDetails.getPhoneId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, reservationDetails.getPhoneId());
        }
        if (reservationDetails.getPhoneNumber() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, reservationDetails.getPhoneNumber());
        }
        if (reservationDetails.getLastUsedCreditCardId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, reservationDetails.getLastUsedCreditCardId());
        }
        if (reservationDetails.getParkingCertificateId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, reservationDetails.getParkingCertificateId());
        }
        // List fields have no direct column type, so each is written as one string produced by a
        // converter.
        String _tmp;
        // The text written here is handed to toCarCareItems when the row is read, so the two
        // converter methods must stay exact inverses or the list changes shape on a round trip. A
        // null string from the converter binds NULL.
        _tmp = ReservationDetailConverters.fromCarCareItems(reservationDetails.getCarCareItems());
        if (_tmp == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp);
        }
        if (reservationDetails.getReceiptHtml() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, reservationDetails.getReceiptHtml());
        }
        if (reservationDetails.getWarningMessage() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, reservationDetails.getWarningMessage());
        }
        statement.bindLong(25, reservationDetails.isEditable() ? 1 : 0);
        statement.bindLong(26, reservationDetails.isCancellable() ? 1 : 0);
        statement.bindLong(27, reservationDetails.isExtendable() ? 1 : 0);
        if (reservationDetails.getForbidCancelMessage() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, reservationDetails.getForbidCancelMessage());
        }
        if (reservationDetails.getForbidEditMessage() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, reservationDetails.getForbidEditMessage());
        }
        if (reservationDetails.getQrCode() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, reservationDetails.getQrCode());
        }
        // Second converted list field, written at position 31.
        String _tmp_1;
        // Same round trip for pointsDetails, through fromPointsDetails on write and
        // toPointsDetails on read.
        _tmp_1 = ReservationDetailConverters.fromPointsDetails(reservationDetails.getPointsDetails());
        if (_tmp_1 == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, _tmp_1);
        }
        statement.bindLong(32, reservationDetails.isPrepaid() ? 1 : 0);
        if (reservationDetails.getAaaNumber() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, reservationDetails.getAaaNumber());
        }
        if (reservationDetails.getAaaZip() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, reservationDetails.getAaaZip());
        }
        statement.bindLong(35, reservationDetails.getPointsUsedOnParking());
        // The name pointsUserOnService appears with the same spelling in the column list, the
        // getter and both read paths; renaming it in only one place breaks the mapping.
        statement.bindLong(36, reservationDetails.getPointsUserOnService());
        if (reservationDetails.getCarCareServiceName() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, reservationDetails.getCarCareServiceName());
        }
        if (reservationDetails.getParkingTypeName() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, reservationDetails.getParkingTypeName());
        }
        // The nested Car is flattened into positions 39 to 48 of the same row.
        ReservationDetails.Car _tmpCar;
        _tmpCar = reservationDetails.getCar();
        // A present car binds carId, modelYear, makeId, colorId and plateStateId as numbers every
        // time, so at least those columns are non-null and the row can never read back with a null
        // car.
        if (_tmpCar != null) {
          statement.bindLong(39, _tmpCar.getId());
          if (_tmpCar.getPlateNumber() == null) {
            statement.bindNull(40);
          } else {
            statement.bindString(40, _tmpCar.getPlateNumber());
          }
          statement.bindLong(41, _tmpCar.getModelYear());
          statement.bindLong(42, _tmpCar.getMakeId());
          if (_tmpCar.getMakeName() == null) {
            statement.bindNull(43);
          } else {
            statement.bindString(43, _tmpCar.getMakeName());
          }
          statement.bindLong(44, _tmpCar.getColorId());
          if (_tmpCar.getColorName() == null) {
            statement.bindNull(45);
          } else {
            statement.bindString(45, _tmpCar.getColorName());
          }
          statement.bindLong(46, _tmpCar.getPlateStateId());
          if (_tmpCar.getPlateStateName() == null) {
            statement.bindNull(47);
          } else {
            statement.bindString(47, _tmpCar.getPlateStateName());
          }
          if (_tmpCar.getPlateStateAbbreviation() == null) {
            statement.bindNull(48);
          } else {
            statement.bindString(48, _tmpCar.getPlateStateAbbreviation());
          }
        } else {
          // With no car, all ten car columns are set to NULL. That is exactly the state the
          // readers test for before rebuilding a null car, so a null car survives a save and
          // reload.
          statement.bindNull(39);
          statement.bindNull(40);
          statement.bindNull(41);
          statement.bindNull(42);
          statement.bindNull(43);
          statement.bindNull(44);
          statement.bindNull(45);
          statement.bindNull(46);
          statement.bindNull(47);
          statement.bindNull(48);
        }
      }
    };
    // Removes every Reservation row with the given customerID; ReservationDetails rows are not
    // affected.
    this.deleteReservationsByCustomerStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Reservation WHERE customerID = ?";
        return _query;
      }
    };
    // Deletes from ReservationDetails by id; deleteById uses it.
    this.deleteReservationDetailsStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ReservationDetails WHERE id =?";
        return _query;
      }
    };
    // Deletes from Reservation by id; delete(long) uses it.
    this.deleteReservationStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Reservation WHERE id =?";
        return _query;
      }
    };
  }

  /**
   * Saves one ReservationDetails in its own transaction, overwriting a row that clashes on a key,
   * as described at its insertion query.
   */
  @Override
  public void insert(final ReservationDetails reservationDetails) {
    // Room's guard that throws IllegalStateException if the calling thread is inside a suspending
    // transaction, where this blocking call is not allowed.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped, so endTransaction in the
      // finally block rolls back and the exception still reaches the caller.
      reservationDetailsInsertionAdapter.insert(reservationDetails);
      database.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; otherwise it rolls back.
      // Running it in finally means the transaction is never left open.
      database.endTransaction();
    }
  }

  /**
   * Removes the Reservation row with this id. The ReservationDetails row with the same id stays;
   * deleteById removes that one.
   */
  @Override
  public void delete(final long reservationID) {
    database.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if another caller already
    // holds it. The outer finally hands it back with release, even when the transaction fails.
    final SupportSQLiteStatement _stmt = deleteReservationStatement.acquire();
    // Binds the id to the single placeholder in "DELETE FROM Reservation WHERE id =?".
    _stmt.bindLong(1, reservationID);
    try {
      database.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, which is ignored here. An id
        // with no row deletes nothing and still commits.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteReservationStatement.release(_stmt);
    }
  }

  /**
   * Returns a LiveData holding the ReservationDetails with this id, or null when no row matches.
   * While the LiveData is observed, the query runs again after each change to the
   * ReservationDetails table.
   */
  @Override
  public LiveData<ReservationDetails> observeById(final long id) {
    final String _sql = "SELECT * FROM ReservationDetails WHERE id = ?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. It is bound once
    // here, and the same bound query is reused every time the Callable below reruns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Only ReservationDetails is watched, so changes to the Reservation table never refresh this
    // value. The false flag tells Room not to run each query inside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"ReservationDetails"}, false, new Callable<ReservationDetails>() {
      @Override
      public ReservationDetails call() {
        // DBUtil.query runs the bound query. The false flag returns the cursor as is, without
        // copying it, and null means there is no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are found by name rather than by position, so reordering the table's columns
          // does not break the read. A column that is missing from the result makes
          // getColumnIndexOrThrow throw IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFacilityParkingId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityParkingId");
          final int _cursorIndexOfCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "checkIn");
          final int _cursorIndexOfCheckOut = CursorUtil.getColumnIndexOrThrow(_cursor, "checkOut");
          final int _cursorIndexOfFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityId");
          final int _cursorIndexOfFacilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityName");
          final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
          final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPrice");
          final int _cursorIndexOfConfirmationText = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationText");
          final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfIsMember = CursorUtil.getColumnIndexOrThrow(_cursor, "isMember");
          final int _cursorIndexOfPhoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneId");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfLastUsedCreditCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsedCreditCardId");
          final int _cursorIndexOfParkingCertificateId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingCertificateId");
          final int _cursorIndexOfCarCareItems = CursorUtil.getColumnIndexOrThrow(_cursor, "carCareItems");
          final int _cursorIndexOfReceiptHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "receiptHtml");
          final int _cursorIndexOfWarningMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "warningMessage");
          final int _cursorIndexOfIsEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditable");
          final int _cursorIndexOfIsCancellable = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancellable");
          final int _cursorIndexOfIsExtendable = CursorUtil.getColumnIndexOrThrow(_cursor, "isExtendable");
          final int _cursorIndexOfForbidCancelMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "forbidCancelMessage");
          final int _cursorIndexOfForbidEditMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "forbidEditMessage");
          final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
          final int _cursorIndexOfPointsDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsDetails");
          final int _cursorIndexOfIsPrepaid = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrepaid");
          final int _cursorIndexOfAaaNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "aaaNumber");
          final int _cursorIndexOfAaaZip = CursorUtil.getColumnIndexOrThrow(_cursor, "aaaZip");
          final int _cursorIndexOfPointsUsedOnParking = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsUsedOnParking");
          final int _cursorIndexOfPointsUserOnService = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsUserOnService");
          final int _cursorIndexOfCarCareServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "carCareServiceName");
          final int _cursorIndexOfParkingTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingTypeName");
          final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
          final int _cursorIndexOfPlateNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plateNumber");
          final int _cursorIndexOfModelYear = CursorUtil.getColumnIndexOrThrow(_cursor, "modelYear");
          final int _cursorIndexOfMakeId = CursorUtil.getColumnIndexOrThrow(_cursor, "makeId");
          final int _cursorIndexOfMakeName = CursorUtil.getColumnIndexOrThrow(_cursor, "makeName");
          final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
          final int _cursorIndexOfColorName = CursorUtil.getColumnIndexOrThrow(_cursor, "colorName");
          final int _cursorIndexOfPlateStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "plateStateId");
          final int _cursorIndexOfPlateStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "plateStateName");
          final int _cursorIndexOfPlateStateAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "plateStateAbbreviation");
          final ReservationDetails _result;
          // Only the first row is mapped and any further rows are ignored. An empty cursor gives a
          // null result, which observers receive as an ordinary value.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpFacilityParkingId;
            _tmpFacilityParkingId = _cursor.getInt(_cursorIndexOfFacilityParkingId);
            final long _tmpCheckIn;
            _tmpCheckIn = _cursor.getLong(_cursorIndexOfCheckIn);
            final long _tmpCheckOut;
            _tmpCheckOut = _cursor.getLong(_cursorIndexOfCheckOut);
            final int _tmpFacilityId;
            _tmpFacilityId = _cursor.getInt(_cursorIndexOfFacilityId);
            final String _tmpFacilityName;
            // Each nullable column is checked with isNull first and kept as null; getString or
            // getLong is called only when a value is present.
            if (_cursor.isNull(_cursorIndexOfFacilityName)) {
              _tmpFacilityName = null;
            } else {
              _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
            }
            final int _tmpStatusId;
            _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
            final String _tmpStatusName;
            if (_cursor.isNull(_cursorIndexOfStatusName)) {
              _tmpStatusName = null;
            } else {
              _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            }
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            // Any nonzero stored value reads as true, so both 1 and 2 give true and only 0 gives
            // false.
            _tmpIsDeleted = _tmp != 0;
            final double _tmpTotalPrice;
            _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
            final String _tmpConfirmationText;
            if (_cursor.isNull(_cursorIndexOfConfirmationText)) {
              _tmpConfirmationText = null;
            } else {
              _tmpConfirmationText = _cursor.getString(_cursorIndexOfConfirmationText);
            }
            // The boxed types follow the model's fields: emailId comes back as Integer, while
            // phoneId and the other optional ids come back as Long.
            final Integer _tmpEmailId;
            if (_cursor.isNull(_cursorIndexOfEmailId)) {
              _tmpEmailId = null;
            } else {
              _tmpEmailId = _cursor.getInt(_cursorIndexOfEmailId);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final int _tmpCustomerId;
            _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final boolean _tmpIsMember;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMember);
            _tmpIsMember = _tmp_1 != 0;
            final Long _tmpPhoneId;
            if (_cursor.isNull(_cursorIndexOfPhoneId)) {
              _tmpPhoneId = null;
            } else {
              _tmpPhoneId = _cursor.getLong(_cursorIndexOfPhoneId);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final Long _tmpLastUsedCreditCardId;
            if (_cursor.isNull(_cursorIndexOfLastUsedCreditCardId)) {
              _tmpLastUsedCreditCardId = null;
            } else {
              _tmpLastUsedCreditCardId = _cursor.getLong(_cursorIndexOfLastUsedCreditCardId);
            }
            final Long _tmpParkingCertificateId;
            if (_cursor.isNull(_cursorIndexOfParkingCertificateId)) {
              _tmpParkingCertificateId = null;
            } else {
              _tmpParkingCertificateId = _cursor.getLong(_cursorIndexOfParkingCertificateId);
            }
            // Raw List types: the element type comes from the converter's return value, and this
            // code does not check it.
            final List _tmpCarCareItems;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCarCareItems)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCarCareItems);
            }
            // toCarCareItems receives null when the column is NULL; what it returns then is up to
            // the converter.
            _tmpCarCareItems = ReservationDetailConverters.toCarCareItems(_tmp_2);
            final String _tmpReceiptHtml;
            if (_cursor.isNull(_cursorIndexOfReceiptHtml)) {
              _tmpReceiptHtml = null;
            } else {
              _tmpReceiptHtml = _cursor.getString(_cursorIndexOfReceiptHtml);
            }
            final String _tmpWarningMessage;
            if (_cursor.isNull(_cursorIndexOfWarningMessage)) {
              _tmpWarningMessage = null;
            } else {
              _tmpWarningMessage = _cursor.getString(_cursorIndexOfWarningMessage);
            }
            final boolean _tmpIsEditable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsEditable);
            _tmpIsEditable = _tmp_3 != 0;
            final boolean _tmpIsCancellable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsCancellable);
            _tmpIsCancellable = _tmp_4 != 0;
            final boolean _tmpIsExtendable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsExtendable);
            _tmpIsExtendable = _tmp_5 != 0;
            final String _tmpForbidCancelMessage;
            if (_cursor.isNull(_cursorIndexOfForbidCancelMessage)) {
              _tmpForbidCancelMessage = null;
            } else {
              _tmpForbidCancelMessage = _cursor.getString(_cursorIndexOfForbidCancelMessage);
            }
            final String _tmpForbidEditMessage;
            if (_cursor.isNull(_cursorIndexOfForbidEditMessage)) {
              _tmpForbidEditMessage = null;
            } else {
              _tmpForbidEditMessage = _cursor.getString(_cursorIndexOfForbidEditMessage);
            }
            final String _tmpQrCode;
            if (_cursor.isNull(_cursorIndexOfQrCode)) {
              _tmpQrCode = null;
            } else {
              _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
            }
            final List _tmpPointsDetails;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPointsDetails)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPointsDetails);
            }
            // Same as carCareItems: the stored text or null goes to toPointsDetails.
            _tmpPointsDetails = ReservationDetailConverters.toPointsDetails(_tmp_6);
            final boolean _tmpIsPrepaid;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsPrepaid);
            _tmpIsPrepaid = _tmp_7 != 0;
            final String _tmpAaaNumber;
            if (_cursor.isNull(_cursorIndexOfAaaNumber)) {
              _tmpAaaNumber = null;
            } else {
              _tmpAaaNumber = _cursor.getString(_cursorIndexOfAaaNumber);
            }
            final String _tmpAaaZip;
            if (_cursor.isNull(_cursorIndexOfAaaZip)) {
              _tmpAaaZip = null;
            } else {
              _tmpAaaZip = _cursor.getString(_cursorIndexOfAaaZip);
            }
            final int _tmpPointsUsedOnParking;
            _tmpPointsUsedOnParking = _cursor.getInt(_cursorIndexOfPointsUsedOnParking);
            final int _tmpPointsUserOnService;
            _tmpPointsUserOnService = _cursor.getInt(_cursorIndexOfPointsUserOnService);
            final String _tmpCarCareServiceName;
            if (_cursor.isNull(_cursorIndexOfCarCareServiceName)) {
              _tmpCarCareServiceName = null;
            } else {
              _tmpCarCareServiceName = _cursor.getString(_cursorIndexOfCarCareServiceName);
            }
            final String _tmpParkingTypeName;
            if (_cursor.isNull(_cursorIndexOfParkingTypeName)) {
              _tmpParkingTypeName = null;
            } else {
              _tmpParkingTypeName = _cursor.getString(_cursorIndexOfParkingTypeName);
            }
            // Rebuilds the Car from its ten flattened columns, which mirror positions 39 to 48 of
            // the insert binding.
            final ReservationDetails.Car _tmpCar;
            final boolean _tmp_8;
            // The embedded car is null only when all of its columns are null.
            if (_cursor.isNull(_cursorIndexOfCarId) && _cursor.isNull(_cursorIndexOfPlateNumber)
                && _cursor.isNull(_cursorIndexOfModelYear) && _cursor.isNull(_cursorIndexOfMakeId)
                && _cursor.isNull(_cursorIndexOfMakeName) && _cursor.isNull(_cursorIndexOfColorId)
                && _cursor.isNull(_cursorIndexOfColorName) && _cursor.isNull(_cursorIndexOfPlateStateId)
                && _cursor.isNull(_cursorIndexOfPlateStateName)
                && _cursor.isNull(_cursorIndexOfPlateStateAbbreviation)) {
              _tmp_8 = true;
            } else {
              _tmp_8 = false;
            }
            // If even one car column holds a value, a Car is built. Its nullable strings stay null
            // and the numeric fields are read with getInt.
            if (_tmp_8) {
              _tmpCar = null;
            } else {
              final int _tmpCarId;
              _tmpCarId = _cursor.getInt(_cursorIndexOfCarId);
              final String _tmpPlateNumber;
              if (_cursor.isNull(_cursorIndexOfPlateNumber)) {
                _tmpPlateNumber = null;
              } else {
                _tmpPlateNumber = _cursor.getString(_cursorIndexOfPlateNumber);
              }
              final int _tmpModelYear;
              _tmpModelYear = _cursor.getInt(_cursorIndexOfModelYear);
              final int _tmpMakeId;
              _tmpMakeId = _cursor.getInt(_cursorIndexOfMakeId);
              final String _tmpMakeName;
              if (_cursor.isNull(_cursorIndexOfMakeName)) {
                _tmpMakeName = null;
              } else {
                _tmpMakeName = _cursor.getString(_cursorIndexOfMakeName);
              }
              final int _tmpColorId;
              _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
              final String _tmpColorName;
              if (_cursor.isNull(_cursorIndexOfColorName)) {
                _tmpColorName = null;
              } else {
                _tmpColorName = _cursor.getString(_cursorIndexOfColorName);
              }
              final int _tmpPlateStateId;
              _tmpPlateStateId = _cursor.getInt(_cursorIndexOfPlateStateId);
              final String _tmpPlateStateName;
              if (_cursor.isNull(_cursorIndexOfPlateStateName)) {
                _tmpPlateStateName = null;
              } else {
                _tmpPlateStateName = _cursor.getString(_cursorIndexOfPlateStateName);
              }
              final String _tmpPlateStateAbbreviation;
              if (_cursor.isNull(_cursorIndexOfPlateStateAbbreviation)) {
                _tmpPlateStateAbbreviation = null;
              } else {
                _tmpPlateStateAbbreviation = _cursor.getString(_cursorIndexOfPlateStateAbbreviation);
              }
              // Arguments follow the Car constructor, which here matches the column order.
              _tmpCar = new ReservationDetails.Car(_tmpCarId,_tmpPlateNumber,_tmpModelYear,_tmpMakeId,_tmpMakeName,_tmpColorId,_tmpColorName,_tmpPlateStateId,_tmpPlateStateName,_tmpPlateStateAbbreviation);
            }
            // The constructor's argument order differs from the column order: the car comes right
            // after isDeleted and before totalPrice. When a field is added, match it to the
            // constructor's signature, not to createQuery.
            _result = new ReservationDetails(_tmpId,_tmpFacilityParkingId,_tmpCheckIn,_tmpCheckOut,_tmpFacilityId,_tmpFacilityName,_tmpStatusId,_tmpStatusName,_tmpIsDeleted,_tmpCar,_tmpTotalPrice,_tmpConfirmationText,_tmpEmailId,_tmpEmail,_tmpCustomerId,_tmpFirstName,_tmpLastName,_tmpIsMember,_tmpPhoneId,_tmpPhoneNumber,_tmpLastUsedCreditCardId,_tmpParkingCertificateId,_tmpCarCareItems,_tmpReceiptHtml,_tmpWarningMessage,_tmpIsEditable,_tmpIsCancellable,_tmpIsExtendable,_tmpForbidCancelMessage,_tmpForbidEditMessage,_tmpQrCode,_tmpPointsDetails,_tmpIsPrepaid,_tmpAaaNumber,_tmpAaaZip,_tmpPointsUsedOnParking,_tmpPointsUserOnService,_tmpCarCareServiceName,_tmpParkingTypeName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor on every run, including runs where a column lookup
          // throws.
          _cursor.close();
        }
      }

      // The pooled RoomSQLiteQuery is released only when this Callable is garbage-collected, which
      // can happen only once the LiveData holding it is unreachable. Until then the bound query
      // stays ready for reruns.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Like observeById, but the row's email must also equal label, ignoring case; otherwise the
   * LiveData holds null.
   */
  @Override
  public LiveData<ReservationDetails> observeByIdAndLabel(final long id, final String label) {
    final String _sql = "SELECT * FROM ReservationDetails WHERE id = ? AND LOWER(email) = LOWER(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // A null label binds NULL. LOWER(NULL) is NULL and a comparison with NULL is never true, so
    // with a null label the LiveData always holds null.
    if (label == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, label);
    }
    // Also watches ReservationDetails only, and reruns after every change to that table, even
    // changes to other rows.
    return database.getInvalidationTracker().createLiveData(new String[]{"ReservationDetails"}, false, new Callable<ReservationDetails>() {
      @Override
      public ReservationDetails call() {
        // The mapping below repeats observeById's line for line; a change to either mapping has to
        // be made in both places.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFacilityParkingId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityParkingId");
          final int _cursorIndexOfCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "checkIn");
          final int _cursorIndexOfCheckOut = CursorUtil.getColumnIndexOrThrow(_cursor, "checkOut");
          final int _cursorIndexOfFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityId");
          final int _cursorIndexOfFacilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityName");
          final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
          final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPrice");
          final int _cursorIndexOfConfirmationText = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationText");
          final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfIsMember = CursorUtil.getColumnIndexOrThrow(_cursor, "isMember");
          final int _cursorIndexOfPhoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneId");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfLastUsedCreditCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsedCreditCardId");
          final int _cursorIndexOfParkingCertificateId = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingCertificateId");
          final int _cursorIndexOfCarCareItems = CursorUtil.getColumnIndexOrThrow(_cursor, "carCareItems");
          final int _cursorIndexOfReceiptHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "receiptHtml");
          final int _cursorIndexOfWarningMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "warningMessage");
          final int _cursorIndexOfIsEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditable");
          final int _cursorIndexOfIsCancellable = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancellable");
          final int _cursorIndexOfIsExtendable = CursorUtil.getColumnIndexOrThrow(_cursor, "isExtendable");
          final int _cursorIndexOfForbidCancelMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "forbidCancelMessage");
          final int _cursorIndexOfForbidEditMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "forbidEditMessage");
          final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
          final int _cursorIndexOfPointsDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsDetails");
          final int _cursorIndexOfIsPrepaid = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrepaid");
          final int _cursorIndexOfAaaNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "aaaNumber");
          final int _cursorIndexOfAaaZip = CursorUtil.getColumnIndexOrThrow(_cursor, "aaaZip");
          final int _cursorIndexOfPointsUsedOnParking = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsUsedOnParking");
          final int _cursorIndexOfPointsUserOnService = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsUserOnService");
          final int _cursorIndexOfCarCareServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "carCareServiceName");
          final int _cursorIndexOfParkingTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingTypeName");
          final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
          final int _cursorIndexOfPlateNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plateNumber");
          final int _cursorIndexOfModelYear = CursorUtil.getColumnIndexOrThrow(_cursor, "modelYear");
          final int _cursorIndexOfMakeId = CursorUtil.getColumnIndexOrThrow(_cursor, "makeId");
          final int _cursorIndexOfMakeName = CursorUtil.getColumnIndexOrThrow(_cursor, "makeName");
          final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
          final int _cursorIndexOfColorName = CursorUtil.getColumnIndexOrThrow(_cursor, "colorName");
          final int _cursorIndexOfPlateStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "plateStateId");
          final int _cursorIndexOfPlateStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "plateStateName");
          final int _cursorIndexOfPlateStateAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "plateStateAbbreviation");
          final ReservationDetails _result;
          // As in observeById, only the first matching row is used and no match gives null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpFacilityParkingId;
            _tmpFacilityParkingId = _cursor.getInt(_cursorIndexOfFacilityParkingId);
            final long _tmpCheckIn;
            _tmpCheckIn = _cursor.getLong(_cursorIndexOfCheckIn);
            final long _tmpCheckOut;
            _tmpCheckOut = _cursor.getLong(_cursorIndexOfCheckOut);
            final int _tmpFacilityId;
            _tmpFacilityId = _cursor.getInt(_cursorIndexOfFacilityId);
            final String _tmpFacilityName;
            if (_cursor.isNull(_cursorIndexOfFacilityName)) {
              _tmpFacilityName = null;
            } else {
              _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
            }
            final int _tmpStatusId;
            _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
            final String _tmpStatusName;
            if (_cursor.isNull(_cursorIndexOfStatusName)) {
              _tmpStatusName = null;
            } else {
              _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            }
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            final double _tmpTotalPrice;
            _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
            final String _tmpConfirmationText;
            if (_cursor.isNull(_cursorIndexOfConfirmationText)) {
              _tmpConfirmationText = null;
            } else {
              _tmpConfirmationText = _cursor.getString(_cursorIndexOfConfirmationText);
            }
            final Integer _tmpEmailId;
            if (_cursor.isNull(_cursorIndexOfEmailId)) {
              _tmpEmailId = null;
            } else {
              _tmpEmailId = _cursor.getInt(_cursorIndexOfEmailId);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final int _tmpCustomerId;
            _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final boolean _tmpIsMember;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMember);
            _tmpIsMember = _tmp_1 != 0;
            final Long _tmpPhoneId;
            if (_cursor.isNull(_cursorIndexOfPhoneId)) {
              _tmpPhoneId = null;
            } else {
              _tmpPhoneId = _cursor.getLong(_cursorIndexOfPhoneId);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final Long _tmpLastUsedCreditCardId;
            if (_cursor.isNull(_cursorIndexOfLastUsedCreditCardId)) {
              _tmpLastUsedCreditCardId = null;
            } else {
              _tmpLastUsedCreditCardId = _cursor.getLong(_cursorIndexOfLastUsedCreditCardId);
            }
            final Long _tmpParkingCertificateId;
            if (_cursor.isNull(_cursorIndexOfParkingCertificateId)) {
              _tmpParkingCertificateId = null;
            } else {
              _tmpParkingCertificateId = _cursor.getLong(_cursorIndexOfParkingCertificateId);
            }
            final List _tmpCarCareItems;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCarCareItems)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCarCareItems);
            }
            _tmpCarCareItems = ReservationDetailConverters.toCarCareItems(_tmp_2);
            final String _tmpReceiptHtml;
            if (_cursor.isNull(_cursorIndexOfReceiptHtml)) {
              _tmpReceiptHtml = null;
            } else {
              _tmpReceiptHtml = _cursor.getString(_cursorIndexOfReceiptHtml);
            }
            final String _tmpWarningMessage;
            if (_cursor.isNull(_cursorIndexOfWarningMessage)) {
              _tmpWarningMessage = null;
            } else {
              _tmpWarningMessage = _cursor.getString(_cursorIndexOfWarningMessage);
            }
            final boolean _tmpIsEditable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsEditable);
            _tmpIsEditable = _tmp_3 != 0;
            final boolean _tmpIsCancellable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsCancellable);
            _tmpIsCancellable = _tmp_4 != 0;
            final boolean _tmpIsExtendable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsExtendable);
            _tmpIsExtendable = _tmp_5 != 0;
            final String _tmpForbidCancelMessage;
            if (_cursor.isNull(_cursorIndexOfForbidCancelMessage)) {
              _tmpForbidCancelMessage = null;
            } else {
              _tmpForbidCancelMessage = _cursor.getString(_cursorIndexOfForbidCancelMessage);
            }
            final String _tmpForbidEditMessage;
            if (_cursor.isNull(_cursorIndexOfForbidEditMessage)) {
              _tmpForbidEditMessage = null;
            } else {
              _tmpForbidEditMessage = _cursor.getString(_cursorIndexOfForbidEditMessage);
            }
            final String _tmpQrCode;
            if (_cursor.isNull(_cursorIndexOfQrCode)) {
              _tmpQrCode = null;
            } else {
              _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
            }
            final List _tmpPointsDetails;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPointsDetails)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPointsDetails);
            }
            _tmpPointsDetails = ReservationDetailConverters.toPointsDetails(_tmp_6);
            final boolean _tmpIsPrepaid;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsPrepaid);
            _tmpIsPrepaid = _tmp_7 != 0;
            final String _tmpAaaNumber;
            if (_cursor.isNull(_cursorIndexOfAaaNumber)) {
              _tmpAaaNumber = null;
            } else {
              _tmpAaaNumber = _cursor.getString(_cursorIndexOfAaaNumber);
            }
            final String _tmpAaaZip;
            if (_cursor.isNull(_cursorIndexOfAaaZip)) {
              _tmpAaaZip = null;
            } else {
              _tmpAaaZip = _cursor.getString(_cursorIndexOfAaaZip);
            }
            final int _tmpPointsUsedOnParking;
            _tmpPointsUsedOnParking = _cursor.getInt(_cursorIndexOfPointsUsedOnParking);
            final int _tmpPointsUserOnService;
            _tmpPointsUserOnService = _cursor.getInt(_cursorIndexOfPointsUserOnService);
            final String _tmpCarCareServiceName;
            if (_cursor.isNull(_cursorIndexOfCarCareServiceName)) {
              _tmpCarCareServiceName = null;
            } else {
              _tmpCarCareServiceName = _cursor.getString(_cursorIndexOfCarCareServiceName);
            }
            final String _tmpParkingTypeName;
            if (_cursor.isNull(_cursorIndexOfParkingTypeName)) {
              _tmpParkingTypeName = null;
            } else {
              _tmpParkingTypeName = _cursor.getString(_cursorIndexOfParkingTypeName);
            }
            final ReservationDetails.Car _tmpCar;
            // Same all-null test as in observeById: a null car is written as ten NULL columns and
            // read back as null.
            final boolean _tmp_8;
            // The embedded car is null only when all of its columns are null.
            if (_cursor.isNull(_cursorIndexOfCarId) && _cursor.isNull(_cursorIndexOfPlateNumber)
                && _cursor.isNull(_cursorIndexOfModelYear) && _cursor.isNull(_cursorIndexOfMakeId)
                && _cursor.isNull(_cursorIndexOfMakeName) && _cursor.isNull(_cursorIndexOfColorId)
                && _cursor.isNull(_cursorIndexOfColorName) && _cursor.isNull(_cursorIndexOfPlateStateId)
                && _cursor.isNull(_cursorIndexOfPlateStateName)
                && _cursor.isNull(_cursorIndexOfPlateStateAbbreviation)) {
              _tmp_8 = true;
            } else {
              _tmp_8 = false;
            }
            if (_tmp_8) {
              _tmpCar = null;
            } else {
              final int _tmpCarId;
              _tmpCarId = _cursor.getInt(_cursorIndexOfCarId);
              final String _tmpPlateNumber;
              if (_cursor.isNull(_cursorIndexOfPlateNumber)) {
                _tmpPlateNumber = null;
              } else {
                _tmpPlateNumber = _cursor.getString(_cursorIndexOfPlateNumber);
              }
              final int _tmpModelYear;
              _tmpModelYear = _cursor.getInt(_cursorIndexOfModelYear);
              final int _tmpMakeId;
              _tmpMakeId = _cursor.getInt(_cursorIndexOfMakeId);
              final String _tmpMakeName;
              if (_cursor.isNull(_cursorIndexOfMakeName)) {
                _tmpMakeName = null;
              } else {
                _tmpMakeName = _cursor.getString(_cursorIndexOfMakeName);
              }
              final int _tmpColorId;
              _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
              final String _tmpColorName;
              if (_cursor.isNull(_cursorIndexOfColorName)) {
                _tmpColorName = null;
              } else {
                _tmpColorName = _cursor.getString(_cursorIndexOfColorName);
              }
              final int _tmpPlateStateId;
              _tmpPlateStateId = _cursor.getInt(_cursorIndexOfPlateStateId);
              final String _tmpPlateStateName;
              if (_cursor.isNull(_cursorIndexOfPlateStateName)) {
                _tmpPlateStateName = null;
              } else {
                _tmpPlateStateName = _cursor.getString(_cursorIndexOfPlateStateName);
              }
              final String _tmpPlateStateAbbreviation;
              if (_cursor.isNull(_cursorIndexOfPlateStateAbbreviation)) {
                _tmpPlateStateAbbreviation = null;
              } else {
                _tmpPlateStateAbbreviation = _cursor.getString(_cursorIndexOfPlateStateAbbreviation);
              }
              _tmpCar = new ReservationDetails.Car(_tmpCarId,_tmpPlateNumber,_tmpModelYear,_tmpMakeId,_tmpMakeName,_tmpColorId,_tmpColorName,_tmpPlateStateId,_tmpPlateStateName,_tmpPlateStateAbbreviation);
            }
            // Same constructor argument order as in observeById, with the car placed between
            // isDeleted and totalPrice.
            _result = new ReservationDetails(_tmpId,_tmpFacilityParkingId,_tmpCheckIn,_tmpCheckOut,_tmpFacilityId,_tmpFacilityName,_tmpStatusId,_tmpStatusName,_tmpIsDeleted,_tmpCar,_tmpTotalPrice,_tmpConfirmationText,_tmpEmailId,_tmpEmail,_tmpCustomerId,_tmpFirstName,_tmpLastName,_tmpIsMember,_tmpPhoneId,_tmpPhoneNumber,_tmpLastUsedCreditCardId,_tmpParkingCertificateId,_tmpCarCareItems,_tmpReceiptHtml,_tmpWarningMessage,_tmpIsEditable,_tmpIsCancellable,_tmpIsExtendable,_tmpForbidCancelMessage,_tmpForbidEditMessage,_tmpQrCode,_tmpPointsDetails,_tmpIsPrepaid,_tmpAaaNumber,_tmpAaaZip,_tmpPointsUsedOnParking,_tmpPointsUserOnService,_tmpCarCareServiceName,_tmpParkingTypeName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally, as in observeById.
          _cursor.close();
        }
      }

      // Returns the pooled query once this Callable becomes unreachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a live list of one customer's Reservation rows whose statusId is in statusIds; the
   * list is rebuilt after every change to the Reservation table.
   */
  @Override
  public LiveData<List<Reservation>> observeByIdsIn(final int customerID,
      final List<Integer> statusIds) {
    // The IN clause needs one placeholder per status, so the SQL text is assembled for each call
    // rather than fixed.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Reservation WHERE customerID = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND statusId IN (");
    // statusIds must not be null, because size() is called on it. An empty list yields "IN ()",
    // which SQLite accepts and which matches no row, so the LiveData then holds an empty list.
    final int _inputSize = statusIds.size();
    // appendPlaceholders writes comma-separated question marks. For statusIds [2, 5] the SQL
    // becomes "SELECT * FROM Reservation WHERE customerID = ? AND statusId IN (?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument for customerID plus one per status. For [2, 5] that is 3: customerID at index
    // 1, 2 at index 2 and 5 at index 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, customerID);
    _argIndex = 2;
    // The list is read only here, while binding, so changing it after this call does not change
    // what the LiveData queries.
    for (Integer _item : statusIds) {
      // A null entry binds NULL, and statusId IN (NULL) is never true, so that entry matches
      // nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only Reservation is watched. A fresh list is delivered after each change to that table, even
    // when none of this customer's rows changed.
    return database.getInvalidationTracker().createLiveData(new String[]{"Reservation"}, false, new Callable<List<Reservation>>() {
      @Override
      public List<Reservation> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin");
          final int _cursorIndexOfCheckout = CursorUtil.getColumnIndexOrThrow(_cursor, "checkout");
          final int _cursorIndexOfFacilityID = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityID");
          final int _cursorIndexOfFacilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityName");
          final int _cursorIndexOfParkingCertificateID = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingCertificateID");
          final int _cursorIndexOfCustomerID = CursorUtil.getColumnIndexOrThrow(_cursor, "customerID");
          final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
          final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
          final int _cursorIndexOfParkingCertificateHash = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingCertificateHash");
          final int _cursorIndexOfServiceCertificateId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceCertificateId");
          final int _cursorIndexOfAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airportCode");
          final int _cursorIndexOfAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "airportName");
          final int _cursorIndexOfFacilityParkingName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityParkingName");
          final int _cursorIndexOfFacilityImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityImageUrl");
          final int _cursorIndexOfFacilityPinUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityPinUrl");
          // Sized from getCount so the list does not have to grow. There is one Reservation per
          // row, and with no ORDER BY the order is whatever SQLite returns.
          final List<Reservation> _result = new ArrayList<Reservation>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row including the
          // first. An empty cursor leaves the list empty rather than null.
          while (_cursor.moveToNext()) {
            final Reservation _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCheckin;
            if (_cursor.isNull(_cursorIndexOfCheckin)) {
              _tmpCheckin = null;
            } else {
              _tmpCheckin = _cursor.getString(_cursorIndexOfCheckin);
            }
            final String _tmpCheckout;
            if (_cursor.isNull(_cursorIndexOfCheckout)) {
              _tmpCheckout = null;
            } else {
              _tmpCheckout = _cursor.getString(_cursorIndexOfCheckout);
            }
            final int _tmpFacilityID;
            _tmpFacilityID = _cursor.getInt(_cursorIndexOfFacilityID);
            final String _tmpFacilityName;
            if (_cursor.isNull(_cursorIndexOfFacilityName)) {
              _tmpFacilityName = null;
            } else {
              _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
            }
            final Long _tmpParkingCertificateID;
            if (_cursor.isNull(_cursorIndexOfParkingCertificateID)) {
              _tmpParkingCertificateID = null;
            } else {
              _tmpParkingCertificateID = _cursor.getLong(_cursorIndexOfParkingCertificateID);
            }
            final int _tmpCustomerID;
            _tmpCustomerID = _cursor.getInt(_cursorIndexOfCustomerID);
            final int _tmpStatusId;
            _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
            final String _tmpStatusName;
            if (_cursor.isNull(_cursorIndexOfStatusName)) {
              _tmpStatusName = null;
            } else {
              _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            }
            final String _tmpParkingCertificateHash;
            if (_cursor.isNull(_cursorIndexOfParkingCertificateHash)) {
              _tmpParkingCertificateHash = null;
            } else {
              _tmpParkingCertificateHash = _cursor.getString(_cursorIndexOfParkingCertificateHash);
            }
            final Long _tmpServiceCertificateId;
            if (_cursor.isNull(_cursorIndexOfServiceCertificateId)) {
              _tmpServiceCertificateId = null;
            } else {
              _tmpServiceCertificateId = _cursor.getLong(_cursorIndexOfServiceCertificateId);
            }
            final String _tmpAirportCode;
            if (_cursor.isNull(_cursorIndexOfAirportCode)) {
              _tmpAirportCode = null;
            } else {
              _tmpAirportCode = _cursor.getString(_cursorIndexOfAirportCode);
            }
            final String _tmpAirportName;
            if (_cursor.isNull(_cursorIndexOfAirportName)) {
              _tmpAirportName = null;
            } else {
              _tmpAirportName = _cursor.getString(_cursorIndexOfAirportName);
            }
            final String _tmpFacilityParkingName;
            if (_cursor.isNull(_cursorIndexOfFacilityParkingName)) {
              _tmpFacilityParkingName = null;
            } else {
              _tmpFacilityParkingName = _cursor.getString(_cursorIndexOfFacilityParkingName);
            }
            final String _tmpFacilityImageUrl;
            if (_cursor.isNull(_cursorIndexOfFacilityImageUrl)) {
              _tmpFacilityImageUrl = null;
            } else {
              _tmpFacilityImageUrl = _cursor.getString(_cursorIndexOfFacilityImageUrl);
            }
            final String _tmpFacilityPinUrl;
            if (_cursor.isNull(_cursorIndexOfFacilityPinUrl)) {
              _tmpFacilityPinUrl = null;
            } else {
              _tmpFacilityPinUrl = _cursor.getString(_cursorIndexOfFacilityPinUrl);
            }
            // Unlike ReservationDetails, these constructor arguments follow the table's column
            // order exactly.
            _item = new Reservation(_tmpId,_tmpCheckin,_tmpCheckout,_tmpFacilityID,_tmpFacilityName,_tmpParkingCertificateID,_tmpCustomerID,_tmpStatusId,_tmpStatusName,_tmpParkingCertificateHash,_tmpServiceCertificateId,_tmpAirportCode,_tmpAirportName,_tmpFacilityParkingName,_tmpFacilityImageUrl,_tmpFacilityPinUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so each rerun frees its cursor, even if mapping a row throws.
          _cursor.close();
        }
      }

      // Returns the pooled query once this Callable becomes unreachable, as in the single-row
      // queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Saves the whole list in one transaction: if any element's insert throws, everything rolls back
   * and none of the list is kept. Because each row uses INSERT OR REPLACE, two entries that clash
   * on a key leave only the later one. An empty list commits without writing anything.
   */
  @Override
  public void insertAll(final List<Reservation> reservations) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // insert on a collection reuses one compiled statement, binding and executing it once for
      // each element in iteration order.
      reservationInsertionAdapter.insert(reservations);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Removes all of this customer's Reservation rows in one transaction. ReservationDetails has its
   * own customerId column, but its rows are not touched here.
   */
  @Override
  public void deleteByCustomerId(final int customerId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteReservationsByCustomerStatement.acquire();
    // Fills the single customerID placeholder; the int is widened to long for binding.
    _stmt.bindLong(1, customerId);
    try {
      database.beginTransaction();
      try {
        // Deletes every matching row in one statement; a customer with no rows deletes nothing and
        // still commits.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteReservationsByCustomerStatement.release(_stmt);
    }
  }

  /**
   * Removes the ReservationDetails row with this id. The Reservation row with the same id stays;
   * delete(long) removes that one.
   */
  @Override
  public void deleteById(final long reservationID) {
    database.assertNotSuspendingTransaction();
    // Acquired and released the same way as in delete(long), so the shared statement goes back
    // even if the transaction throws.
    final SupportSQLiteStatement _stmt = deleteReservationDetailsStatement.acquire();
    _stmt.bindLong(1, reservationID);
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      // Hands the statement back so the next deleteById can reuse it rather than preparing a new
      // one.
      deleteReservationDetailsStatement.release(_stmt);
    }
  }

  // This DAO needs no extra type converters to be provided.
  public static List getRequiredConverters() {
    // Collections.emptyList returns an immutable list, so callers cannot add converters to it.
    return Collections.emptyList();
  }
}
