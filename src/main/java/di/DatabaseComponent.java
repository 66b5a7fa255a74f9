/*
 * Opens the app's Room database once and hands out its DAOs. Every DAO provider takes the
 * singleton TpsDb, so all DAOs share one database and its connections. The DAO providers
 * themselves are unscoped and ask TpsDb again on each injection.
 */
package di;

import android.content.Context;

import androidx.room.Room;

import javax.inject.Singleton;

import com.selnofen.tpscustomer.db.AccountDao;
import com.selnofen.tpscustomer.db.AppSettingsDao;
import com.selnofen.tpscustomer.db.CouponDao;
import com.selnofen.tpscustomer.db.CustomerDao;
import com.selnofen.tpscustomer.db.CustomerRecordDao;
import com.selnofen.tpscustomer.db.FacilityDao;
import com.selnofen.tpscustomer.db.LookupDao;
import com.selnofen.tpscustomer.db.ParkingDao;
import com.selnofen.tpscustomer.db.ParkingDataDao;
import com.selnofen.tpscustomer.db.ReservationDao;
import com.selnofen.tpscustomer.db.StateDao;
import com.selnofen.tpscustomer.db.TpsDb;
import com.selnofen.tpscustomer.db.TransactionDao;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The Room database and its DAOs.
 */
@Module
@InstallIn(SingletonComponent.class)
public class DatabaseComponent {
    @Provides
    @Singleton
    public TpsDb provideTpsDb(Context context) {
        // Builds the database file "tps.db" in the app's private storage; Room opens it on the
        // first query, and since allowMainThreadQueries is not set, queries on the main thread
        // throw IllegalStateException. The @Singleton scope matters: a second builder on the same
        // file would open another connection pool.
        return Room.databaseBuilder(context, TpsDb.class, "tps.db").build();
    }

    @Provides
    public AccountDao provideAccountDao(TpsDb tpsDb) {
        return tpsDb.getAccountDao();
    }

    @Provides
    public AppSettingsDao provideAddressDao(TpsDb tpsDb) {
        return tpsDb.getAppSettingsDao();
    }

    @Provides
    public CouponDao provideCardDao(TpsDb tpsDb) {
        return tpsDb.getCouponDao();
    }

    @Provides
    public CustomerRecordDao provideLocationDao(TpsDb tpsDb) {
        return tpsDb.getCustomerRecordDao();
    }

    @Provides
    public ParkingDataDao provideParkingDao(TpsDb tpsDb) {
        return tpsDb.getParkingDataDao();
    }

    @Provides
    public LookupDao providePaymentDao(TpsDb tpsDb) {
        return tpsDb.getLookupDao();
    }

    @Provides
    public TransactionDao provideProfileDao(TpsDb tpsDb) {
        return tpsDb.getTransactionDao();
    }

    @Provides
    public ReservationDao provideReceiptDao(TpsDb tpsDb) {
        return tpsDb.getReservationDao();
    }

    @Provides
    public StateDao provideSessionDao(TpsDb tpsDb) {
        return tpsDb.getStateDao();
    }

    @Provides
    public ParkingDao provideSettingsDao(TpsDb tpsDb) {
        return tpsDb.getParkingDao();
    }

    @Provides
    public CustomerDao provideTransactionDao(TpsDb tpsDb) {
        return tpsDb.getCustomerDao();
    }

    @Provides
    public FacilityDao provideVehicleDao(TpsDb tpsDb) {
        return tpsDb.getFacilityDao();
    }
}
