/*
 * Stores and reads CreditCard rows through Room. One insert adapter writes cards with INSERT OR
 * REPLACE, and two reusable delete statements remove rows by card id or by customer id. Two
 * observe methods return LiveData that reruns a SELECT whenever the CreditCard table is
 * invalidated. Every write opens its own transaction and commits only if its statement finishes
 * without throwing. The bind method and both cursor readers must agree on the same sixteen
 * columns, so adding or renaming a CreditCard field means changing the insert SQL, the bind
 * indexes and both row readers together.
 */
package com.selnofen.tpscustomer.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.coupons2.CreditCard;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * All statements and queries run against the single RoomDatabase handed to the constructor; no
 * other state is kept besides the cached statements below.
 */
public final class CreditCardDaoImpl implements CustomerRecordDao {
  private final RoomDatabase __db;

  /**
   * Supplies the INSERT text and the bind method that fills its sixteen placeholders from one
   * CreditCard; both insert methods go through it.
   */
  private final EntityInsertionAdapter<CreditCard> __insertionAdapterOfCreditCard;


  /**
   * Removes every card that has the bound customerID; used only by clearByCustomerId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCustomerId;

  /**
   * Removes the rows whose id equals the bound value; used only by deleteById.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public CreditCardDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCreditCard = new EntityInsertionAdapter<CreditCard>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a card that collides on a key or unique constraint overwrite the stored
        // row instead of failing, so inserting the same card twice leaves one row holding the
        // newer values.
        return "INSERT OR REPLACE INTO `CreditCard` (`id`,`customerID`,`firstName`,`lastName`,`lastFour`,`expDate`,`isDefault`,`typeId`,`typeName`,`zip`,`nickName`,`cardName`,`cardFullName`,`isCustomerVisible`,`isExpired`,`isExpiredSoon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CreditCard value) {
        // Placeholders are numbered from 1 in the column order of the INSERT above; id and
        // customerID have no null check and are bound as integers.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCustomerId());
        // Nullable text goes through bindNull because bindString does not accept null; every
        // String column up to index 13 repeats this pattern.
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        if (value.getLastFour() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastFour());
        }
        if (value.getExpDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExpDate());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // readers below turn any nonzero value back into true.
        _tmp = value.isDefault() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindLong(8, value.getTypeId());
        if (value.getTypeName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTypeName());
        }
        if (value.getZip() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getZip());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNickName());
        }
        if (value.getCardName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCardName());
        }
        if (value.getCardFullName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCardFullName());
        }
        final int _tmp_1;
        // The three status flags at indexes 14 to 16 use the same 1/0 encoding as isDefault at
        // index 7.
        _tmp_1 = value.isCustomerVisible() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isExpired() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isExpiredSoon() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
      }
    };
    // The delete statements are built once here and reused; each caller must hand the statement
    // back through release when done.
    this.__preparedStmtOfDeleteByCustomerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CreditCard WHERE customerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CreditCard WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertCustomer(final CreditCard creditCard) {
    // The assertNotSuspendingTransaction call runs before the transaction opens and before any
    // statement is bound, so any check it makes happens first.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The commit mark setTransactionSuccessful is reached only if the insert does not throw;
      // endTransaction always ends the transaction, so a failure rolls the write back.
      this.__insertionAdapterOfCreditCard.insert(creditCard);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * The whole list is written inside one transaction, so if any card's insert throws,
   * endTransaction rolls back all of them; an empty list commits a transaction that writes
   * nothing.
   */
  @Override
  public void insertCustomers(final List<CreditCard> creditCards) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfCreditCard.insert(creditCards);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * A customer with no stored cards simply deletes zero rows; no error is raised.
   */
  @Override
  public void clearByCustomerId(final int customerId) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByCustomerId.acquire();
    _stmt.bindLong(1, customerId);
    try {
      this.__db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, but that count is not used.
        _stmt.executeUpdateDelete();
        this.__db.setTransactionSuccessful();
      } finally {
        this.__db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteByCustomerId.release(_stmt);
    }
  }

  /**
   * Follows the same acquire, bind, transaction and release order as clearByCustomerId, but
   * matches on id; an id that is not stored leaves the table unchanged.
   */
  @Override
  public void deleteById(final int id) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
    _stmt.bindLong(1, id);
    try {
      this.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.__db.setTransactionSuccessful();
      } finally {
        this.__db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public LiveData<CreditCard> observeCustomer(final int id) {
    // The query is acquired and bound once, when this method is called, and every later refresh
    // reruns the same bound statement, so the LiveData keeps following this id for its whole life.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CreditCard WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The LiveData reruns the Callable when the CreditCard table is invalidated, for example after
    // any insert or delete through this class, not only when this id changes; false means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"CreditCard"}, false, new Callable<CreditCard>() {
      @Override
      public CreditCard call() {
        // The query runs without copying the cursor and without a cancellation signal; the finally
        // below closes the cursor even if reading a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so the order of columns returned by SELECT *
          // does not matter; a missing column makes getColumnIndexOrThrow throw.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCustomerID = CursorUtil.getColumnIndexOrThrow(_cursor, "customerID");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfLastFour = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFour");
          final int _cursorIndexOfExpDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expDate");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfCardName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardName");
          final int _cursorIndexOfCardFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardFullName");
          final int _cursorIndexOfIsCustomerVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomerVisible");
          final int _cursorIndexOfIsExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpired");
          final int _cursorIndexOfIsExpiredSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpiredSoon");
          final CreditCard _result;
          // Only the first row is read. If no card has this id, the LiveData emits null, so
          // observers must handle a null card.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCustomerID;
            _tmpCustomerID = _cursor.getInt(_cursorIndexOfCustomerID);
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
            final String _tmpLastFour;
            if (_cursor.isNull(_cursorIndexOfLastFour)) {
              _tmpLastFour = null;
            } else {
              _tmpLastFour = _cursor.getString(_cursorIndexOfLastFour);
            }
            final String _tmpExpDate;
            if (_cursor.isNull(_cursorIndexOfExpDate)) {
              _tmpExpDate = null;
            } else {
              _tmpExpDate = _cursor.getString(_cursorIndexOfExpDate);
            }
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            // Any nonzero stored value counts as true. For example, 1 and 2 both give true, and
            // only 0 gives false.
            _tmpIsDefault = _tmp != 0;
            final int _tmpTypeId;
            _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final String _tmpZip;
            if (_cursor.isNull(_cursorIndexOfZip)) {
              _tmpZip = null;
            } else {
              _tmpZip = _cursor.getString(_cursorIndexOfZip);
            }
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            }
            final String _tmpCardName;
            if (_cursor.isNull(_cursorIndexOfCardName)) {
              _tmpCardName = null;
            } else {
              _tmpCardName = _cursor.getString(_cursorIndexOfCardName);
            }
            final String _tmpCardFullName;
            if (_cursor.isNull(_cursorIndexOfCardFullName)) {
              _tmpCardFullName = null;
            } else {
              _tmpCardFullName = _cursor.getString(_cursorIndexOfCardFullName);
            }
            final boolean _tmpIsCustomerVisible;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCustomerVisible);
            _tmpIsCustomerVisible = _tmp_1 != 0;
            final boolean _tmpIsExpired;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsExpired);
            _tmpIsExpired = _tmp_2 != 0;
            final boolean _tmpIsExpiredSoon;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsExpiredSoon);
            _tmpIsExpiredSoon = _tmp_3 != 0;
            // Constructor arguments follow the table's column order exactly, with id first and
            // isExpiredSoon last; reordering either side breaks the mapping silently for
            // same-typed fields.
            _result = new CreditCard(_tmpId,_tmpCustomerID,_tmpFirstName,_tmpLastName,_tmpLastFour,_tmpExpDate,_tmpIsDefault,_tmpTypeId,_tmpTypeName,_tmpZip,_tmpNickName,_tmpCardName,_tmpCardFullName,_tmpIsCustomerVisible,_tmpIsExpired,_tmpIsExpiredSoon);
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
        // The query is returned to Room's pool only when the Callable is garbage collected,
        // because the LiveData may rerun it at any time until then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<CreditCard>> observeCustomerById(final int customerId) {
    // Uses the same binding and refresh rules as observeCustomer, but matches customerID and can
    // return many rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CreditCard WHERE customerID = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, customerId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"CreditCard"}, false, new Callable<List<CreditCard>>() {
      @Override
      public List<CreditCard> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCustomerID = CursorUtil.getColumnIndexOrThrow(_cursor, "customerID");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfLastFour = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFour");
          final int _cursorIndexOfExpDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expDate");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfCardName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardName");
          final int _cursorIndexOfCardFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardFullName");
          final int _cursorIndexOfIsCustomerVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomerVisible");
          final int _cursorIndexOfIsExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpired");
          final int _cursorIndexOfIsExpiredSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpiredSoon");
          // The list is presized to the row count; a customer with no cards yields an empty list,
          // never null.
          final List<CreditCard> _result = new ArrayList<CreditCard>(_cursor.getCount());
          // moveToNext starts before the first row, so each row is read once in cursor order; with
          // no ORDER BY, that order is whatever SQLite returns.
          while (_cursor.moveToNext()) {
            final CreditCard _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCustomerID;
            _tmpCustomerID = _cursor.getInt(_cursorIndexOfCustomerID);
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
            final String _tmpLastFour;
            if (_cursor.isNull(_cursorIndexOfLastFour)) {
              _tmpLastFour = null;
            } else {
              _tmpLastFour = _cursor.getString(_cursorIndexOfLastFour);
            }
            final String _tmpExpDate;
            if (_cursor.isNull(_cursorIndexOfExpDate)) {
              _tmpExpDate = null;
            } else {
              _tmpExpDate = _cursor.getString(_cursorIndexOfExpDate);
            }
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final int _tmpTypeId;
            _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final String _tmpZip;
            if (_cursor.isNull(_cursorIndexOfZip)) {
              _tmpZip = null;
            } else {
              _tmpZip = _cursor.getString(_cursorIndexOfZip);
            }
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            }
            final String _tmpCardName;
            if (_cursor.isNull(_cursorIndexOfCardName)) {
              _tmpCardName = null;
            } else {
              _tmpCardName = _cursor.getString(_cursorIndexOfCardName);
            }
            final String _tmpCardFullName;
            if (_cursor.isNull(_cursorIndexOfCardFullName)) {
              _tmpCardFullName = null;
            } else {
              _tmpCardFullName = _cursor.getString(_cursorIndexOfCardFullName);
            }
            final boolean _tmpIsCustomerVisible;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCustomerVisible);
            _tmpIsCustomerVisible = _tmp_1 != 0;
            final boolean _tmpIsExpired;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsExpired);
            _tmpIsExpired = _tmp_2 != 0;
            final boolean _tmpIsExpiredSoon;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsExpiredSoon);
            _tmpIsExpiredSoon = _tmp_3 != 0;
            _item = new CreditCard(_tmpId,_tmpCustomerID,_tmpFirstName,_tmpLastName,_tmpLastFour,_tmpExpDate,_tmpIsDefault,_tmpTypeId,_tmpTypeName,_tmpZip,_tmpNickName,_tmpCardName,_tmpCardFullName,_tmpIsCustomerVisible,_tmpIsExpired,_tmpIsExpiredSoon);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the query once the Callable is collected, as in observeCustomer.
        _statement.release();
      }
    });
  }
  /**
   * The list is empty because every column maps directly to a string, an integer or a 1/0 boolean
   * handled inline, so no type converter is needed.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }
}
