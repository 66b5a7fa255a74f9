/*
 * Implements the app-settings DAO on a Room database by writing, deleting and reading rows of the
 * AppSettings table with fixed SQL. The constructor builds an insertion adapter and a reusable
 * delete statement once. Each write method checks that it is not inside a suspending transaction
 * and then does its work in its own transaction. Reads go through a LiveData from the database's
 * invalidation tracker, which re-runs the query when the AppSettings table changes and maps the
 * first row to an AppSettings object or null.
 */
package com.selnofen.tpscustomer.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.coupons2.AppSettings;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AppSettingsDaoImpl implements AppSettingsDao {
    private final RoomDatabase __db;

    /**
     * Compiles the INSERT OR REPLACE statement and copies the five AppSettings fields into its
     * placeholders in column order.
     */
    private final EntityInsertionAdapter __insertionAdapterOfAppSettings;

    /**
     * One compiled DELETE statement shared across clear calls; every acquire must be paired with a
     * release so it can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public AppSettingsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppSettings = new EntityInsertionAdapter<AppSettings>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes SQLite delete a row that conflicts on a unique or primary key
                // before inserting, so writing settings with a key already stored overwrites them
                // instead of failing.
                return "INSERT OR REPLACE INTO `AppSettings` (`id`,`enableCreditCardFraudProtection`,`numberOfAllowedAttemptsToReserve`,`attemptsPeriodMinutes`,`banPeriodMinutesFromReserve`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, AppSettings value) {
                // A null id is bound explicitly as SQL NULL instead of being passed to bindString.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                final int _tmp;
                // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false,
                // and getSettings reads it back as non-zero.
                _tmp = value.isEnableCreditCardFraudProtection() ? 1 : 0;
                stmt.bindLong(2, _tmp);
                stmt.bindLong(3, value.getNumberOfAllowedAttemptsToReserve());
                stmt.bindLong(4, value.getAttemptsPeriodMinutes());
                stmt.bindLong(5, value.getBanPeriodMinutesFromReserve());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM AppSettings";
                return _query;
            }
        };
    }

    /**
     * Reports that this DAO needs no type converters.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final AppSettings appSettings) {
        // Fails fast if this blocking call is made from inside a Room suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the write back.
            __insertionAdapterOfAppSettings.insert(appSettings);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement; the outer finally returns it even when the delete
        // or the transaction fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public LiveData getSettings() {
        // Selects the whole table with no ordering; only the first returned row becomes the
        // result.
        final String _sql = "SELECT * FROM AppSettings";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false argument runs the query outside a transaction; the LiveData re-runs call
        // whenever the tracker reports that AppSettings changed while it is observed.
        return __db.getInvalidationTracker().createLiveData(new String[]{"AppSettings"}, false, new Callable<AppSettings>() {
            @Override
            public AppSettings call() {
                // The same pooled statement is queried on every re-run, which is why it is
                // released only in finalize and not here.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name and throw if a column is absent.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfEnableCreditCardFraudProtection = CursorUtil.getColumnIndexOrThrow(_cursor, "enableCreditCardFraudProtection");
                    final int _cursorIndexOfNumberOfAllowedAttemptsToReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfAllowedAttemptsToReserve");
                    final int _cursorIndexOfAttemptsPeriodMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "attemptsPeriodMinutes");
                    final int _cursorIndexOfBanPeriodMinutesFromReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "banPeriodMinutesFromReserve");
                    final AppSettings _result;
                    // An empty table makes moveToFirst false, so observers receive null rather
                    // than default settings.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final boolean _tmpEnableCreditCardFraudProtection;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfEnableCreditCardFraudProtection);
                        // Any non-zero stored value, for example 1 or 2, maps to true.
                        _tmpEnableCreditCardFraudProtection = _tmp != 0;
                        final int _tmpNumberOfAllowedAttemptsToReserve;
                        _tmpNumberOfAllowedAttemptsToReserve = _cursor.getInt(_cursorIndexOfNumberOfAllowedAttemptsToReserve);
                        final int _tmpAttemptsPeriodMinutes;
                        _tmpAttemptsPeriodMinutes = _cursor.getInt(_cursorIndexOfAttemptsPeriodMinutes);
                        final int _tmpBanPeriodMinutesFromReserve;
                        _tmpBanPeriodMinutesFromReserve = _cursor.getInt(_cursorIndexOfBanPeriodMinutesFromReserve);
                        _result = new AppSettings(_tmpId,_tmpEnableCreditCardFraudProtection,_tmpNumberOfAllowedAttemptsToReserve,_tmpAttemptsPeriodMinutes,_tmpBanPeriodMinutesFromReserve);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or read
                    // throws.
                    _cursor.close();
                }
            }

            // Returns the query to the RoomSQLiteQuery pool only once the callable is
            // garbage-collected, because the LiveData may re-run the query for as long as it
            // lives.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
