/*
 * Implements the coupon DAO on a Room database, mapping Coupon objects to rows of the Coupon table
 * and back. The constructor compiles one INSERT OR REPLACE adapter and three reusable delete and
 * update statements. Each write method borrows a statement, binds its arguments, runs it inside
 * its own transaction and returns the statement in a finally block. The coupon code list is turned
 * into a single text column by CouponCodeConverter on write and rebuilt from that column on read.
 * getCoupons returns a LiveData that re-queries the whole table whenever the tracker reports that
 * the Coupon table changed.
 */
package com.selnofen.tpscustomer.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.coupons2.Coupon;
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

public final class CouponDaoImpl implements CouponDao {
    private final RoomDatabase __db;

    /**
     * Compiles the twelve-column insert and binds each Coupon field to its placeholder in column
     * order.
     */
    private final EntityInsertionAdapter __insertionAdapterOfCoupon;

    /**
     * Each of these three statements is compiled once and reused across calls; every acquire must
     * be matched by a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    public CouponDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCoupon = new EntityInsertionAdapter<Coupon>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes inserting a coupon whose unique or primary key is already
                // stored overwrite that row instead of failing the batch.
                return "INSERT OR REPLACE INTO `Coupon` (`customerCouponId`,`customerId`,`couponId`,`couponName`,`offer`,`finePrint`,`endDate`,`couponDisplayTypeID`,`couponCodes`,`statusId`,`isVisible`,`usedDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Coupon value) {
                // Numeric fields are bound directly; the String fields below are checked for null
                // and bound as SQL NULL when absent.
                stmt.bindLong(1, value.getCustomerCouponId());
                stmt.bindLong(2, value.getCustomerId());
                stmt.bindLong(3, value.getCouponId());
                if (value.getCouponName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCouponName());
                }
                if (value.getOffer() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOffer());
                }
                if (value.getFinePrint() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFinePrint());
                }
                if (value.getEndDate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getEndDate());
                }
                stmt.bindLong(8, value.getCouponDisplayTypeID());
                final String _tmp;
                // The coupon code list has no SQLite type, so the converter turns it into one
                // string; a null result is stored as NULL in column 9.
                _tmp = CouponCodeConverter.INSTANCE.fromCouponCodes(value.getCouponCodes());
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp);
                }
                stmt.bindLong(10, value.getStatusId());
                final int _tmp_1;
                // isVisible is stored as 1 or 0 and read back in getCoupons as true for any
                // non-zero value.
                _tmp_1 = value.isVisible() ? 1 : 0;
                stmt.bindLong(11, _tmp_1);
                if (value.getUsedDate() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getUsedDate());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Coupon";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Putting the placeholder on the left of the equality matches the same rows as
                // customerCouponId = ?; an id that is not stored deletes nothing.
                final String _query = "DELETE FROM Coupon WHERE ? = customerCouponId";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new statusId and placeholder 2 the coupon id, so
                // updateStatus must bind them in that order.
                final String _query = "UPDATE Coupon SET statusId = ? WHERE ? = customerCouponId";
                return _query;
            }
        };
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final List<Coupon> coupons) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list is inserted in one transaction: if any row fails, the exception skips
            // setTransactionSuccessful and endTransaction rolls back every row of the batch, while
            // an empty list commits nothing.
            __insertionAdapterOfCoupon.insert(coupons);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Removes every coupon row; the release in the outer finally runs even when the delete or
        // the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteById(final int customerCouponId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // Binding overwrites any value left on the shared statement by an earlier call before the
        // statement is executed.
        _stmt.bindLong(_argIndex, customerCouponId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void updateStatus(final int customerCoupsonId, final int statusId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        int _argIndex = 1;
        // Traced for updateStatus(42, 3): index 1 gets 3 and index 2 gets 42, running UPDATE
        // Coupon SET statusId = 3 WHERE 42 = customerCouponId, which changes no row if coupon 42
        // is not stored.
        _stmt.bindLong(_argIndex, statusId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, customerCoupsonId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateStatus.release(_stmt);
        }
    }

    @Override
    public LiveData getCoupons() {
        final String _sql = "SELECT * FROM Coupon";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false argument queries outside a transaction; the LiveData re-runs call whenever
        // Coupon is invalidated while it has active observers, so inserts, deletes and updates
        // made through this DAO push a fresh list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Coupon"}, false, new Callable<List<Coupon>>() {
            @Override
            public List<Coupon> call() {
                // The pooled statement is reused on every re-run and is released only in finalize.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are resolved by name once per query and throw if the table
                    // lacks a column.
                    final int _cursorIndexOfCustomerCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerCouponId");
                    final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
                    final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
                    final int _cursorIndexOfCouponName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "couponName");
                    final int _cursorIndexOfOffer2 = CursorUtil.getColumnIndexOrThrow(_cursor, "offer");
                    final int _cursorIndexOfFinePrint2 = CursorUtil.getColumnIndexOrThrow(_cursor, "finePrint");
                    final int _cursorIndexOfEndDate2 = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                    final int _cursorIndexOfCouponDisplayTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponDisplayTypeID");
                    final int _cursorIndexOfCouponCodes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "couponCodes");
                    final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
                    final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
                    final int _cursorIndexOfUsedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "usedDate");
                    // Presized to the row count; an empty table yields an empty list, never null.
                    final List<Coupon> _result = new ArrayList<Coupon>(_cursor.getCount());
                    // Rows arrive in whatever order SQLite returns them, since the query has no
                    // ORDER BY.
                    while(_cursor.moveToNext()) {
                        final Coupon _item;
                        final int _tmpCustomerCouponId;
                        _tmpCustomerCouponId = _cursor.getInt(_cursorIndexOfCustomerCouponId);
                        final int _tmpCustomerId;
                        _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
                        final int _tmpCouponId;
                        _tmpCouponId = _cursor.getInt(_cursorIndexOfCouponId);
                        final String _tmpCouponName2;
                        if (_cursor.isNull(_cursorIndexOfCouponName2)) {
                            _tmpCouponName2 = null;
                        } else {
                            _tmpCouponName2 = _cursor.getString(_cursorIndexOfCouponName2);
                        }
                        final String _tmpOffer2;
                        if (_cursor.isNull(_cursorIndexOfOffer2)) {
                            _tmpOffer2 = null;
                        } else {
                            _tmpOffer2 = _cursor.getString(_cursorIndexOfOffer2);
                        }
                        final String _tmpFinePrint2;
                        if (_cursor.isNull(_cursorIndexOfFinePrint2)) {
                            _tmpFinePrint2 = null;
                        } else {
                            _tmpFinePrint2 = _cursor.getString(_cursorIndexOfFinePrint2);
                        }
                        final String _tmpEndDate2;
                        if (_cursor.isNull(_cursorIndexOfEndDate2)) {
                            _tmpEndDate2 = null;
                        } else {
                            _tmpEndDate2 = _cursor.getString(_cursorIndexOfEndDate2);
                        }
                        final int _tmpCouponDisplayTypeId;
                        _tmpCouponDisplayTypeId = _cursor.getInt(_cursorIndexOfCouponDisplayTypeId);
                        final List _tmpCouponCodes2;
                        final String _tmp;
                        // A NULL couponCodes column is passed on as null, and the converter
                        // decides what list it becomes.
                        if (_cursor.isNull(_cursorIndexOfCouponCodes2)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfCouponCodes2);
                        }
                        _tmpCouponCodes2 = CouponCodeConverter.toCouponCodes(_tmp);
                        final int _tmpStatusId;
                        _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
                        final boolean _tmpIsVisible;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsVisible);
                        // Any non-zero stored value, such as 1, becomes true.
                        _tmpIsVisible = _tmp_1 != 0;
                        final String _tmpUsedDate;
                        if (_cursor.isNull(_cursorIndexOfUsedDate)) {
                            _tmpUsedDate = null;
                        } else {
                            _tmpUsedDate = _cursor.getString(_cursorIndexOfUsedDate);
                        }
                        _item = new Coupon(_tmpCustomerCouponId,_tmpCustomerId,_tmpCouponId,_tmpCouponName2,_tmpOffer2,_tmpFinePrint2,_tmpEndDate2,_tmpCouponDisplayTypeId,_tmpCouponCodes2,_tmpStatusId,_tmpIsVisible,_tmpUsedDate);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even if a column lookup or the code conversion throws.
                    _cursor.close();
                }
            }

            // Returns the statement to the RoomSQLiteQuery pool only when the callable is
            // garbage-collected, because the LiveData may run the query again at any time until
            // then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
