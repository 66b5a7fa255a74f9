/*
 * Persists two separate tables through Room. Transaction rows store their optional valet card
 * flattened into two prefixed columns. ParkingTransaction rows have a zero id turned into NULL on
 * insert. Each table has its own insert adapter, a reusable delete-all statement and a LiveData
 * query that reruns whenever that table is invalidated. Every write runs in its own transaction
 * and commits only when the statement finishes, and the write and read code for each table must
 * keep the same column list.
 */
package com.selnofen.tpscustomer.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.coupons2.ParkingTransaction;
import app.coupons2.Transaction;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * All work goes through the one RoomDatabase given to the constructor; the fields only cache
 * statements built from it.
 */
public final class TransactionDaoImpl implements TransactionDao {
  private final RoomDatabase __db;

  /**
   * Writes Transaction rows through ten placeholders; the last two come from the embedded
   * PaymentState rather than from plain fields.
   */
  private final EntityInsertionAdapter<Transaction> __insertionAdapterOfTransaction;

  /**
   * Writes ParkingTransaction rows; used only by insertParkingTransactions.
   */
  private final EntityInsertionAdapter<ParkingTransaction> __insertionAdapterOfParkingTransaction;

  /**
   * A DELETE with no WHERE and no arguments that empties the Transaction table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTransactions;

  /**
   * A DELETE with no WHERE and no arguments that empties the ParkingTransaction table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllParkingTransactions;

  public TransactionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransaction = new EntityInsertionAdapter<Transaction>(__db) {
      @Override
      protected String createQuery() {
        // Transaction is backquoted because TRANSACTION is an SQL keyword, and the delete and
        // select statements quote it too, so any new query on this table needs the quotes. OR
        // REPLACE overwrites a row that collides on a key.
        final String _query = "INSERT OR REPLACE INTO `Transaction` (`id`,`statusId`,`customerID`,`facilityID`,`reservationId`,`monthlySubscriptionID`,`isValetTransaction`,`entryDateTime`,`valet_credit_cardccType`,`valet_credit_cardlastFour`) VALUES (?,?,?,?,?,?,?,?,?,?)";
        return _query;
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Transaction record) {
        // Here id is a string and may be null; a null is bound as SQL NULL instead of being passed
        // to bindString.
        if (record.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, record.getId());
        }
        // statusId, customerID and facilityID have no null check and are bound as integers.
        statement.bindLong(2, record.getStatusId());
        statement.bindLong(3, record.getCustomerID());
        statement.bindLong(4, record.getFacilityID());
        // reservationId, monthlySubscriptionID and entryDateTime are nullable numbers, so an
        // absent value is stored as NULL rather than 0, and the reader below keeps that
        // distinction.
        if (record.getReservationId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, record.getReservationId());
        }
        if (record.getMonthlySubscriptionID() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, record.getMonthlySubscriptionID());
        }
        final int _tmp;
        // The flag is stored as 1 for true and 0 for false.
        _tmp = record.isValetTransaction() ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (record.getEntryDateTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, record.getEntryDateTime());
        }
        // The valet card has no table of its own. Its two fields go into the
        // valet_credit_card-prefixed columns, and a transaction without a card writes NULL into
        // both.
        final Transaction.PaymentState _tmpFreeTextPaymentState = record.getValetCreditCard();
        if (_tmpFreeTextPaymentState != null) {
          if (_tmpFreeTextPaymentState.getCcType() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpFreeTextPaymentState.getCcType());
          }
          if (_tmpFreeTextPaymentState.getLastFour() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmpFreeTextPaymentState.getLastFour());
          }
        } else {
          statement.bindNull(9);
          statement.bindNull(10);
        }
      }
    };
    this.__insertionAdapterOfParkingTransaction = new EntityInsertionAdapter<ParkingTransaction>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite assign the key when id is an
        // integer primary key. A nonzero id such as 7 is inserted as 7 and, with OR REPLACE,
        // overwrites a stored row with that key.
        final String _query = "INSERT OR REPLACE INTO `ParkingTransaction` (`id`,`date`,`customerCardNumber`,`facilityName`,`ppaTransactionNumber`,`pricePaid`,`points`,`message`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
        return _query;
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ParkingTransaction record) {
        // id and date are bound without null checks; the special meaning of an id of 0 is handled
        // by the nullif in the SQL, not here.
        statement.bindLong(1, record.getId());
        statement.bindLong(2, record.getDate());
        if (record.getCustomerCardNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, record.getCustomerCardNumber());
        }
        if (record.getFacilityName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, record.getFacilityName());
        }
        if (record.getPpaTransactionNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, record.getPpaTransactionNumber());
        }
        // pricePaid is bound as a floating-point value and points as an integer, and both are
        // always written.
        statement.bindDouble(6, record.getPricePaid());
        statement.bindLong(7, record.getPoints());
        if (record.getMessage() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, record.getMessage());
        }
      }
    };
    this.__preparedStmtOfDeleteAllTransactions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `Transaction`";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllParkingTransactions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ParkingTransaction";
        return _query;
      }
    };
  }

  /**
   * Only the Transaction table is emptied; ParkingTransaction rows are left untouched.
   */
  @Override
  public void deleteAllTransactions() {
    this.__db.assertNotSuspendingTransaction();
    // The statement is returned through release in the outer finally even when the delete fails.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllTransactions.acquire();
    try {
      this.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.__db.setTransactionSuccessful();
      } finally {
        this.__db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteAllTransactions.release(_stmt);
    }
  }

