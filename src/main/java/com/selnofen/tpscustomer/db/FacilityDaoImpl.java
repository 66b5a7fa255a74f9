/*
 * Stores facility, airport, per-facility points and per-airport content records in a Room SQLite
 * database and reads them back as observable LiveData. The constructor builds four
 * insert-or-replace adapters that turn entities into positional statement bindings. These adapters
 * flatten the nested facility groups (notification, arrival, pickup, bottom banner) into prefixed
 * columns and turn list fields into text through static converters. Each of the four insert
 * methods wraps its adapter call in a transaction of its own. Each of the eight read methods binds
 * a pooled query and gives a Callable to the database's invalidation tracker, which rebuilds
 * entities from a cursor whenever the watched table changes. The pooled statement is released when
 * that Callable is finalized.
 */
package com.selnofen.tpscustomer.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.coupons2.Airport;
import app.coupons2.AirportContent;
import app.coupons2.Facility;
import com.selnofen.tpscustomer.vo.FacilityPoints;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The class passes raw List and LiveData types and casts such as (List<Integer>) ids, so unchecked
 * warnings are silenced. The deprecation key covers members such as Object.finalize, which every
 * reader Callable overrides to release its pooled statement.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FacilityDaoImpl implements ParkingDataDao {
    // Every adapter and reader shares this database. The adapters prepare their INSERT statements
    // against it, the insert methods open transactions on it, and the readers both query it and
    // register their LiveData with its invalidation tracker.
    private final RoomDatabase database;

    // Writes Facility rows. A single INSERT OR REPLACE statement with 46 placeholders is bound and
    // run once per entity, so the bind order in bindFacility must line up exactly with the column
    // list in createQuery.
    private final EntityInsertionAdapter facilityInsertionAdapter;

    // Writes Airport rows. The airport's list of facilities is stored as one text column produced
    // by FacilityConverter.
    private final EntityInsertionAdapter airportInsertionAdapter;

    // Writes FacilityPoints rows, keyed by the integer facilityId. The info list is stored as text
    // produced by FacilityPointsInfoConverter.
    private final EntityInsertionAdapter facilityPointsInsertionAdapter;

    // Writes AirportContent rows, keyed by the airport code text. The content facility list is
    // stored as converted text.
    private final EntityInsertionAdapter airportContentInsertionAdapter;

    // Builds all four adapters up front, so each SQL string is fixed before any insert runs. Each
    // adapter is tied to __db and uses no other state.
    public FacilityDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.facilityInsertionAdapter = new EntityInsertionAdapter<Facility>(__db) {
            @Override
            protected String createQuery() {
                // The columns and the 46 question marks are positional: placeholder n receives
                // whatever bindFacility binds at index n. Adding a column therefore needs a
                // placeholder here, a bind at the matching index, and a read in each of the four
                // Facility readers. With OR REPLACE, a row that collides on a primary key or
                // unique constraint has the old row deleted and this one inserted, instead of the
                // insert failing.
                return "INSERT OR REPLACE INTO `Facility` (`id`,`name`,`commonName`,`address1`,`city`,`zip`,`phone`,`email`,`stateName`,`stateAbbreviation`,`airportCode`,`airportID`,`airportName`,`marketId`,`marketName`,`latitude`,`longitude`,`gpsID`,`hasFacilityParking`,`sortOrder`,`isVisible`,`airportLatitude`,`airportLongitude`,`pickMeUpEnabled`,`shuttleStatement`,`showFastShuttleIcon`,`shuttleWaitTimes`,`shuttleOnCallHours`,`reserveButtonText`,`pinUrl`,`notification_title`,`notification_message`,`arrival_headline`,`arrival_text`,`arrival_image_url`,`pickup_headline`,`pickup_text`,`pickup_image_url`,`bottom_banner_headline`,`bottom_banner_text`,`bottom_banner_image_url`,`bottom_banner_always_show`,`bottom_banner_date_start`,`bottom_banner_date_end`,`bottom_banner_date_start_time`,`bottom_banner_date_end_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Facility value) {
                // Room calls bind once per entity with the shared statement, and the work is
                // delegated to bindFacility.
                bindFacility(stmt, value);
            }
            protected void bindFacility(SupportSQLiteStatement stmt, Facility value) {
                // The id comes from a primitive getter and is bound directly as a long, so it is
                // never NULL. The String fields that follow each test for null first, because
                // bindString does not accept a null value and bindNull must be used instead.
                stmt.bindLong(1, value.getId());
                // This pattern repeats for every nullable text column: a null field stores SQL
                // NULL, and the readers turn NULL back into a null String.
                if (value.getName() == null) {
                    stmt.bindNull(2);
                }  else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getCommonName() == null) {
                    stmt.bindNull(3);
                }  else {
                    stmt.bindString(3, value.getCommonName());
                }
                if (value.getAddress1() == null) {
                    stmt.bindNull(4);
                }  else {
                    stmt.bindString(4, value.getAddress1());
                }
                if (value.getCity() == null) {
                    stmt.bindNull(5);
                }  else {
                    stmt.bindString(5, value.getCity());
                }
                if (value.getZip() == null) {
                    stmt.bindNull(6);
                }  else {
                    stmt.bindString(6, value.getZip());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(7);
                }  else {
                    stmt.bindString(7, value.getPhone());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(8);
                }  else {
                    stmt.bindString(8, value.getEmail());
                }
                if (value.getStateName() == null) {
                    stmt.bindNull(9);
                }  else {
                    stmt.bindString(9, value.getStateName());
                }
                if (value.getStateAbbreviation() == null) {
                    stmt.bindNull(10);
                }  else {
                    stmt.bindString(10, value.getStateAbbreviation());
                }
                if (value.getAirportCode() == null) {
                    stmt.bindNull(11);
                }  else {
                    stmt.bindString(11, value.getAirportCode());
                }
                // airportID at slot 12 and marketId at slot 14 come from primitive int getters and
                // are widened to long with no null branch.
                stmt.bindLong(12, value.getAirportId());
                if (value.getAirportName() == null) {
                    stmt.bindNull(13);
                }  else {
                    stmt.bindString(13, value.getAirportName());
                }
                // marketId is bound from an int; it can't carry NULL, so a missing market can only
                // be represented by whatever int the entity holds.
                stmt.bindLong(14, value.getMarketId());
                if (value.getMarketName() == null) {
                    stmt.bindNull(15);
                }  else {
                    stmt.bindString(15, value.getMarketName());
                }
                // The facility's own coordinates go in as REAL at slots 16 and 17. The airport's
                // coordinates follow later, at slots 22 and 23.
                stmt.bindDouble(16, value.getLatitude());
                stmt.bindDouble(17, value.getLongitude());
                stmt.bindLong(18, value.getGpsId());
                // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers
                // treat any non-zero value as true, so these columns round-trip exactly.
                final int _tmp = value.getHasParkings() ? 1 : 0;
                stmt.bindLong(19, _tmp);
                // sortOrder is stored as a plain integer. This adapter applies no ordering;
                // ordering is left to whoever reads the value.
                stmt.bindLong(20, value.getSortOrder());
                // isVisible at slot 21 uses the same 1/0 encoding as the other primitive flags.
                final int _tmp_1 = value.getVisible() ? 1 : 0;
                stmt.bindLong(21, _tmp_1);
                stmt.bindDouble(22, value.getAirportLatitude());
                stmt.bindDouble(23, value.getAirportLongitude());
                // pickMeUpEnabled at slot 24 uses the same 1/0 encoding.
                final int _tmp_2 = value.getPickMeUpEnabled() ? 1 : 0;
                stmt.bindLong(24, _tmp_2);
                if (value.getShuttleStatement() == null) {
                    stmt.bindNull(25);
                }  else {
                    stmt.bindString(25, value.getShuttleStatement());
                }
                final int _tmp_3 = value.getShuttleAvailable() ? 1 : 0;
                stmt.bindLong(26, _tmp_3);
                if (value.getShuttleWaitTimes() == null) {
                    stmt.bindNull(27);
                }  else {
                    stmt.bindString(27, value.getShuttleWaitTimes());
                }
                if (value.getShuttleOnCallHours() == null) {
                    stmt.bindNull(28);
                }  else {
                    stmt.bindString(28, value.getShuttleOnCallHours());
                }
                if (value.getMapIconUrl() == null) {
                    stmt.bindNull(29);
                }  else {
                    stmt.bindString(29, value.getMapIconUrl());
                }
                if (value.getPinUrl() == null) {
                    stmt.bindNull(30);
                }  else {
                    stmt.bindString(30, value.getPinUrl());
                }

                // The notification is an optional nested object that is flattened into columns 31
                // and 32. Holding it in a local lets a single null test decide the binding of both
                // columns.
                final Facility.Notification _tmpNotification = value.getNotification();
                if (_tmpNotification != null) {
                    // Inside a present Notification, each of the two values is still bound as NULL
                    // on its own if it is null.
                    if (_tmpNotification.getTitle() == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindString(31, _tmpNotification.getTitle());
                    }
                    if (_tmpNotification.getMessage() == null) {
                        stmt.bindNull(32);
                    } else {
                        stmt.bindString(32, _tmpNotification.getMessage());
                    }
                } else {
                    // With no Notification, both columns are written as NULL. The readers build a
                    // Notification only when at least one of the two columns is non-null. So a
                    // Notification whose title and message were both null is stored as NULL, NULL
                    // and reads back as a null Notification rather than an empty object.
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                }

                // Arrival info fills columns 33 to 35 in the order headline, text, image URL. The
                // readers pass the same three values to the ArrivalInfo constructor in the same
                // order.
                final Facility.ArrivalInfo _tmpArrivalInfo = value.getArrivalInfo();
                if (_tmpArrivalInfo != null) {
                    if (_tmpArrivalInfo.getHeadLine() == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindString(33, _tmpArrivalInfo.getHeadLine());
                    }
                    if (_tmpArrivalInfo.getText() == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, _tmpArrivalInfo.getText());
                    }
                    if (_tmpArrivalInfo.getImageUrl() == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, _tmpArrivalInfo.getImageUrl());
                    }
                } else {
                    // A missing ArrivalInfo sets all three slots to NULL, so every placeholder
                    // still gets a value for this row. Such a row reads back with a null
                    // ArrivalInfo.
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                }

                // Pickup info follows the arrival block exactly but uses columns 36 to 38
                // (headline, text, image URL).
                final Facility.PickupInfo _tmpPickupInfo = value.getPickupInfo();
                if (_tmpPickupInfo != null) {
                    if (_tmpPickupInfo.getHeadLine() == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, _tmpPickupInfo.getHeadLine());
                    }
                    if (_tmpPickupInfo.getText() == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindString(37, _tmpPickupInfo.getText());
                    }
                    if (_tmpPickupInfo.getImageUrl() == null) {
                        stmt.bindNull(38);
                    } else {
                        stmt.bindString(38, _tmpPickupInfo.getImageUrl());
                    }
                } else {
                    // With no PickupInfo, all three pickup slots are written as NULL, and the row
                    // reads back with a null PickupInfo.
                    stmt.bindNull(36);
                    stmt.bindNull(37);
                    stmt.bindNull(38);
                }

                // The bottom banner is the largest group, covering columns 39 to 46. It holds
                // three strings, then a nullable flag, then four date and time strings that are
                // stored as text exactly as given, with no parsing.
                final Facility.BottomBanner _tmpBottomBanner = value.getBottomBanner();
                if (_tmpBottomBanner != null) {
                    if (_tmpBottomBanner.getHeadLine() == null) {
                        stmt.bindNull(39);
                    } else {
                        stmt.bindString(39, _tmpBottomBanner.getHeadLine());
                    }
                    if (_tmpBottomBanner.getText() == null) {
                        stmt.bindNull(40);
                    } else {
                        stmt.bindString(40, _tmpBottomBanner.getText());
                    }
                    if (_tmpBottomBanner.getImageUrl() == null) {
                        stmt.bindNull(41);
                    } else {
                        stmt.bindString(41, _tmpBottomBanner.getImageUrl());
                    }
                    // alwaysShow is a nullable Boolean, so it maps to three stored states: null
                    // becomes NULL, true becomes 1 and false becomes 0. Going through a nullable
                    // Integer keeps the NULL case apart from false, and getAlwaysShow is unboxed
                    // only after its null test.
                    final Integer _tmp_1_4;
                    if (_tmpBottomBanner.getAlwaysShow()==null) {
                        _tmp_1_4 = null;
                    }  else {
                        _tmp_1_4 = _tmpBottomBanner.getAlwaysShow()?1:0;
                    }
                    if (_tmp_1_4 == null) {
                        stmt.bindNull(42);
                    }  else {
                        // This branch runs only once the null case is ruled out, so unboxing
                        // _tmp_1_4 for bindLong can't throw.
                        stmt.bindLong(42, _tmp_1_4);
                    }

                    // The four date and time fields are bound as raw strings. Their format is
                    // whatever the entity holds, and the database does no checking.
                    if (_tmpBottomBanner.getDateStart() == null) {
                        stmt.bindNull(43);
                    } else {
                        stmt.bindString(43, _tmpBottomBanner.getDateStart());
                    }
                    if (_tmpBottomBanner.getDateEnd() == null) {
                        stmt.bindNull(44);
                    } else {
                        stmt.bindString(44, _tmpBottomBanner.getDateEnd());
                    }
                    if (_tmpBottomBanner.getDateStartTime() == null) {
                        stmt.bindNull(45);
                    } else {
                        stmt.bindString(45, _tmpBottomBanner.getDateStartTime());
                    }
                    if (_tmpBottomBanner.getDateEndTime() == null) {
                        stmt.bindNull(46);
                    } else {
                        stmt.bindString(46, _tmpBottomBanner.getDateEndTime());
                    }
                } else {
                    // With no banner, all eight columns 39 to 46 are NULL. The readers build a
                    // BottomBanner when any one of those eight is non-null, so this row reads back
                    // with a null banner.
                    stmt.bindNull(39);
                    stmt.bindNull(40);
                    stmt.bindNull(41);
                    stmt.bindNull(42);
                    stmt.bindNull(43);
                    stmt.bindNull(44);
                    stmt.bindNull(45);
                    stmt.bindNull(46);
                }
            }
        };
        this.airportInsertionAdapter = new EntityInsertionAdapter<Airport>(__db) {
            @Override
            protected String createQuery() {
                // Seven positional columns, with the airport's facilities list as text in the last
                // one. OR REPLACE swaps out an existing row that collides on a key instead of
                // failing.
                return "INSERT OR REPLACE INTO `Airport` (`id`,`name`,`code`,`latitude`,`longitude`,`comingSoon`,`facilities`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Airport value) {
                bindAirport(stmt, value);
            }
            protected void bindAirport(SupportSQLiteStatement stmt, Airport value) {
                // id is primitive and bound directly; name and code can each be stored as NULL.
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                }  else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getCode() == null) {
                    stmt.bindNull(3);
                }  else {
                    stmt.bindString(3, value.getCode());
                }
                // Latitude and longitude go in as REAL values at slots 4 and 5.
                stmt.bindDouble(4, value.getLatitude());
                stmt.bindDouble(5, value.getLongitude());
                // comingSoon is stored as 1 or 0, and the airport readers treat any non-zero value
                // as true.
                final int _tmp = value.isComingSoon() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                // fromAirportFacilities turns the list into a single string, and a null result
                // stores NULL. The readers pass that same null to toAirportFacilities, so that
                // converter decides what a missing list reads back as.
                final String _tmp_1 = FacilityConverter.fromAirportFacilities(value.getFacilities());
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                }  else {
                    stmt.bindString(7, _tmp_1);
                }
            }
        };
        this.facilityPointsInsertionAdapter = new EntityInsertionAdapter<FacilityPoints>(__db) {
            @Override
            protected String createQuery() {
                // Two columns: facilityId as an integer and info as converted text. If facilityId
                // collides on a key, saving new points replaces the earlier info row instead of
                // adding a second one.
                return "INSERT OR REPLACE INTO `FacilityPoints` (`facilityId`,`info`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, FacilityPoints value) {
                bindFacilityPoints(stmt, value);
            }
            protected void bindFacilityPoints(SupportSQLiteStatement stmt, FacilityPoints value) {
                // facilityId comes from a primitive getter, so this slot is never NULL.
                stmt.bindLong(1, value.getFacilityId());
                // fromPointsInfo produces the text form of the info list. A null result stores
                // NULL, which toPointsInfo later receives when getFacilityPoints reads the row.
                final String _tmp = FacilityPointsInfoConverter.fromPointsInfo(value.getInfo());
                if (_tmp == null) {
                    stmt.bindNull(2);
                }  else {
                    stmt.bindString(2, _tmp);
                }
            }
        };
        this.airportContentInsertionAdapter = new EntityInsertionAdapter<AirportContent>(__db) {
            @Override
            protected String createQuery() {
                // airportCode is the lookup value that getAirportContent later filters on, and the
                // facilities list is stored as converted text.
                return "INSERT OR REPLACE INTO `AirportContent` (`airportCode`,`facilities`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, AirportContent value) {
                bindAirportContent(stmt, value);
            }
            protected void bindAirportContent(SupportSQLiteStatement stmt, AirportContent value) {
                // A null code stores NULL, and such a row can't be found by getAirportContent,
                // because SQL equality with NULL is never true.
                if (value.getAirportCode() == null) {
                    stmt.bindNull(1);
                }  else {
                    stmt.bindString(1, value.getAirportCode());
                }
                // This uses the content-specific converter pair (fromContentFacilities on write,
                // toContentFacilities on read), not the airport pair used for the Airport table.
                final String _tmp = FacilityConverter.fromContentFacilities(value.getFacilities());
                if (_tmp == null) {
                    stmt.bindNull(2);
                }  else {
                    stmt.bindString(2, _tmp);
                }
            }
        };
    }

    @Override
    public void insertFacilities(final List facilities) {
        // Room rejects this blocking call when the current thread is inside a suspending
        // transaction, so the insert methods must not be called from one.
        this.database.assertNotSuspendingTransaction();
        // The whole list is written inside one transaction, so the batch is kept or discarded as a
        // unit. An empty list executes nothing and commits an empty transaction.
        this.database.beginTransaction();
        try {
            // The adapter walks the raw list and binds and executes the shared statement once per
            // element. Each element must be a Facility: the binding casts each one to that type.
            this.facilityInsertionAdapter.insert(facilities);
            // This line is reached only if every row in the batch was inserted. Marking the
            // transaction successful before endTransaction is what makes the rows commit.
            this.database.setTransactionSuccessful();
        } finally {
            // This always runs. If an insert threw, setTransactionSuccessful was never reached, so
            // ending the transaction rolls back every row of the batch while the exception still
            // propagates to the caller.
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAirports(final List airports) {
        // Same guard as in insertFacilities: this blocking write may not run inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All airports in the list are written in one transaction, and each element is bound
            // through bindAirport.
            this.airportInsertionAdapter.insert(airports);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertFacilityPoints(final FacilityPoints facilityPoints) {
        // Same suspending-transaction guard as the other insert methods.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A single entity still gets its own transaction, so its one row either commits or
            // rolls back alone.
            this.facilityPointsInsertionAdapter.insert(facilityPoints);
            this.database.setTransactionSuccessful();
        } finally {
            // Ends the single-row transaction, committing only when setTransactionSuccessful ran
            // before it.
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAirportContent(final AirportContent airportContent) {
        // Same suspending-transaction guard as the other insert methods.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Writes one AirportContent row, replacing any existing row that collides on a key.
            this.airportContentInsertionAdapter.insert(airportContent);
            this.database.setTransactionSuccessful();
        } finally {
            // Ends the transaction and commits only if the insert above returned normally.
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData getAirportContent(final String airportCode) {
        // Selects the content row for one airport code. The statement has one argument slot.
        final String _sql = "SELECT * FROM AirportContent WHERE airportCode = ?";
        // acquire takes a statement from Room's shared pool, sized for one argument. It is handed
        // back only in finalize below, so it stays reserved for as long as the Callable of the
        // returned LiveData is alive.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null code binds NULL, and airportCode = NULL is never true in SQL, so the query finds
        // no row and the LiveData emits null.
        if (airportCode == null) {
            _statement.bindNull(_argIndex);
        }  else {
            _statement.bindString(_argIndex, airportCode);
        }
        // Nothing is queried yet: the tracker runs the Callable when the LiveData becomes active
        // and again after each change to AirportContent. false means the query is not wrapped in a
        // transaction. The bound code is fixed for the life of this LiveData.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"AirportContent"}, false, new Callable<AirportContent>() {
            @Override
            public AirportContent call() throws Exception {
                // Runs the bound statement. false asks Room not to copy the cursor into memory,
                // and null passes no cancellation signal.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name, so the column order of SELECT *
                    // doesn't matter. A missing column throws IllegalArgumentException rather than
                    // silently reading the wrong field.
                    final int _cursorIndexOfAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airportCode");
                    final int _cursorIndexOfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "facilities");
                    final AirportContent _result;
                    // Only the first row the cursor returns is used, and any further rows are
                    // ignored.
                    if(_cursor.moveToFirst()) {
                        final String _tmpAirportCode;
                        if (_cursor.isNull(_cursorIndexOfAirportCode)) {
                            _tmpAirportCode = null;
                        } else {
                            _tmpAirportCode = _cursor.getString(_cursorIndexOfAirportCode);
                        }
                        final List _tmpFacilities;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfFacilities)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfFacilities);
                        }
                        // toContentFacilities receives null when the column is NULL, and that
                        // converter decides what the list becomes in that case.
                        _tmpFacilities = FacilityConverter.toContentFacilities(_tmp);
                        _result = new AirportContent(_tmpAirportCode,_tmpFacilities);
                    } else {
                        // With no matching row the LiveData emits null, so observers must handle a
                        // null AirportContent.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally even if building the entity throws, so
                    // repeated runs don't leak cursors.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Hands the pooled statement back once the Callable is garbage-collected.
                // Releasing it earlier would let another query take the same object while this
                // LiveData could still run it again.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData getFacilitiesByIds(final List ids) {
        // The IN list needs one placeholder per id, so the SQL text is built on each call instead
        // of being a constant.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM Facility WHERE id in (");
        // ids must not be null, because size() is called on it before anything else. With an empty
        // list no placeholders are appended and no arguments are bound.
        final int _inputSize = ids.size();
        // For ids [4, 7, 9] this appends three comma-separated placeholders, giving SELECT * FROM
        // Facility WHERE id in (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // There is one argument per id and no other parameter, so the slot count given to acquire
        // equals the number of placeholders appended above.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds the ids in list order to slots 1..n, so for [4, 7, 9] slot 1 gets 4, slot 2 gets 7
        // and slot 3 gets 9. A null entry binds NULL, which never matches under IN. A duplicate id
        // takes its own slot, but its row is still returned once, because IN only tests
        // membership. An element that is not an Integer throws ClassCastException here.
        for (Integer _item : (List<Integer>) ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Re-queried on any change to the Facility table. The id list is fixed at call time, so a
        // different set of ids needs a new call and a new LiveData.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"Facility"}, false, new Callable<List<Facility>>() {
            @Override
            public List<Facility> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // The indices of all 46 columns are looked up once per run, before the loop,
                    // and then reused for every row.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCommonName = CursorUtil.getColumnIndexOrThrow(_cursor, "commonName");
                    final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
                    final int _cursorIndexOfStateAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbreviation");
                    final int _cursorIndexOfAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airportCode");
                    final int _cursorIndexOfAirportId = CursorUtil.getColumnIndexOrThrow(_cursor, "airportID");
                    final int _cursorIndexOfAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "airportName");
                    final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
                    final int _cursorIndexOfMarketName = CursorUtil.getColumnIndexOrThrow(_cursor, "marketName");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfGpsId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsID");
                    final int _cursorIndexOfHasParkings = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFacilityParking");
                    final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
                    final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
                    final int _cursorIndexOfAirportLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "airportLatitude");
                    final int _cursorIndexOfAirportLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "airportLongitude");
                    final int _cursorIndexOfPickMeUpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pickMeUpEnabled");
                    final int _cursorIndexOfShuttleStatement = CursorUtil.getColumnIndexOrThrow(_cursor, "shuttleStatement");
                    final int _cursorIndexOfShowFastShuttleIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "showFastShuttleIcon");
                    final int _cursorIndexOfShuttleWaitTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "shuttleWaitTimes");
                    final int _cursorIndexOfShuttleOnCallHours = CursorUtil.getColumnIndexOrThrow(_cursor, "shuttleOnCallHours");
                    final int _cursorIndexOfReserveButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "reserveButtonText");
                    final int _cursorIndexOfPinUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pinUrl");
                    // The columns of the nested groups carry prefixes such as notification_ and
                    // bottom_banner_. These names must match the flattened columns written by
                    // bindFacility at slots 31 to 46.
                    final int _cursornotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_title");
                    final int _cursornotificationMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_message");
                    final int _cursorarrivalHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_headline");
                    final int _cursorarrivalText = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_text");
                    final int _cursorarrivalImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_image_url");
                    final int _cursorpickupHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_headline");
                    final int _cursorpickupText = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_text");
                    final int _cursorpickupImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_image_url");
                    final int _cursorbottombannerHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_headline");
                    final int _cursorbottombannerText = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_text");
                    final int _cursorbottombannerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_image_url");
                    final int _cursorbottombannerAlwaysShow = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_always_show");
                    final int _cursorbottombannerDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_date_start");
                    final int _cursorbottombannerDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_date_end");
                    final int _cursorbottombannerDateStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_date_start_time");
                    final int _cursorbottombannerDateEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_date_end_time");

                    // Pre-sizing to the row count avoids regrowing the list. With no match the
                    // list stays empty, so the LiveData emits an empty list here, never null.
                    final List<Facility> _result = new ArrayList<Facility>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext both advances and
                    // tests for more rows. Rows arrive in SQLite's order, which need not follow
                    // the order of ids.
                    while(_cursor.moveToNext()) {
                        final Facility _item;
                        final int _tmpId;
                        // id, airportID, marketId, gpsID and sortOrder are read with getInt and no
                        // null check, matching their primitive bindings on the write side.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpCommonName;
                        if (_cursor.isNull(_cursorIndexOfCommonName)) {
                            _tmpCommonName = null;
                        } else {
                            _tmpCommonName = _cursor.getString(_cursorIndexOfCommonName);
                        }
                        final String _tmpAddress1;
                        if (_cursor.isNull(_cursorIndexOfAddress1)) {
                            _tmpAddress1 = null;
                        } else {
                            _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final String _tmpZip;
                        if (_cursor.isNull(_cursorIndexOfZip)) {
                            _tmpZip = null;
                        } else {
                            _tmpZip = _cursor.getString(_cursorIndexOfZip);
                        }
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        final String _tmpStateName;
                        if (_cursor.isNull(_cursorIndexOfStateName)) {
                            _tmpStateName = null;
                        } else {
                            _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
                        }
                        final String _tmpStateAbbreviation;
                        if (_cursor.isNull(_cursorIndexOfStateAbbreviation)) {
                            _tmpStateAbbreviation = null;
                        } else {
                            _tmpStateAbbreviation = _cursor.getString(_cursorIndexOfStateAbbreviation);
                        }
                        final String _tmpAirportCode;
                        if (_cursor.isNull(_cursorIndexOfAirportCode)) {
                            _tmpAirportCode = null;
                        } else {
                            _tmpAirportCode = _cursor.getString(_cursorIndexOfAirportCode);
                        }
                        final int _tmpAirportId;
                        _tmpAirportId = _cursor.getInt(_cursorIndexOfAirportId);
                        final String _tmpAirportName;
                        if (_cursor.isNull(_cursorIndexOfAirportName)) {
                            _tmpAirportName = null;
                        } else {
                            _tmpAirportName = _cursor.getString(_cursorIndexOfAirportName);
                        }
                        final int _tmpMarketId;
                        _tmpMarketId = _cursor.getInt(_cursorIndexOfMarketId);
                        final String _tmpMarketName;
                        if (_cursor.isNull(_cursorIndexOfMarketName)) {
                            _tmpMarketName = null;
                        } else {
                            _tmpMarketName = _cursor.getString(_cursorIndexOfMarketName);
                        }
                        final double _tmpLatitude;
                        // Coordinates are read back as doubles from the REAL values stored by
                        // bindDouble.
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final int _tmpGpsId;
                        _tmpGpsId = _cursor.getInt(_cursorIndexOfGpsId);
                        final boolean _tmpHasParkings;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHasParkings);
                        // Any non-zero stored value means true: 1 reads as true, 0 as false, and a
                        // stray 2 would also read as true.
                        _tmpHasParkings = _tmp != 0;
                        final int _tmpSortOrder;
                        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                        final boolean _tmpVisible;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
                        _tmpVisible = _tmp_1 != 0;
                        final double _tmpAirportLatitude;
                        _tmpAirportLatitude = _cursor.getDouble(_cursorIndexOfAirportLatitude);
                        final double _tmpAirportLongitude;
                        _tmpAirportLongitude = _cursor.getDouble(_cursorIndexOfAirportLongitude);
                        final boolean _tmpPickMeUpEnabled;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfPickMeUpEnabled);
                        _tmpPickMeUpEnabled = _tmp_2 != 0;
                        final String _tmpShuttleStatement;
                        if (_cursor.isNull(_cursorIndexOfShuttleStatement)) {
                            _tmpShuttleStatement = null;
                        } else {
                            _tmpShuttleStatement = _cursor.getString(_cursorIndexOfShuttleStatement);
                        }
                        final boolean _tmpShowFastShuttleIcon;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfShowFastShuttleIcon);
                        // showFastShuttleIcon is read with the same non-zero-means-true rule as
                        // the other primitive flags.
                        _tmpShowFastShuttleIcon = _tmp_3 != 0;
                        final String _tmpShuttleWaitTimes;
                        if (_cursor.isNull(_cursorIndexOfShuttleWaitTimes)) {
                            _tmpShuttleWaitTimes = null;
                        } else {
                            _tmpShuttleWaitTimes = _cursor.getString(_cursorIndexOfShuttleWaitTimes);
                        }
                        final String _tmpShuttleOnCallHours;
                        if (_cursor.isNull(_cursorIndexOfShuttleOnCallHours)) {
                            _tmpShuttleOnCallHours = null;
                        } else {
                            _tmpShuttleOnCallHours = _cursor.getString(_cursorIndexOfShuttleOnCallHours);
                        }
                        final String _tmpReserveButtonText;
                        if (_cursor.isNull(_cursorIndexOfReserveButtonText)) {
                            _tmpReserveButtonText = null;
                        } else {
                            _tmpReserveButtonText = _cursor.getString(_cursorIndexOfReserveButtonText);
                        }
                        final String _tmpPinUrl;
                        if (_cursor.isNull(_cursorIndexOfPinUrl)) {
                            _tmpPinUrl = null;
                        } else {
                            _tmpPinUrl = _cursor.getString(_cursorIndexOfPinUrl);
                        }
                        final Facility.Notification _tmpNotification;
                        // A Notification is created only if its title or its message column is
                        // non-null. A row with a NULL title and a set message gives a Notification
                        // with a null title. When both are NULL, the facility gets no Notification
                        // at all.
                        if ((!_cursor.isNull(_cursornotificationTitle)) || (!_cursor.isNull(_cursornotificationMessage))) {
                            final String _notificationTitle;
                            if (_cursor.isNull(_cursornotificationTitle)) {
                                _notificationTitle = null;
                            } else {
                                _notificationTitle = _cursor.getString(_cursornotificationTitle);
                            }

                            final String _notificationMessage;
                            if (_cursor.isNull(_cursornotificationMessage)) {
                                _notificationMessage = null;
                            } else {
                                _notificationMessage = _cursor.getString(_cursornotificationMessage);
                            }
                            _tmpNotification = new Facility.Notification(_notificationTitle, _notificationMessage);
                        } else {
                            _tmpNotification = null;
                        }

                        final Facility.ArrivalInfo _tmpArrivalInfo;
                        // Arrival info follows the same rule across its three columns: one
                        // non-null column is enough to build an ArrivalInfo, and the other two are
                        // passed as null.
                        if ((!_cursor.isNull(_cursorarrivalHeadline)) || (!_cursor.isNull(_cursorarrivalText)) || (!_cursor.isNull(_cursorarrivalImageUrl))) {
                            final String _ArrivalInfoHeadline;
                            if (_cursor.isNull(_cursorarrivalHeadline)) {
                                _ArrivalInfoHeadline = null;
                            } else {
                                _ArrivalInfoHeadline = _cursor.getString(_cursorarrivalHeadline);
                            }

                            final String _ArrivalInfoText;
                            if (_cursor.isNull(_cursorarrivalText)) {
                                _ArrivalInfoText = null;
                            } else {
                                _ArrivalInfoText = _cursor.getString(_cursorarrivalText);
                            }

                            final String _ArrivalInfoImage;
                            if (_cursor.isNull(_cursorarrivalImageUrl)) {
                                _ArrivalInfoImage = null;
                            } else {
                                _ArrivalInfoImage = _cursor.getString(_cursorarrivalImageUrl);
                            }
                            _tmpArrivalInfo = new Facility.ArrivalInfo(_ArrivalInfoHeadline, _ArrivalInfoText, _ArrivalInfoImage);
                        } else {
                            _tmpArrivalInfo = null;
                        }

                        final Facility.PickupInfo _tmpPickupInfo;
                        // Pickup info uses the same any-column-present test over its own three
                        // columns.
                        if ((!_cursor.isNull(_cursorpickupHeadline)) || (!_cursor.isNull(_cursorpickupText)) || (!_cursor.isNull(_cursorpickupImageUrl))) {
                            final String _PickupInfoHeadline;
                            if (_cursor.isNull(_cursorpickupHeadline)) {
                                _PickupInfoHeadline = null;
                            } else {
                                _PickupInfoHeadline = _cursor.getString(_cursorpickupHeadline);
                            }

                            final String _PickupInfoText;
                            if (_cursor.isNull(_cursorpickupText)) {
                                _PickupInfoText = null;
                            } else {
                                _PickupInfoText = _cursor.getString(_cursorpickupText);
                            }

                            final String _PickupInfoImage;
                            if (_cursor.isNull(_cursorpickupImageUrl)) {
                                _PickupInfoImage = null;
                            } else {
                                _PickupInfoImage = _cursor.getString(_cursorpickupImageUrl);
                            }
                            _tmpPickupInfo = new Facility.PickupInfo(_PickupInfoHeadline, _PickupInfoText, _PickupInfoImage);
                        } else {
                            _tmpPickupInfo = null;
                        }

                        final Facility.BottomBanner _tmpBottomBanner;
                        // The banner exists if any of its eight columns is non-null. For example,
                        // a row where only bottom_banner_date_end is set gives a banner whose
                        // other seven values are null.
                        if ((!_cursor.isNull(_cursorbottombannerHeadline)) || (!_cursor.isNull(_cursorbottombannerText))
                                || (!_cursor.isNull(_cursorbottombannerImageUrl)) || (!_cursor.isNull(_cursorbottombannerAlwaysShow))
                                || (!_cursor.isNull(_cursorbottombannerDateStart)) || (!_cursor.isNull(_cursorbottombannerDateEnd))
                                || (!_cursor.isNull(_cursorbottombannerDateStartTime)) || (!_cursor.isNull(_cursorbottombannerDateEndTime))) {
                            final String _BottomBannerHeadline;
                            if (_cursor.isNull(_cursorbottombannerHeadline)) {
                                _BottomBannerHeadline = null;
                            } else {
                                _BottomBannerHeadline = _cursor.getString(_cursorbottombannerHeadline);
                            }

                            final String _BottomBannerText;
                            if (_cursor.isNull(_cursorbottombannerText)) {
                                _BottomBannerText = null;
                            } else {
                                _BottomBannerText = _cursor.getString(_cursorbottombannerText);
                            }

                            final String _BottomBannerImage;
                            if (_cursor.isNull(_cursorbottombannerImageUrl)) {
                                _BottomBannerImage = null;
                            } else {
                                _BottomBannerImage = _cursor.getString(_cursorbottombannerImageUrl);
                            }

                            // always_show stays three-valued: NULL reads back as a null Boolean, 0
                            // as false and any other integer as true. This matches the Integer
                            // path used when binding.
                            final Boolean _BottomBannerAlwaysShow;
                            final Integer _tmp_4;
                            if (_cursor.isNull(_cursorbottombannerAlwaysShow)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getInt(_cursorbottombannerAlwaysShow);
                            }
                            if (_tmp_4 == null) {
                                _BottomBannerAlwaysShow = null;
                            } else {
                                _BottomBannerAlwaysShow = _tmp_4 != 0;
                            }

                            final String _BottomBannerDateStart;
                            if (_cursor.isNull(_cursorbottombannerDateStart)) {
                                _BottomBannerDateStart = null;
                            } else {
                                _BottomBannerDateStart = _cursor.getString(_cursorbottombannerDateStart);
                            }

                            final String _BottomBannerDateEnd;
                            if (_cursor.isNull(_cursorbottombannerDateEnd)) {
                                _BottomBannerDateEnd = null;
                            } else {
                                _BottomBannerDateEnd = _cursor.getString(_cursorbottombannerDateEnd);
                            }

                            final String _BottomBannerDateStartTime;
                            if (_cursor.isNull(_cursorbottombannerDateStartTime)) {
                                _BottomBannerDateStartTime = null;
                            } else {
                                _BottomBannerDateStartTime = _cursor.getString(_cursorbottombannerDateStartTime);
                            }

                            final String _BottomBannerDateEndTime;
                            if (_cursor.isNull(_cursorbottombannerDateEndTime)) {
                                _BottomBannerDateEndTime = null;
                            } else {
                                _BottomBannerDateEndTime = _cursor.getString(_cursorbottombannerDateEndTime);
                            }
                            // The eight banner values are passed in column order: the three
                            // strings, the flag, then start date, end date, start time, end time.
                            _tmpBottomBanner = new Facility.BottomBanner(_BottomBannerHeadline, _BottomBannerText, _BottomBannerImage,
                                    _BottomBannerAlwaysShow, _BottomBannerDateStart, _BottomBannerDateEnd, _BottomBannerDateStartTime,
                                    _BottomBannerDateEndTime);
                        } else {
                            _tmpBottomBanner = null;
                        }
                        // The constructor's argument order is not the column order. The
                        // Notification is passed right after pickMeUpEnabled although its columns
                        // come after pinUrl, and shuttleStatement follows it. Any change to this
                        // constructor must be repeated here and in the three other Facility
                        // readers.
                        _item = new Facility(_tmpId,_tmpName,_tmpCommonName,_tmpAddress1,_tmpCity,_tmpZip,_tmpPhone,_tmpEmail,_tmpStateName,_tmpStateAbbreviation,_tmpAirportCode,_tmpAirportId,_tmpAirportName,_tmpMarketId,_tmpMarketName,_tmpLatitude,_tmpLongitude,_tmpGpsId,_tmpHasParkings,_tmpSortOrder,_tmpVisible,_tmpAirportLatitude,_tmpAirportLongitude,_tmpPickMeUpEnabled,_tmpNotification,_tmpShuttleStatement,_tmpShowFastShuttleIcon,_tmpShuttleWaitTimes,_tmpShuttleOnCallHours,_tmpReserveButtonText,_tmpPinUrl,_tmpArrivalInfo,_tmpPickupInfo,_tmpBottomBanner);
                        _result.add(_item);
                    }
                    // Returns every matched facility, in the order the cursor produced them.
                    return _result;
                } finally {
                    // The cursor is closed even if building a Facility throws part way through the
                    // loop.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled statement that was sized for this call's number of ids.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData getFacilitiesCache() {
        // Loads every row of the Airport table, with no filter and no argument slots.
        final String _sql = "SELECT * FROM Airport";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Any write to Airport, such as insertAirports, triggers a fresh read and a new list
        // emission while the LiveData is observed.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"Airport"}, false, new Callable<List<Airport>>() {
            @Override
            public List<Airport> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfComingSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "comingSoon");
                    final int _cursorIndexOfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "facilities");
                    // An empty Airport table yields an empty list rather than null.
                    final List<Airport> _result = new ArrayList<Airport>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Airport _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpCode;
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final boolean _tmpComingSoon;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfComingSoon);
                        // comingSoon reads as true for any non-zero stored value.
                        _tmpComingSoon = _tmp != 0;
                        final List _tmpFacilities;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfFacilities)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfFacilities);
                        }
                        // Each airport's facilities text is decoded by toAirportFacilities, the
                        // reading counterpart of the fromAirportFacilities call in the airport
                        // adapter. A NULL column reaches the converter as null.
                        _tmpFacilities = FacilityConverter.toAirportFacilities(_tmp_1);
                        // The values are passed in the same order as the seven columns of the
                        // airport insert.
                        _item = new Airport(_tmpId,_tmpName,_tmpCode,_tmpLatitude,_tmpLongitude,_tmpComingSoon,_tmpFacilities);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closes the cursor on both the normal and the exceptional path.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the zero-argument statement to the pool once the Callable is collected.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData getAllFacilities() {
        // Loads every Facility row. The mapping below matches getFacilitiesByIds column for
        // column; the only difference is the unfiltered query.
        final String _sql = "SELECT * FROM Facility";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Re-runs on every change to the Facility table, including each batch committed by
        // insertFacilities.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"Facility"}, false, new Callable<List<Facility>>() {
            @Override
            public List<Facility> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indices for all 46 columns are resolved once per run; each lookup throws if
                    // the table lacks that column.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCommonName = CursorUtil.getColumnIndexOrThrow(_cursor, "commonName");
                    final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
                    final int _cursorIndexOfStateAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbreviation");
                    final int _cursorIndexOfAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airportCode");
                    final int _cursorIndexOfAirportId = CursorUtil.getColumnIndexOrThrow(_cursor, "airportID");
                    final int _cursorIndexOfAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "airportName");
                    final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
                    final int _cursorIndexOfMarketName = CursorUtil.getColumnIndexOrThrow(_cursor, "marketName");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfGpsId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsID");
                    final int _cursorIndexOfHasParkings = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFacilityParking");
                    final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
                    final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
                    final int _cursorIndexOfAirportLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "airportLatitude");
                    final int _cursorIndexOfAirportLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "airportLongitude");
                    final int _cursorIndexOfPickMeUpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pickMeUpEnabled");
                    final int _cursorIndexOfShuttleStatement = CursorUtil.getColumnIndexOrThrow(_cursor, "shuttleStatement");
                    final int _cursorIndexOfShowFastShuttleIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "showFastShuttleIcon");
                    final int _cursorIndexOfShuttleWaitTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "shuttleWaitTimes");
                    final int _cursorIndexOfShuttleOnCallHours = CursorUtil.getColumnIndexOrThrow(_cursor, "shuttleOnCallHours");
                    final int _cursorIndexOfReserveButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "reserveButtonText");
                    final int _cursorIndexOfPinUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pinUrl");
                    final int _cursornotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_title");
                    final int _cursornotificationMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_message");
                    final int _cursorarrivalHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_headline");
                    final int _cursorarrivalText = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_text");
                    final int _cursorarrivalImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_image_url");
                    final int _cursorpickupHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_headline");
                    final int _cursorpickupText = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_text");
                    final int _cursorpickupImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_image_url");
                    final int _cursorbottombannerHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_headline");
                    final int _cursorbottombannerText = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_text");
                    final int _cursorbottombannerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_image_url");
                    final int _cursorbottombannerAlwaysShow = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_always_show");
                    final int _cursorbottombannerDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_date_start");
                    final int _cursorbottombannerDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_date_end");
                    final int _cursorbottombannerDateStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_date_start_time");
                    final int _cursorbottombannerDateEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_date_end_time");

                    // Sized to the row count; an empty table emits an empty list.
                    final List<Facility> _result = new ArrayList<Facility>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Facility _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpCommonName;
                        if (_cursor.isNull(_cursorIndexOfCommonName)) {
                            _tmpCommonName = null;
                        } else {
                            _tmpCommonName = _cursor.getString(_cursorIndexOfCommonName);
                        }
                        final String _tmpAddress1;
                        if (_cursor.isNull(_cursorIndexOfAddress1)) {
                            _tmpAddress1 = null;
                        } else {
                            _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final String _tmpZip;
                        if (_cursor.isNull(_cursorIndexOfZip)) {
                            _tmpZip = null;
                        } else {
                            _tmpZip = _cursor.getString(_cursorIndexOfZip);
                        }
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        final String _tmpStateName;
                        if (_cursor.isNull(_cursorIndexOfStateName)) {
                            _tmpStateName = null;
                        } else {
                            _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
                        }
                        final String _tmpStateAbbreviation;
                        if (_cursor.isNull(_cursorIndexOfStateAbbreviation)) {
                            _tmpStateAbbreviation = null;
                        } else {
                            _tmpStateAbbreviation = _cursor.getString(_cursorIndexOfStateAbbreviation);
                        }
                        final String _tmpAirportCode;
                        if (_cursor.isNull(_cursorIndexOfAirportCode)) {
                            _tmpAirportCode = null;
                        } else {
                            _tmpAirportCode = _cursor.getString(_cursorIndexOfAirportCode);
                        }
                        final int _tmpAirportId;
                        _tmpAirportId = _cursor.getInt(_cursorIndexOfAirportId);
                        final String _tmpAirportName;
                        if (_cursor.isNull(_cursorIndexOfAirportName)) {
                            _tmpAirportName = null;
                        } else {
                            _tmpAirportName = _cursor.getString(_cursorIndexOfAirportName);
                        }
                        final int _tmpMarketId;
                        _tmpMarketId = _cursor.getInt(_cursorIndexOfMarketId);
                        final String _tmpMarketName;
                        if (_cursor.isNull(_cursorIndexOfMarketName)) {
                            _tmpMarketName = null;
                        } else {
                            _tmpMarketName = _cursor.getString(_cursorIndexOfMarketName);
                        }
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final int _tmpGpsId;
                        _tmpGpsId = _cursor.getInt(_cursorIndexOfGpsId);
                        final boolean _tmpHasParkings;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHasParkings);
                        // A stored 0 gives false and any other value gives true, as in the other
                        // readers.
                        _tmpHasParkings = _tmp != 0;
                        final int _tmpSortOrder;
                        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                        final boolean _tmpVisible;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
                        _tmpVisible = _tmp_1 != 0;
                        final double _tmpAirportLatitude;
                        _tmpAirportLatitude = _cursor.getDouble(_cursorIndexOfAirportLatitude);
                        final double _tmpAirportLongitude;
                        _tmpAirportLongitude = _cursor.getDouble(_cursorIndexOfAirportLongitude);
                        final boolean _tmpPickMeUpEnabled;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfPickMeUpEnabled);
                        _tmpPickMeUpEnabled = _tmp_2 != 0;

                        final String _tmpShuttleStatement;
                        if (_cursor.isNull(_cursorIndexOfShuttleStatement)) {
                            _tmpShuttleStatement = null;
                        } else {
                            _tmpShuttleStatement = _cursor.getString(_cursorIndexOfShuttleStatement);
                        }

                        final boolean _tmpShowFastShuttleIcon;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfShowFastShuttleIcon);
                        // Same non-zero test for showFastShuttleIcon.
                        _tmpShowFastShuttleIcon = _tmp_3 != 0;

                        final String _tmpShuttleWaitTimes;
                        if (_cursor.isNull(_cursorIndexOfShuttleWaitTimes)) {
                            _tmpShuttleWaitTimes = null;
                        } else {
                            _tmpShuttleWaitTimes = _cursor.getString(_cursorIndexOfShuttleWaitTimes);
                        }

                        final String _tmpShuttleOnCallHours;
                        if (_cursor.isNull(_cursorIndexOfShuttleOnCallHours)) {
                            _tmpShuttleOnCallHours = null;
                        } else {
                            _tmpShuttleOnCallHours = _cursor.getString(_cursorIndexOfShuttleOnCallHours);
                        }

                        final String _tmpReserveButtonText;
                        if (_cursor.isNull(_cursorIndexOfReserveButtonText)) {
                            _tmpReserveButtonText = null;
                        } else {
                            _tmpReserveButtonText = _cursor.getString(_cursorIndexOfReserveButtonText);
                        }

                        final String _tmpPinUrl;
                        if (_cursor.isNull(_cursorIndexOfPinUrl)) {
                            _tmpPinUrl = null;
                        } else {
                            _tmpPinUrl = _cursor.getString(_cursorIndexOfPinUrl);
                        }
                        final Facility.Notification _tmpNotification;
                        // The Notification is present only if its title or message column is
                        // non-null; otherwise it is null.
                        if ((!_cursor.isNull(_cursornotificationTitle)) || (!_cursor.isNull(_cursornotificationMessage))) {
                            final String _notificationTitle;
                            if (_cursor.isNull(_cursornotificationTitle)) {
                                _notificationTitle = null;
                            } else {
                                _notificationTitle = _cursor.getString(_cursornotificationTitle);
                            }

                            final String _notificationMessage;
                            if (_cursor.isNull(_cursornotificationMessage)) {
                                _notificationMessage = null;
                            } else {
                                _notificationMessage = _cursor.getString(_cursornotificationMessage);
                            }
                            _tmpNotification = new Facility.Notification(_notificationTitle, _notificationMessage);
                        } else {
                            _tmpNotification = null;
                        }

                        final Facility.ArrivalInfo _tmpArrivalInfo;
                        // ArrivalInfo is built when any of its three columns holds a value.
                        if ((!_cursor.isNull(_cursorarrivalHeadline)) || (!_cursor.isNull(_cursorarrivalText)) || (!_cursor.isNull(_cursorarrivalImageUrl))) {
                            final String _ArrivalInfoHeadline;
                            if (_cursor.isNull(_cursorarrivalHeadline)) {
                                _ArrivalInfoHeadline = null;
                            } else {
                                _ArrivalInfoHeadline = _cursor.getString(_cursorarrivalHeadline);
                            }

                            final String _ArrivalInfoText;
                            if (_cursor.isNull(_cursorarrivalText)) {
                                _ArrivalInfoText = null;
                            } else {
                                _ArrivalInfoText = _cursor.getString(_cursorarrivalText);
                            }

                            final String _ArrivalInfoImage;
                            if (_cursor.isNull(_cursorarrivalImageUrl)) {
                                _ArrivalInfoImage = null;
                            } else {
                                _ArrivalInfoImage = _cursor.getString(_cursorarrivalImageUrl);
                            }
                            _tmpArrivalInfo = new Facility.ArrivalInfo(_ArrivalInfoHeadline, _ArrivalInfoText, _ArrivalInfoImage);
                        } else {
                            _tmpArrivalInfo = null;
                        }

                        final Facility.PickupInfo _tmpPickupInfo;
                        // PickupInfo is built when any of its three columns holds a value.
                        if ((!_cursor.isNull(_cursorpickupHeadline)) || (!_cursor.isNull(_cursorpickupText)) || (!_cursor.isNull(_cursorpickupImageUrl))) {
                            final String _PickupInfoHeadline;
                            if (_cursor.isNull(_cursorpickupHeadline)) {
                                _PickupInfoHeadline = null;
                            } else {
                                _PickupInfoHeadline = _cursor.getString(_cursorpickupHeadline);
                            }

                            final String _PickupInfoText;
                            if (_cursor.isNull(_cursorpickupText)) {
                                _PickupInfoText = null;
                            } else {
                                _PickupInfoText = _cursor.getString(_cursorpickupText);
                            }

                            final String _PickupInfoImage;
                            if (_cursor.isNull(_cursorpickupImageUrl)) {
                                _PickupInfoImage = null;
                            } else {
                                _PickupInfoImage = _cursor.getString(_cursorpickupImageUrl);
                            }
                            _tmpPickupInfo = new Facility.PickupInfo(_PickupInfoHeadline, _PickupInfoText, _PickupInfoImage);
                        } else {
                            _tmpPickupInfo = null;
                        }

                        final Facility.BottomBanner _tmpBottomBanner;
                        // The banner is built when any one of its eight columns holds a value, so
                        // a row where every banner field was null reads back with no banner.
                        if ((!_cursor.isNull(_cursorbottombannerHeadline)) || (!_cursor.isNull(_cursorbottombannerText))
                                || (!_cursor.isNull(_cursorbottombannerImageUrl)) || (!_cursor.isNull(_cursorbottombannerAlwaysShow))
                                || (!_cursor.isNull(_cursorbottombannerDateStart)) || (!_cursor.isNull(_cursorbottombannerDateEnd))
                                || (!_cursor.isNull(_cursorbottombannerDateStartTime)) || (!_cursor.isNull(_cursorbottombannerDateEndTime))) {
                            final String _BottomBannerHeadline;
                            if (_cursor.isNull(_cursorbottombannerHeadline)) {
                                _BottomBannerHeadline = null;
                            } else {
                                _BottomBannerHeadline = _cursor.getString(_cursorbottombannerHeadline);
                            }

                            final String _BottomBannerText;
                            if (_cursor.isNull(_cursorbottombannerText)) {
                                _BottomBannerText = null;
                            } else {
                                _BottomBannerText = _cursor.getString(_cursorbottombannerText);
                            }

                            final String _BottomBannerImage;
                            if (_cursor.isNull(_cursorbottombannerImageUrl)) {
                                _BottomBannerImage = null;
                            } else {
                                _BottomBannerImage = _cursor.getString(_cursorbottombannerImageUrl);
                            }

                            // NULL, 0 and non-zero map to null, false and true respectively.
                            final Boolean _BottomBannerAlwaysShow;
                            final Integer _tmp_4;
                            if (_cursor.isNull(_cursorbottombannerAlwaysShow)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getInt(_cursorbottombannerAlwaysShow);
                            }
                            if (_tmp_4 == null) {
                                _BottomBannerAlwaysShow = null;
                            } else {
                                _BottomBannerAlwaysShow = _tmp_4 != 0;
                            }

                            final String _BottomBannerDateStart;
                            if (_cursor.isNull(_cursorbottombannerDateStart)) {
                                _BottomBannerDateStart = null;
                            } else {
                                _BottomBannerDateStart = _cursor.getString(_cursorbottombannerDateStart);
                            }

                            final String _BottomBannerDateEnd;
                            if (_cursor.isNull(_cursorbottombannerDateEnd)) {
                                _BottomBannerDateEnd = null;
                            } else {
                                _BottomBannerDateEnd = _cursor.getString(_cursorbottombannerDateEnd);
                            }

                            final String _BottomBannerDateStartTime;
                            if (_cursor.isNull(_cursorbottombannerDateStartTime)) {
                                _BottomBannerDateStartTime = null;
                            } else {
                                _BottomBannerDateStartTime = _cursor.getString(_cursorbottombannerDateStartTime);
                            }

                            final String _BottomBannerDateEndTime;
                            if (_cursor.isNull(_cursorbottombannerDateEndTime)) {
                                _BottomBannerDateEndTime = null;
                            } else {
                                _BottomBannerDateEndTime = _cursor.getString(_cursorbottombannerDateEndTime);
                            }
                            _tmpBottomBanner = new Facility.BottomBanner(_BottomBannerHeadline, _BottomBannerText, _BottomBannerImage, _BottomBannerAlwaysShow,
                                    _BottomBannerDateStart, _BottomBannerDateEnd, _BottomBannerDateStartTime, _BottomBannerDateEndTime);
                        } else {
                            _tmpBottomBanner = null;
                        }
                        // Uses the same constructor order as getFacilitiesByIds; the two must
                        // change together.
                        _item = new Facility(_tmpId,_tmpName,_tmpCommonName,_tmpAddress1,_tmpCity,_tmpZip,_tmpPhone,_tmpEmail,_tmpStateName,_tmpStateAbbreviation,_tmpAirportCode,_tmpAirportId,_tmpAirportName,_tmpMarketId,_tmpMarketName,_tmpLatitude,_tmpLongitude,_tmpGpsId,_tmpHasParkings,_tmpSortOrder,_tmpVisible,_tmpAirportLatitude,_tmpAirportLongitude,_tmpPickMeUpEnabled,_tmpNotification,_tmpShuttleStatement,_tmpShowFastShuttleIcon,_tmpShuttleWaitTimes,_tmpShuttleOnCallHours,_tmpReserveButtonText,_tmpPinUrl,_tmpArrivalInfo,_tmpPickupInfo,_tmpBottomBanner);
                        _result.add(_item);
                    }
                    // Returns all rows, never null.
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
    public LiveData getFacilitiesByAirport(final int id) {
        // Looks up one Airport by its id. The placeholder on the left of = compares the same way
        // as id = ?. SQLite table names are not case-sensitive, so AIRPORT refers to the Airport
        // table.
        final String _sql = "SELECT * FROM AIRPORT WHERE ? = id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int id is widened to long for binding, and there is no null case.
        _statement.bindLong(_argIndex, id);
        // Re-runs whenever the named table changes, and emits the single matching Airport or null.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"AIRPORT"}, false, new Callable<Airport>() {
            @Override
            public Airport call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfComingSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "comingSoon");
                    final int _cursorIndexOfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "facilities");
                    final Airport _result;
                    // If more than one row matched, only the first one would be mapped.
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpCode;
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final boolean _tmpComingSoon;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfComingSoon);
                        _tmpComingSoon = _tmp != 0;
                        final List _tmpFacilities;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfFacilities)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfFacilities);
                        }
                        // The facilities text is decoded exactly as in getFacilitiesCache.
                        _tmpFacilities = FacilityConverter.toAirportFacilities(_tmp_1);
                        _result = new Airport(_tmpId,_tmpName,_tmpCode,_tmpLatitude,_tmpLongitude,_tmpComingSoon,_tmpFacilities);
                    } else {
                        // An id with no row makes the LiveData emit null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the one-argument statement back to Room's pool.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData getFacility(final int id) {
        // Fetches one Facility by id. The mapping that follows is the same as in the list readers,
        // applied to a single row.
        final String _sql = "SELECT * FROM Facility WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound once and stays fixed for this LiveData.
        _statement.bindLong(_argIndex, id);
        // Re-runs after any write to the Facility table, not only after a write to this particular
        // id.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"Facility"}, false, new Callable<Facility>() {
            @Override
            public Facility call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCommonName = CursorUtil.getColumnIndexOrThrow(_cursor, "commonName");
                    final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
                    final int _cursorIndexOfStateAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbreviation");
                    final int _cursorIndexOfAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airportCode");
                    final int _cursorIndexOfAirportId = CursorUtil.getColumnIndexOrThrow(_cursor, "airportID");
                    final int _cursorIndexOfAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "airportName");
                    final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
                    final int _cursorIndexOfMarketName = CursorUtil.getColumnIndexOrThrow(_cursor, "marketName");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfGpsId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsID");
                    final int _cursorIndexOfHasParkings = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFacilityParking");
                    final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
                    final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
                    final int _cursorIndexOfAirportLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "airportLatitude");
                    final int _cursorIndexOfAirportLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "airportLongitude");
                    final int _cursorIndexOfPickMeUpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pickMeUpEnabled");
                    final int _cursorIndexOfShuttleStatement = CursorUtil.getColumnIndexOrThrow(_cursor, "shuttleStatement");
                    final int _cursorIndexOfShowFastShuttleIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "showFastShuttleIcon");
                    final int _cursorIndexOfShuttleWaitTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "shuttleWaitTimes");
                    final int _cursorIndexOfShuttleOnCallHours = CursorUtil.getColumnIndexOrThrow(_cursor, "shuttleOnCallHours");
                    final int _cursorIndexOfReserveButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "reserveButtonText");
                    final int _cursorIndexOfPinUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pinUrl");
                    final int _cursornotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_title");
                    final int _cursornotificationMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_message");
                    final int _cursorarrivalHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_headline");
                    final int _cursorarrivalText = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_text");
                    final int _cursorarrivalImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_image_url");
                    final int _cursorpickupHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_headline");
                    final int _cursorpickupText = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_text");
                    final int _cursorpickupImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_image_url");
                    final int _cursorbottombannerHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_headline");
                    final int _cursorbottombannerText = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_text");
                    final int _cursorbottombannerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_image_url");
                    final int _cursorbottombannerAlwaysShow = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_always_show");
                    final int _cursorbottombannerDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_date_start");
                    final int _cursorbottombannerDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_date_end");
                    final int _cursorbottombannerDateStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_date_start_time");
                    final int _cursorbottombannerDateEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_date_end_time");

                    final Facility _result;
                    // Only the first row is mapped; with no row, the result below is null.
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpCommonName;
                        if (_cursor.isNull(_cursorIndexOfCommonName)) {
                            _tmpCommonName = null;
                        } else {
                            _tmpCommonName = _cursor.getString(_cursorIndexOfCommonName);
                        }
                        final String _tmpAddress1;
                        if (_cursor.isNull(_cursorIndexOfAddress1)) {
                            _tmpAddress1 = null;
                        } else {
                            _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final String _tmpZip;
                        if (_cursor.isNull(_cursorIndexOfZip)) {
                            _tmpZip = null;
                        } else {
                            _tmpZip = _cursor.getString(_cursorIndexOfZip);
                        }
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        final String _tmpStateName;
                        if (_cursor.isNull(_cursorIndexOfStateName)) {
                            _tmpStateName = null;
                        } else {
                            _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
                        }
                        final String _tmpStateAbbreviation;
                        if (_cursor.isNull(_cursorIndexOfStateAbbreviation)) {
                            _tmpStateAbbreviation = null;
                        } else {
                            _tmpStateAbbreviation = _cursor.getString(_cursorIndexOfStateAbbreviation);
                        }
                        final String _tmpAirportCode;
                        if (_cursor.isNull(_cursorIndexOfAirportCode)) {
                            _tmpAirportCode = null;
                        } else {
                            _tmpAirportCode = _cursor.getString(_cursorIndexOfAirportCode);
                        }
                        final int _tmpAirportId;
                        _tmpAirportId = _cursor.getInt(_cursorIndexOfAirportId);
                        final String _tmpAirportName;

                        if (_cursor.isNull(_cursorIndexOfAirportName)) {
                            _tmpAirportName = null;
                        } else {
                            _tmpAirportName = _cursor.getString(_cursorIndexOfAirportName);
                        }
                        final int _tmpMarketId;
                        _tmpMarketId = _cursor.getInt(_cursorIndexOfMarketId);
                        final String _tmpMarketName;
                        if (_cursor.isNull(_cursorIndexOfMarketName)) {
                            _tmpMarketName = null;
                        } else {
                            _tmpMarketName = _cursor.getString(_cursorIndexOfMarketName);
                        }
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final int _tmpGpsId;
                        _tmpGpsId = _cursor.getInt(_cursorIndexOfGpsId);
                        final boolean _tmpHasParkings;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHasParkings);
                        _tmpHasParkings = _tmp != 0;

                        final int _tmpSortOrder;
                        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                        final boolean _tmpVisible;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
                        _tmpVisible = _tmp_1 != 0;

                        final double _tmpAirportLatitude;
                        _tmpAirportLatitude = _cursor.getDouble(_cursorIndexOfAirportLatitude);
                        final double _tmpAirportLongitude;
                        _tmpAirportLongitude = _cursor.getDouble(_cursorIndexOfAirportLongitude);

                        final boolean _tmpPickMeUpEnabled;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfPickMeUpEnabled);
                        _tmpPickMeUpEnabled = _tmp_2 != 0;

                        final String _tmpShuttleStatement;
                        if (_cursor.isNull(_cursorIndexOfShuttleStatement)) {
                            _tmpShuttleStatement = null;
                        } else {
                            _tmpShuttleStatement = _cursor.getString(_cursorIndexOfShuttleStatement);
                        }

                        final boolean _tmpShowFastShuttleIcon;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfShowFastShuttleIcon);
                        _tmpShowFastShuttleIcon = _tmp_3 != 0;

                        final String _tmpShuttleWaitTimes;
                        if (_cursor.isNull(_cursorIndexOfShuttleWaitTimes)) {
                            _tmpShuttleWaitTimes = null;
                        } else {
                            _tmpShuttleWaitTimes = _cursor.getString(_cursorIndexOfShuttleWaitTimes);
                        }

                        final String _tmpShuttleOnCallHours;
                        if (_cursor.isNull(_cursorIndexOfShuttleOnCallHours)) {
                            _tmpShuttleOnCallHours = null;
                        } else {
                            _tmpShuttleOnCallHours = _cursor.getString(_cursorIndexOfShuttleOnCallHours);
                        }

                        final String _tmpReserveButtonText;
                        if (_cursor.isNull(_cursorIndexOfReserveButtonText)) {
                            _tmpReserveButtonText = null;
                        } else {
                            _tmpReserveButtonText = _cursor.getString(_cursorIndexOfReserveButtonText);
                        }

                        final String _tmpPinUrl;
                        if (_cursor.isNull(_cursorIndexOfPinUrl)) {
                            _tmpPinUrl = null;
                        } else {
                            _tmpPinUrl = _cursor.getString(_cursorIndexOfPinUrl);
                        }

                        final Facility.Notification _tmpNotification;
                        // As in the list readers, a Notification exists only if at least one of
                        // its two columns is non-null.
                        if ((!_cursor.isNull(_cursornotificationTitle)) || (!_cursor.isNull(_cursornotificationMessage))) {
                            final String _notificationTitle;
                            if (_cursor.isNull(_cursornotificationTitle)) {
                                _notificationTitle = null;
                            } else {
                                _notificationTitle = _cursor.getString(_cursornotificationTitle);
                            }

                            final String _notificationMessage;
                            if (_cursor.isNull(_cursornotificationMessage)) {
                                _notificationMessage = null;
                            } else {
                                _notificationMessage = _cursor.getString(_cursornotificationMessage);
                            }
                            _tmpNotification = new Facility.Notification(_notificationTitle, _notificationMessage);
                        } else {
                            _tmpNotification = null;
                        }

                        final Facility.ArrivalInfo _tmpArrivalInfo;
                        if ((!_cursor.isNull(_cursorarrivalHeadline)) || (!_cursor.isNull(_cursorarrivalText)) || (!_cursor.isNull(_cursorarrivalImageUrl))) {
                            final String _ArrivalInfoHeadline;
                            if (_cursor.isNull(_cursorarrivalHeadline)) {
                                _ArrivalInfoHeadline = null;
                            } else {
                                _ArrivalInfoHeadline = _cursor.getString(_cursorarrivalHeadline);
                            }

                            final String _ArrivalInfoText;
                            if (_cursor.isNull(_cursorarrivalText)) {
                                _ArrivalInfoText = null;
                            } else {
                                _ArrivalInfoText = _cursor.getString(_cursorarrivalText);
                            }

                            final String _ArrivalInfoImage;
                            if (_cursor.isNull(_cursorarrivalImageUrl)) {
                                _ArrivalInfoImage = null;
                            } else {
                                _ArrivalInfoImage = _cursor.getString(_cursorarrivalImageUrl);
                            }
                            _tmpArrivalInfo = new Facility.ArrivalInfo(_ArrivalInfoHeadline, _ArrivalInfoText, _ArrivalInfoImage);
                        } else {
                            _tmpArrivalInfo = null;
                        }

                        final Facility.PickupInfo _tmpPickupInfo;
                        if ((!_cursor.isNull(_cursorpickupHeadline)) || (!_cursor.isNull(_cursorpickupText)) || (!_cursor.isNull(_cursorpickupImageUrl))) {
                            final String _PickupInfoHeadline;
                            if (_cursor.isNull(_cursorpickupHeadline)) {
                                _PickupInfoHeadline = null;
                            } else {
                                _PickupInfoHeadline = _cursor.getString(_cursorpickupHeadline);
                            }

                            final String _PickupInfoText;
                            if (_cursor.isNull(_cursorpickupText)) {
                                _PickupInfoText = null;
                            } else {
                                _PickupInfoText = _cursor.getString(_cursorpickupText);
                            }

                            final String _PickupInfoImage;
                            if (_cursor.isNull(_cursorpickupImageUrl)) {
                                _PickupInfoImage = null;
                            } else {
                                _PickupInfoImage = _cursor.getString(_cursorpickupImageUrl);
                            }
                            _tmpPickupInfo = new Facility.PickupInfo(_PickupInfoHeadline, _PickupInfoText, _PickupInfoImage);
                        } else {
                            _tmpPickupInfo = null;
                        }

                        final Facility.BottomBanner _tmpBottomBanner;
                        // The banner is rebuilt when any one of its eight columns holds a value.
                        if ((!_cursor.isNull(_cursorbottombannerHeadline)) || (!_cursor.isNull(_cursorbottombannerText))
                                || (!_cursor.isNull(_cursorbottombannerImageUrl)) || (!_cursor.isNull(_cursorbottombannerAlwaysShow))
                                || (!_cursor.isNull(_cursorbottombannerDateStart)) || (!_cursor.isNull(_cursorbottombannerDateEnd))
                                || (!_cursor.isNull(_cursorbottombannerDateStartTime)) || (!_cursor.isNull(_cursorbottombannerDateEndTime))) {
                            final String _BottomBannerHeadline;
                            if (_cursor.isNull(_cursorbottombannerHeadline)) {
                                _BottomBannerHeadline = null;
                            } else {
                                _BottomBannerHeadline = _cursor.getString(_cursorbottombannerHeadline);
                            }

                            final String _BottomBannerText;
                            if (_cursor.isNull(_cursorbottombannerText)) {
                                _BottomBannerText = null;
                            } else {
                                _BottomBannerText = _cursor.getString(_cursorbottombannerText);
                            }

                            final String _BottomBannerImage;
                            if (_cursor.isNull(_cursorbottombannerImageUrl)) {
                                _BottomBannerImage = null;
                            } else {
                                _BottomBannerImage = _cursor.getString(_cursorbottombannerImageUrl);
                            }

                            final Boolean _BottomBannerAlwaysShow;
                            final Integer _tmp_4;
                            if (_cursor.isNull(_cursorbottombannerAlwaysShow)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getInt(_cursorbottombannerAlwaysShow);
                            }
                            if (_tmp_4 == null) {
                                _BottomBannerAlwaysShow = null;
                            } else {
                                _BottomBannerAlwaysShow = _tmp_4 != 0;
                            }

                            final String _BottomBannerDateStart;
                            if (_cursor.isNull(_cursorbottombannerDateStart)) {
                                _BottomBannerDateStart = null;
                            } else {
                                _BottomBannerDateStart = _cursor.getString(_cursorbottombannerDateStart);
                            }

                            final String _BottomBannerDateEnd;
                            if (_cursor.isNull(_cursorbottombannerDateEnd)) {
                                _BottomBannerDateEnd = null;
                            } else {
                                _BottomBannerDateEnd = _cursor.getString(_cursorbottombannerDateEnd);
                            }

                            final String _BottomBannerDateStartTime;
                            if (_cursor.isNull(_cursorbottombannerDateStartTime)) {
                                _BottomBannerDateStartTime = null;
                            } else {
                                _BottomBannerDateStartTime = _cursor.getString(_cursorbottombannerDateStartTime);
                            }

                            final String _BottomBannerDateEndTime;
                            if (_cursor.isNull(_cursorbottombannerDateEndTime)) {
                                _BottomBannerDateEndTime = null;
                            } else {
                                _BottomBannerDateEndTime = _cursor.getString(_cursorbottombannerDateEndTime);
                            }
                            _tmpBottomBanner = new Facility.BottomBanner(_BottomBannerHeadline, _BottomBannerText, _BottomBannerImage, _BottomBannerAlwaysShow,
                                    _BottomBannerDateStart, _BottomBannerDateEnd, _BottomBannerDateStartTime, _BottomBannerDateEndTime);
                        } else {
                            _tmpBottomBanner = null;
                        }
                        // The constructor order matches the other Facility readers, with the
                        // Notification after pickMeUpEnabled.
                        _result = new Facility(_tmpId,_tmpName,_tmpCommonName,_tmpAddress1,_tmpCity,_tmpZip,_tmpPhone,_tmpEmail,_tmpStateName,_tmpStateAbbreviation,_tmpAirportCode,_tmpAirportId,_tmpAirportName,_tmpMarketId,_tmpMarketName,_tmpLatitude,_tmpLongitude,_tmpGpsId,_tmpHasParkings,_tmpSortOrder,_tmpVisible,_tmpAirportLatitude,_tmpAirportLongitude,_tmpPickMeUpEnabled,_tmpNotification,_tmpShuttleStatement,_tmpShowFastShuttleIcon,_tmpShuttleWaitTimes,_tmpShuttleOnCallHours, _tmpReserveButtonText, _tmpPinUrl, _tmpArrivalInfo, _tmpPickupInfo, _tmpBottomBanner);
                    } else {
                        // No facility with this id means the LiveData emits null.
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
    public LiveData getFacilityHistory(final int gpsId) {
        // Selects facilities by their gpsID column rather than by id.
        final String _sql = "SELECT * FROM Facility WHERE gpsID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // gpsId is widened to long for the single argument slot.
        _statement.bindLong(_argIndex, gpsId);
        // Re-runs whenever the Facility table changes.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"Facility"}, false, new Callable<Facility>() {
            @Override
            public Facility call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCommonName = CursorUtil.getColumnIndexOrThrow(_cursor, "commonName");
                    final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateName");
                    final int _cursorIndexOfStateAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "stateAbbreviation");
                    final int _cursorIndexOfAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airportCode");
                    final int _cursorIndexOfAirportId = CursorUtil.getColumnIndexOrThrow(_cursor, "airportID");
                    final int _cursorIndexOfAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "airportName");
                    final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
                    final int _cursorIndexOfMarketName = CursorUtil.getColumnIndexOrThrow(_cursor, "marketName");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfGpsId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsID");
                    final int _cursorIndexOfHasParkings = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFacilityParking");
                    final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
                    final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
                    final int _cursorIndexOfAirportLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "airportLatitude");
                    final int _cursorIndexOfAirportLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "airportLongitude");
                    final int _cursorIndexOfPickMeUpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pickMeUpEnabled");
                    final int _cursorIndexOfShuttleStatement = CursorUtil.getColumnIndexOrThrow(_cursor, "shuttleStatement");
                    final int _cursorIndexOfShowFastShuttleIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "showFastShuttleIcon");
                    final int _cursorIndexOfShuttleWaitTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "shuttleWaitTimes");
                    final int _cursorIndexOfShuttleOnCallHours = CursorUtil.getColumnIndexOrThrow(_cursor, "shuttleOnCallHours");
                    final int _cursorIndexOfReserveButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "reserveButtonText");
                    final int _cursorIndexOfPinUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pinUrl");
                    final int _cursornotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_title");
                    final int _cursornotificationMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_message");
                    final int _cursorarrivalHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_headline");
                    final int _cursorarrivalText = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_text");
                    final int _cursorarrivalImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_image_url");
                    final int _cursorpickupHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_headline");
                    final int _cursorpickupText = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_text");
                    final int _cursorpickupImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_image_url");
                    final int _cursorbottombannerHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_headline");
                    final int _cursorbottombannerText = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_text");
                    final int _cursorbottombannerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_image_url");
                    final int _cursorbottombannerAlwaysShow = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_always_show");
                    final int _cursorbottombannerDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_date_start");
                    final int _cursorbottombannerDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_date_end");
                    final int _cursorbottombannerDateStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_date_start_time");
                    final int _cursorbottombannerDateEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_banner_date_end_time");
                    final Facility _result;
                    // Only the first matching row is mapped. If several facilities share one
                    // gpsID, which one comes back depends on SQLite's row order, because the query
                    // has no ORDER BY.
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpCommonName;
                        if (_cursor.isNull(_cursorIndexOfCommonName)) {
                            _tmpCommonName = null;
                        } else {
                            _tmpCommonName = _cursor.getString(_cursorIndexOfCommonName);
                        }
                        final String _tmpAddress1;
                        if (_cursor.isNull(_cursorIndexOfAddress1)) {
                            _tmpAddress1 = null;
                        } else {
                            _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final String _tmpZip;
                        if (_cursor.isNull(_cursorIndexOfZip)) {
                            _tmpZip = null;
                        } else {
                            _tmpZip = _cursor.getString(_cursorIndexOfZip);
                        }
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        final String _tmpStateName;
                        if (_cursor.isNull(_cursorIndexOfStateName)) {
                            _tmpStateName = null;
                        } else {
                            _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
                        }
                        final String _tmpStateAbbreviation;
                        if (_cursor.isNull(_cursorIndexOfStateAbbreviation)) {
                            _tmpStateAbbreviation = null;
                        } else {
                            _tmpStateAbbreviation = _cursor.getString(_cursorIndexOfStateAbbreviation);
                        }
                        final String _tmpAirportCode;
                        if (_cursor.isNull(_cursorIndexOfAirportCode)) {
                            _tmpAirportCode = null;
                        } else {
                            _tmpAirportCode = _cursor.getString(_cursorIndexOfAirportCode);
                        }
                        final int _tmpAirportId;
                        _tmpAirportId = _cursor.getInt(_cursorIndexOfAirportId);
                        final String _tmpAirportName;
                        if (_cursor.isNull(_cursorIndexOfAirportName)) {
                            _tmpAirportName = null;
                        } else {
                            _tmpAirportName = _cursor.getString(_cursorIndexOfAirportName);
                        }
                        final int _tmpMarketId;
                        _tmpMarketId = _cursor.getInt(_cursorIndexOfMarketId);
                        final String _tmpMarketName;
                        if (_cursor.isNull(_cursorIndexOfMarketName)) {
                            _tmpMarketName = null;
                        } else {
                            _tmpMarketName = _cursor.getString(_cursorIndexOfMarketName);
                        }
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final int _tmpGpsId;
                        _tmpGpsId = _cursor.getInt(_cursorIndexOfGpsId);
                        final boolean _tmpHasParkings;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHasParkings);
                        _tmpHasParkings = _tmp != 0;
                        final int _tmpSortOrder;
                        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                        final boolean _tmpVisible;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
                        _tmpVisible = _tmp_1 != 0;
                        final double _tmpAirportLatitude;
                        _tmpAirportLatitude = _cursor.getDouble(_cursorIndexOfAirportLatitude);
                        final double _tmpAirportLongitude;
                        _tmpAirportLongitude = _cursor.getDouble(_cursorIndexOfAirportLongitude);
                        final boolean _tmpPickMeUpEnabled;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfPickMeUpEnabled);
                        _tmpPickMeUpEnabled = _tmp_2 != 0;
                        final String _tmpShuttleStatement;
                        if (_cursor.isNull(_cursorIndexOfShuttleStatement)) {
                            _tmpShuttleStatement = null;
                        } else {
                            _tmpShuttleStatement = _cursor.getString(_cursorIndexOfShuttleStatement);
                        }
                        final boolean _tmpShowFastShuttleIcon;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfShowFastShuttleIcon);
                        _tmpShowFastShuttleIcon = _tmp_3 != 0;
                        final String _tmpShuttleWaitTimes;
                        if (_cursor.isNull(_cursorIndexOfShuttleWaitTimes)) {
                            _tmpShuttleWaitTimes = null;
                        } else {
                            _tmpShuttleWaitTimes = _cursor.getString(_cursorIndexOfShuttleWaitTimes);
                        }
                        final String _tmpShuttleOnCallHours;
                        if (_cursor.isNull(_cursorIndexOfShuttleOnCallHours)) {
                            _tmpShuttleOnCallHours = null;
                        } else {
                            _tmpShuttleOnCallHours = _cursor.getString(_cursorIndexOfShuttleOnCallHours);
                        }
                        final String _tmpReserveButtonText;
                        if (_cursor.isNull(_cursorIndexOfReserveButtonText)) {
                            _tmpReserveButtonText = null;
                        } else {
                            _tmpReserveButtonText = _cursor.getString(_cursorIndexOfReserveButtonText);
                        }
                        final String _tmpPinUrl;
                        if (_cursor.isNull(_cursorIndexOfPinUrl)) {
                            _tmpPinUrl = null;
                        } else {
                            _tmpPinUrl = _cursor.getString(_cursorIndexOfPinUrl);
                        }
                        final Facility.Notification _tmpNotification;
                        // Same rule as the other readers: the Notification is null unless its
                        // title or message column holds a value.
                        if ((!_cursor.isNull(_cursornotificationTitle)) || (!_cursor.isNull(_cursornotificationMessage))) {
                            final String _notificationTitle;
                            if (_cursor.isNull(_cursornotificationTitle)) {
                                _notificationTitle = null;
                            } else {
                                _notificationTitle = _cursor.getString(_cursornotificationTitle);
                            }

                            final String _notificationMessage;
                            if (_cursor.isNull(_cursornotificationMessage)) {
                                _notificationMessage = null;
                            } else {
                                _notificationMessage = _cursor.getString(_cursornotificationMessage);
                            }
                            _tmpNotification = new Facility.Notification(_notificationTitle, _notificationMessage);
                        } else {
                            _tmpNotification = null;
                        }

                        final Facility.ArrivalInfo _tmpArrivalInfo;
                        if ((!_cursor.isNull(_cursorarrivalHeadline)) || (!_cursor.isNull(_cursorarrivalText)) || (!_cursor.isNull(_cursorarrivalImageUrl))) {
                            final String _ArrivalInfoHeadline;
                            if (_cursor.isNull(_cursorarrivalHeadline)) {
                                _ArrivalInfoHeadline = null;
                            } else {
                                _ArrivalInfoHeadline = _cursor.getString(_cursorarrivalHeadline);
                            }

                            final String _ArrivalInfoText;
                            if (_cursor.isNull(_cursorarrivalText)) {
                                _ArrivalInfoText = null;
                            } else {
                                _ArrivalInfoText = _cursor.getString(_cursorarrivalText);
                            }

                            final String _ArrivalInfoImage;
                            if (_cursor.isNull(_cursorarrivalImageUrl)) {
                                _ArrivalInfoImage = null;
                            } else {
                                _ArrivalInfoImage = _cursor.getString(_cursorarrivalImageUrl);
                            }
                            _tmpArrivalInfo = new Facility.ArrivalInfo(_ArrivalInfoHeadline, _ArrivalInfoText, _ArrivalInfoImage);
                        } else {
                            _tmpArrivalInfo = null;
                        }

                        final Facility.PickupInfo _tmpPickupInfo;
                        if ((!_cursor.isNull(_cursorpickupHeadline)) || (!_cursor.isNull(_cursorpickupText)) || (!_cursor.isNull(_cursorpickupImageUrl))) {
                            final String _PickupInfoHeadline;
                            if (_cursor.isNull(_cursorpickupHeadline)) {
                                _PickupInfoHeadline = null;
                            } else {
                                _PickupInfoHeadline = _cursor.getString(_cursorpickupHeadline);
                            }

                            final String _PickupInfoText;
                            if (_cursor.isNull(_cursorpickupText)) {
                                _PickupInfoText = null;
                            } else {
                                _PickupInfoText = _cursor.getString(_cursorpickupText);
                            }

                            final String _PickupInfoImage;
                            if (_cursor.isNull(_cursorpickupImageUrl)) {
                                _PickupInfoImage = null;
                            } else {
                                _PickupInfoImage = _cursor.getString(_cursorpickupImageUrl);
                            }
                            _tmpPickupInfo = new Facility.PickupInfo(_PickupInfoHeadline, _PickupInfoText, _PickupInfoImage);
                        } else {
                            _tmpPickupInfo = null;
                        }

                        final Facility.BottomBanner _tmpBottomBanner;
                        // The banner is present if any of its eight columns is non-null.
                        if ((!_cursor.isNull(_cursorbottombannerHeadline)) || (!_cursor.isNull(_cursorbottombannerText))
                                || (!_cursor.isNull(_cursorbottombannerImageUrl)) || (!_cursor.isNull(_cursorbottombannerAlwaysShow))
                                || (!_cursor.isNull(_cursorbottombannerDateStart)) || (!_cursor.isNull(_cursorbottombannerDateEnd))
                                || (!_cursor.isNull(_cursorbottombannerDateStartTime)) || (!_cursor.isNull(_cursorbottombannerDateEndTime))) {
                            final String _BottomBannerHeadline;
                            if (_cursor.isNull(_cursorbottombannerHeadline)) {
                                _BottomBannerHeadline = null;
                            } else {
                                _BottomBannerHeadline = _cursor.getString(_cursorbottombannerHeadline);
                            }

                            final String _BottomBannerText;
                            if (_cursor.isNull(_cursorbottombannerText)) {
                                _BottomBannerText = null;
                            } else {
                                _BottomBannerText = _cursor.getString(_cursorbottombannerText);
                            }

                            final String _BottomBannerImage;
                            if (_cursor.isNull(_cursorbottombannerImageUrl)) {
                                _BottomBannerImage = null;
                            } else {
                                _BottomBannerImage = _cursor.getString(_cursorbottombannerImageUrl);
                            }

                            final Boolean _BottomBannerAlwaysShow;
                            final Integer _tmp_4;
                            if (_cursor.isNull(_cursorbottombannerAlwaysShow)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getInt(_cursorbottombannerAlwaysShow);
                            }
                            if (_tmp_4 == null) {
                                _BottomBannerAlwaysShow = null;
                            } else {
                                _BottomBannerAlwaysShow = _tmp_4 != 0;
                            }

                            final String _BottomBannerDateStart;
                            if (_cursor.isNull(_cursorbottombannerDateStart)) {
                                _BottomBannerDateStart = null;
                            } else {
                                _BottomBannerDateStart = _cursor.getString(_cursorbottombannerDateStart);
                            }

                            final String _BottomBannerDateEnd;
                            if (_cursor.isNull(_cursorbottombannerDateEnd)) {
                                _BottomBannerDateEnd = null;
                            } else {
                                _BottomBannerDateEnd = _cursor.getString(_cursorbottombannerDateEnd);
                            }

                            final String _BottomBannerDateStartTime;
                            if (_cursor.isNull(_cursorbottombannerDateStartTime)) {
                                _BottomBannerDateStartTime = null;
                            } else {
                                _BottomBannerDateStartTime = _cursor.getString(_cursorbottombannerDateStartTime);
                            }

                            final String _BottomBannerDateEndTime;
                            if (_cursor.isNull(_cursorbottombannerDateEndTime)) {
                                _BottomBannerDateEndTime = null;
                            } else {
                                _BottomBannerDateEndTime = _cursor.getString(_cursorbottombannerDateEndTime);
                            }
                            _tmpBottomBanner = new Facility.BottomBanner(_BottomBannerHeadline, _BottomBannerText, _BottomBannerImage, _BottomBannerAlwaysShow,
                                    _BottomBannerDateStart, _BottomBannerDateEnd, _BottomBannerDateStartTime, _BottomBannerDateEndTime);
                        } else {
                            _tmpBottomBanner = null;
                        }
                        // Uses the same argument order as the other three Facility constructors in
                        // this class.
                        _result = new Facility(_tmpId,_tmpName,_tmpCommonName,_tmpAddress1,_tmpCity,_tmpZip,_tmpPhone,_tmpEmail,_tmpStateName,_tmpStateAbbreviation,_tmpAirportCode,_tmpAirportId,_tmpAirportName,_tmpMarketId,_tmpMarketName,_tmpLatitude,_tmpLongitude,_tmpGpsId,_tmpHasParkings,_tmpSortOrder,_tmpVisible,_tmpAirportLatitude,_tmpAirportLongitude,_tmpPickMeUpEnabled,_tmpNotification,_tmpShuttleStatement,_tmpShowFastShuttleIcon,_tmpShuttleWaitTimes,_tmpShuttleOnCallHours,_tmpReserveButtonText,_tmpPinUrl,_tmpArrivalInfo, _tmpPickupInfo, _tmpBottomBanner);
                    } else {
                        // No facility with this gpsID gives a null emission.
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
    public LiveData getFacilityPoints(final int facilityId) {
        // Fetches the points row for one facility.
        final String _sql = "SELECT * FROM FacilityPoints WHERE facilityId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // facilityId is bound once and fixed for the life of this LiveData.
        _statement.bindLong(_argIndex, facilityId);
        // Only changes to FacilityPoints trigger a re-read, so writes to Facility don't re-run
        // this query.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"FacilityPoints"}, false, new Callable<FacilityPoints>() {
            @Override
            public FacilityPoints call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityId");
                    final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
                    final FacilityPoints _result;
                    // If several rows matched, only the first would be used.
                    if(_cursor.moveToFirst()) {
                        final int _tmpFacilityId;
                        _tmpFacilityId = _cursor.getInt(_cursorIndexOfFacilityId);
                        final List _tmpInfo;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfInfo)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfInfo);
                        }
                        // toPointsInfo decodes the text column back into the info list. A NULL
                        // column reaches it as null, and that converter decides the result.
                        _tmpInfo = FacilityPointsInfoConverter.toPointsInfo(_tmp);
                        _result = new FacilityPoints(_tmpFacilityId,_tmpInfo);
                    } else {
                        // With no points stored for the facility, the LiveData emits null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled statement once the Callable is finalized.
                _statement.release();
            }
        });
    }
    // The converters here are called through static methods, so no converter instances are needed;
    // the empty list tells Room there are none to supply.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }
}
