/*
 * Returns the CustomerRecordDao built by DatabaseComponent.provideLocationDao(tpsDb), with
 * checkNotNullFromProvides throwing NullPointerException on null.
 */
package di;

import com.selnofen.tpscustomer.db.CustomerRecordDao;
import com.selnofen.tpscustomer.db.TpsDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocationDaoProvider implements Factory {
    public static CustomerRecordDao provideLocationDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (CustomerRecordDao) Preconditions.checkNotNullFromProvides(databaseComponent.provideLocationDao(tpsDb));
    }
}
