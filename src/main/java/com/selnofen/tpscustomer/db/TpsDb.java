/*
 * The app's database root. Callers reach each table through the abstract DAO getters, which
 * TpsDb_Impl implements. clearAllTables is written out by hand: it deletes the rows of every table
 * named in TABLES inside one transaction. The schema itself is left in place.
 */
package com.selnofen.tpscustomer.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The app's Room database. TpsDb_Impl holds the generated schema and creates each DAO on first
 * use; this class names the DAOs it hands out.
 */
public abstract class TpsDb extends RoomDatabase {

    public abstract AppSettingsDao getAppSettingsDao();

    public abstract CouponDao getCouponDao();

    public abstract ReservationDao getReservationDao();

    public abstract ParkingDataDao getParkingDataDao();

    public abstract StateDao getStateDao();

    public abstract FacilityDao getFacilityDao();

    public abstract LookupDao getLookupDao();

    public abstract AccountDao getAccountDao();

    public abstract CustomerRecordDao getCustomerRecordDao();

    public abstract CustomerDao getCustomerDao();

    public abstract TransactionDao getTransactionDao();

    public abstract ParkingDao getParkingDao();

    /**
     * Another name for getLookupDao, so callers using either name get the same DAO.
     */
    public LookupDao lookupDao() {
        return getLookupDao();
    }

    /**
     * Empties every table of the schema in one transaction (TpsDb_Impl creates the same tables);
     * RoomDatabase declares it and TpsDb_Impl does not implement it.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because deleting every table's rows blocks the
        // calling thread until done.
        assertNotMainThread();
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All tables are emptied together or not at all: if a DELETE throws,
            // setTransactionSuccessful is skipped and endTransaction rolls everything back.
            beginTransaction();
            for (String table : TABLES) {
                // The backticks quote each name, which is needed because "Transaction" is an SQL
                // keyword.
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            // Runs even when a DELETE fails, so the transaction never stays open.
            endTransaction();
        }
    }

    /**
     * Must name every table in the schema: a table left out of this array keeps its rows after
     * clearAllTables.
     */
    private static final String[] TABLES = {"Airport", "AirportContent", "AppSettings", "Benefits",
            "Coupon", "CreditCard", "CustomerToOptIn", "ExpenseProviders", "Facility", "FacilityParking",
            "FacilityPickUpAreas", "FacilityPoints", "GeoFence", "GpsFacility", "LookupApiModel", "Member",
            "OptInEntity", "ParkingTransaction", "Reservation", "ReservationDetails", "State",
            "TierStatusDetails", "Transaction", "Vehicle"};
}
