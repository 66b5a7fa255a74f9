package com.selnofen.tpscustomer.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.coupons2.CreditCard;

import v0.z_2;
import x0.a_2;
import z0.k_2;

/**
 * Reads and writes CreditCard rows; every write runs inside its own transaction opened on __db and
 * is committed only if the statement finishes without throwing.
 */
public final class CreditCardDaoImpl implements CreditCardDao {
  private final v0.r_2 __db;

  private final v0.j_2<CreditCard> __insertionAdapterOfCreditCard;


  private final z_2 __preparedStmtOfDeleteByCustomerId;

  private final z_2 __preparedStmtOfDeleteById;

  public CreditCardDaoImpl(v0.r_2 __db) {
    this.__db = __db;
    // Column order in the INSERT text must match the bind indexes below, which run from 1 to 16;
    // adding a column means updating both together.
    this.__insertionAdapterOfCreditCard = new v0.j_2<CreditCard>(__db) {
      @Override
      protected String e() {
        // INSERT OR REPLACE means a card whose id already exists overwrites the stored row rather
        // than failing, so inserting the same card twice leaves one row.
        return "INSERT OR REPLACE INTO `CreditCard` (`id`,`customerID`,`firstName`,`lastName`,`lastFour`,`expDate`,`isDefault`,`typeId`,`typeName`,`zip`,`nickName`,`cardName`,`cardFullName`,`isCustomerVisible`,`isExpired`,`isExpiredSoon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(k_2 stmt, CreditCard value) {
        stmt.Q(1, value.getId());
        stmt.Q(2, value.getCustomerID());
        // Nullable string fields are bound as SQL NULL rather than skipped, so every one of the 16
        // placeholders always gets a value.
        if (value.getFirstName() == null) {
          stmt.q0(3);
        } else {
          stmt.v(3, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.q0(4);
        } else {
          stmt.v(4, value.getLastName());
        }
        if (value.getLastFour() == null) {
          stmt.q0(5);
        } else {
          stmt.v(5, value.getLastFour());
        }
        if (value.getExpDate() == null) {
          stmt.q0(6);
        } else {
          stmt.v(6, value.getExpDate());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; the read side treats any
        // non-zero value as true.
        _tmp = value.isDefault() ? 1 : 0;
        stmt.Q(7, _tmp);
        stmt.Q(8, value.getTypeId());
        if (value.getTypeName() == null) {
          stmt.q0(9);
        } else {
          stmt.v(9, value.getTypeName());
        }
        if (value.getZip() == null) {
          stmt.q0(10);
        } else {
          stmt.v(10, value.getZip());
        }
        if (value.getNickName() == null) {
          stmt.q0(11);
        } else {
          stmt.v(11, value.getNickName());
        }
        if (value.getCardName() == null) {
          stmt.q0(12);
        } else {
          stmt.v(12, value.getCardName());
        }
        if (value.getCardFullName() == null) {
          stmt.q0(13);
        } else {
          stmt.v(13, value.getCardFullName());
        }
        final int _tmp_1;
        _tmp_1 = value.isCustomerVisible() ? 1 : 0;
        stmt.Q(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isExpired() ? 1 : 0;
        stmt.Q(15, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isExpiredSoon() ? 1 : 0;
        stmt.Q(16, _tmp_3);
      }
    };
    // The delete statements are built once here and reused; each caller must hand the statement
    // back through h when done.
    this.__preparedStmtOfDeleteByCustomerId = new z_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM CreditCard WHERE customerID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new z_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM CreditCard WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertCustomer(final CreditCard creditCard) {
    // The d call runs before the transaction opens and before any statement is bound, so any check
    // it makes happens first.
    this.__db.d();
    this.__db.e();
    try {
      // The commit mark D is reached only if the insert does not throw; i always ends the
      // transaction, so a failure rolls the write back.
      this.__insertionAdapterOfCreditCard.k(creditCard);
      this.__db.D();
    } finally {
      this.__db.i();
    }
  }

  @Override
  public void insertCustomers(final List<CreditCard> creditCards) {
    this.__db.d();
    this.__db.e();
    try {
      // The whole list is written in one transaction, so either every card is stored or none are;
      // an empty list commits nothing.
      this.__insertionAdapterOfCreditCard.j(creditCards);
      this.__db.D();
    } finally {
      this.__db.i();
    }
  }

  @Override
  public void clearByCustomerId(final int customerId) {
    this.__db.d();
    // The statement is taken before the try, and the outer finally returns it even when the
    // transaction or the delete throws.
    final k_2 _stmt = this.__preparedStmtOfDeleteByCustomerId.b();
    // The id is bound before the transaction opens, so a reused statement never runs with an
    // argument left over from an earlier call.
    _stmt.Q(1, customerId);
    try {
      this.__db.e();
      try {
        // Removing zero rows is not an error; the transaction still commits.
        _stmt.z();
        this.__db.D();
      } finally {
        this.__db.i();
      }
    } finally {
      this.__preparedStmtOfDeleteByCustomerId.h(_stmt);
    }
  }

  @Override
  public void deleteById(final int id) {
    this.__db.d();
    final k_2 _stmt = this.__preparedStmtOfDeleteById.b();
    _stmt.Q(1, id);
    try {
      this.__db.e();
      try {
        _stmt.z();
        this.__db.D();
      } finally {
        this.__db.i();
      }
    } finally {
      this.__preparedStmtOfDeleteById.h(_stmt);
    }
  }

  @Override
  public LiveData<CreditCard> observeCustomer(final int id) {
    // The query has one placeholder, hence the argument count of 1 and the single bind at index 1.
    final v0.u_2 _statement = v0.u_2.c("SELECT * FROM CreditCard WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.Q(_argIndex, id);
    // The LiveData re-runs the query whenever the CreditCard table changes; the false argument
    // means the query is not run inside a transaction.
    return __db.m().e(new String[] {"CreditCard"}, false, new Callable<CreditCard>() {
      @Override
      public CreditCard call() {
        final Cursor _cursor = x0.b_2.b(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, so a change in column order in
          // SELECT * does not shift the mapping.
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfCustomerID = a_2.e(_cursor, "customerID");
          final int _cursorIndexOfFirstName = a_2.e(_cursor, "firstName");
          final int _cursorIndexOfLastName = a_2.e(_cursor, "lastName");
          final int _cursorIndexOfLastFour = a_2.e(_cursor, "lastFour");
          final int _cursorIndexOfExpDate = a_2.e(_cursor, "expDate");
          final int _cursorIndexOfIsDefault = a_2.e(_cursor, "isDefault");
          final int _cursorIndexOfTypeId = a_2.e(_cursor, "typeId");
          final int _cursorIndexOfTypeName = a_2.e(_cursor, "typeName");
          final int _cursorIndexOfZip = a_2.e(_cursor, "zip");
          final int _cursorIndexOfNickName = a_2.e(_cursor, "nickName");
          final int _cursorIndexOfCardName = a_2.e(_cursor, "cardName");
          final int _cursorIndexOfCardFullName = a_2.e(_cursor, "cardFullName");
          final int _cursorIndexOfIsCustomerVisible = a_2.e(_cursor, "isCustomerVisible");
          final int _cursorIndexOfIsExpired = a_2.e(_cursor, "isExpired");
          final int _cursorIndexOfIsExpiredSoon = a_2.e(_cursor, "isExpiredSoon");
          final CreditCard _result;
          // Only the first matching row is used, and null is emitted when no card has this id.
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
            // Any non-zero stored value reads back as true, for example 1 or 2 gives true and 0
            // gives false.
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
            _result = new CreditCard(_tmpId,_tmpCustomerID,_tmpFirstName,_tmpLastName,_tmpLastFour,_tmpExpDate,_tmpIsDefault,_tmpTypeId,_tmpTypeName,_tmpZip,_tmpNickName,_tmpCardName,_tmpCardFullName,_tmpIsCustomerVisible,_tmpIsExpired,_tmpIsExpiredSoon);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping a row throws.
          _cursor.close();
        }
      }

      // The bound query is released only when this callable is garbage collected, so it stays
      // valid for every re-run while the LiveData is alive.
      @Override
      protected void finalize() {
        _statement.f();
      }
    });
  }

  @Override
  public LiveData<List<CreditCard>> observeCustomerById(final int customerId) {
    final v0.u_2 _statement = v0.u_2.c("SELECT * FROM CreditCard WHERE customerID = ?", 1);
    int _argIndex = 1;
    _statement.Q(_argIndex, customerId);
    return __db.m().e(new String[] {"CreditCard"}, false, new Callable<List<CreditCard>>() {
      @Override
      public List<CreditCard> call() {
        final Cursor _cursor = x0.b_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfCustomerID = a_2.e(_cursor, "customerID");
          final int _cursorIndexOfFirstName = a_2.e(_cursor, "firstName");
          final int _cursorIndexOfLastName = a_2.e(_cursor, "lastName");
          final int _cursorIndexOfLastFour = a_2.e(_cursor, "lastFour");
          final int _cursorIndexOfExpDate = a_2.e(_cursor, "expDate");
          final int _cursorIndexOfIsDefault = a_2.e(_cursor, "isDefault");
          final int _cursorIndexOfTypeId = a_2.e(_cursor, "typeId");
          final int _cursorIndexOfTypeName = a_2.e(_cursor, "typeName");
          final int _cursorIndexOfZip = a_2.e(_cursor, "zip");
          final int _cursorIndexOfNickName = a_2.e(_cursor, "nickName");
          final int _cursorIndexOfCardName = a_2.e(_cursor, "cardName");
          final int _cursorIndexOfCardFullName = a_2.e(_cursor, "cardFullName");
          final int _cursorIndexOfIsCustomerVisible = a_2.e(_cursor, "isCustomerVisible");
          final int _cursorIndexOfIsExpired = a_2.e(_cursor, "isExpired");
          final int _cursorIndexOfIsExpiredSoon = a_2.e(_cursor, "isExpiredSoon");
          // The list is pre-sized from the row count; no matching rows gives an empty list rather
          // than null.
          final List<CreditCard> _result = new ArrayList<CreditCard>(_cursor.getCount());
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
        _statement.f();
      }
    });
  }
  public static List emptyList() {
    return Collections.emptyList();
  }
}