  /**
   * The whole list is stored in one transaction, so if any row's insert throws, endTransaction
   * rolls back every row of this call.
   */
  @Override
  public void insertParkingTransactions(final List<ParkingTransaction> parkingTransactions) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfParkingTransaction.insert(parkingTransactions);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Transaction>> observeByCustomerId(final int customerId) {
    // The customer id is bound once here, so the returned LiveData keeps following this customer
    // for its whole life.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `Transaction` WHERE customerID = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, customerId);
    // Only the Transaction table is observed, so changes to ParkingTransaction do not rerun this
    // query.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Transaction"}, false, new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
          final int _cursorIndexOfCustomerID = CursorUtil.getColumnIndexOrThrow(_cursor, "customerID");
          final int _cursorIndexOfFacilityID = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityID");
          final int _cursorIndexOfReservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "reservationId");
          final int _cursorIndexOfMonthlySubscriptionID = CursorUtil.getColumnIndexOrThrow(_cursor, "monthlySubscriptionID");
          final int _cursorIndexOfIsValetTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isValetTransaction");
          final int _cursorIndexOfEntryDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "entryDateTime");
          final int _cursorIndexOfValetCreditCardCcType = CursorUtil.getColumnIndexOrThrow(_cursor, "valet_credit_cardccType");
          final int _cursorIndexOfValetCreditCardLastFour = CursorUtil.getColumnIndexOrThrow(_cursor, "valet_credit_cardlastFour");
          // The list is presized to the row count; no matching rows gives an empty list.
          final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Transaction _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmpStatusId;
            _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
            final int _tmpCustomerID;
            _tmpCustomerID = _cursor.getInt(_cursorIndexOfCustomerID);
            final int _tmpFacilityID;
            _tmpFacilityID = _cursor.getInt(_cursorIndexOfFacilityID);
            // Nullable numeric columns are read into Long objects so that a stored NULL comes back
            // as null instead of 0.
            final Long _tmpReservationId;
            if (_cursor.isNull(_cursorIndexOfReservationId)) {
              _tmpReservationId = null;
            } else {
              _tmpReservationId = _cursor.getLong(_cursorIndexOfReservationId);
            }
            final Long _tmpMonthlySubscriptionID;
            if (_cursor.isNull(_cursorIndexOfMonthlySubscriptionID)) {
              _tmpMonthlySubscriptionID = null;
            } else {
              _tmpMonthlySubscriptionID = _cursor.getLong(_cursorIndexOfMonthlySubscriptionID);
            }
            final boolean _tmpIsValetTransaction;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsValetTransaction);
            _tmpIsValetTransaction = _tmp != 0;
            final Long _tmpEntryDateTime;
            if (_cursor.isNull(_cursorIndexOfEntryDateTime)) {
              _tmpEntryDateTime = null;
            } else {
              _tmpEntryDateTime = _cursor.getLong(_cursorIndexOfEntryDateTime);
            }
            final Transaction.PaymentState _tmpFreeTextPaymentState;
            // A PaymentState is built when at least one of its two columns is non-null. For
            // example, ccType NULL with lastFour set gives a PaymentState with a null ccType. When
            // both are NULL the transaction gets no card, so a card written with both fields null
            // reads back as no card.
            if (!(_cursor.isNull(_cursorIndexOfValetCreditCardCcType) && _cursor.isNull(_cursorIndexOfValetCreditCardLastFour))) {
              final String _tmpCcType;
              if (_cursor.isNull(_cursorIndexOfValetCreditCardCcType)) {
                _tmpCcType = null;
              } else {
                _tmpCcType = _cursor.getString(_cursorIndexOfValetCreditCardCcType);
              }
              final String _tmpLastFour;
              if (_cursor.isNull(_cursorIndexOfValetCreditCardLastFour)) {
                _tmpLastFour = null;
              } else {
                _tmpLastFour = _cursor.getString(_cursorIndexOfValetCreditCardLastFour);
              }
              _tmpFreeTextPaymentState = new Transaction.PaymentState(_tmpCcType,_tmpLastFour);
            } else {
              _tmpFreeTextPaymentState = null;
            }
            // The constructor takes the payment state before entryDateTime, which differs from the
            // column order, so these arguments must not be reordered to match the table.
            _item = new Transaction(_tmpId,_tmpStatusId,_tmpCustomerID,_tmpFacilityID,_tmpReservationId,_tmpMonthlySubscriptionID,_tmpIsValetTransaction,_tmpFreeTextPaymentState,_tmpEntryDateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is returned to Room's pool only when the Callable is garbage collected, since
        // the LiveData may rerun it until then.
        _statement.release();
      }
    });
  }

  /**
   * Writes one transaction in its own database transaction, replacing a stored row that collides
   * on a key.
   */
  @Override
  public void insert(final Transaction transaction) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfTransaction.insert(transaction);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Works like insert but for the whole list in one database transaction, so a failure on any
   * element stores none of them.
   */
  @Override
  public void insertTransactions(final List<Transaction> transactions) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfTransaction.insert(transactions);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Only ParkingTransaction is emptied, with the same acquire, transaction and release order as
   * deleteAllTransactions.
   */
  @Override
  public void deleteAllParkingTransactions() {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllParkingTransactions.acquire();
    try {
      this.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.__db.setTransactionSuccessful();
      } finally {
        this.__db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteAllParkingTransactions.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ParkingTransaction>> observeByCardNumber(final String cardNumber) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ParkingTransaction WHERE customerCardNumber = ?", 1);
    int _argIndex = 1;
    // A null card number binds NULL, and because customerCardNumber = NULL is never true in SQL,
    // the LiveData then emits only empty lists.
    if (cardNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardNumber);
    }
    // The query reruns whenever ParkingTransaction is invalidated; inserts into Transaction do not
    // trigger it.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ParkingTransaction"}, false, new Callable<List<ParkingTransaction>>() {
      @Override
      public List<ParkingTransaction> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCustomerCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "customerCardNumber");
          final int _cursorIndexOfFacilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityName");
          final int _cursorIndexOfPpaTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ppaTransactionNumber");
          final int _cursorIndexOfPricePaid = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePaid");
          final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final List<ParkingTransaction> _result = new ArrayList<ParkingTransaction>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ParkingTransaction _item;
            final int _tmpId;
            // id, date, pricePaid and points are read with no null check, matching the way they
            // are bound on insert.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpCustomerCardNumber;
            if (_cursor.isNull(_cursorIndexOfCustomerCardNumber)) {
              _tmpCustomerCardNumber = null;
            } else {
              _tmpCustomerCardNumber = _cursor.getString(_cursorIndexOfCustomerCardNumber);
            }
            final String _tmpFacilityName;
            if (_cursor.isNull(_cursorIndexOfFacilityName)) {
              _tmpFacilityName = null;
            } else {
              _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
            }
            final String _tmpPpaTransactionNumber;
            if (_cursor.isNull(_cursorIndexOfPpaTransactionNumber)) {
              _tmpPpaTransactionNumber = null;
            } else {
              _tmpPpaTransactionNumber = _cursor.getString(_cursorIndexOfPpaTransactionNumber);
            }
            final double _tmpPricePaid;
            _tmpPricePaid = _cursor.getDouble(_cursorIndexOfPricePaid);
            final int _tmpPoints;
            _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            // Arguments follow the insert's column order, with id first and message last.
            _item = new ParkingTransaction(_tmpId,_tmpDate,_tmpCustomerCardNumber,_tmpFacilityName,_tmpPpaTransactionNumber,_tmpPricePaid,_tmpPoints,_tmpMessage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the query back to the pool once the Callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * The list is empty because every column, including the two embedded card fields, maps directly
   * to a string, a number or a 1/0 boolean.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

}
