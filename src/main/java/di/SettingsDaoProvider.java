/*
 * Returns the ParkingDao built by DatabaseComponent.provideSettingsDao(tpsDb), throwing
 * NullPointerException via checkNotNullFromProvides on null.
 */
package di;

import com.selnofen.tpscustomer.db.ParkingDao;
import com.selnofen.tpscustomer.db.TpsDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SettingsDaoProvider implements Factory {
    public static ParkingDao provideSettingsDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (ParkingDao) Preconditions.checkNotNullFromProvides(databaseComponent.provideSettingsDao(tpsDb));
    }
}
