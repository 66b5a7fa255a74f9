/*
 * Returns the ParkingDataDao built by DatabaseComponent.provideParkingDao(tpsDb), throwing
 * NullPointerException through checkNotNullFromProvides on null.
 */
package di;

import com.selnofen.tpscustomer.db.ParkingDataDao;
import com.selnofen.tpscustomer.db.TpsDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ParkingDaoProvider implements Factory {
    public static ParkingDataDao provideParkingDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (ParkingDataDao) Preconditions.checkNotNullFromProvides(databaseComponent.provideParkingDao(tpsDb));
    }
}
