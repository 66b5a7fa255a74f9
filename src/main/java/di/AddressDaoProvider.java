/*
 * Returns the AppSettingsDao produced by DatabaseComponent.provideAddressDao(tpsDb), throwing
 * NullPointerException through checkNotNullFromProvides on a null result.
 */
package di;

import com.selnofen.tpscustomer.db.AppSettingsDao;
import com.selnofen.tpscustomer.db.TpsDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AddressDaoProvider implements Factory {
    public static AppSettingsDao provideAddressDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (AppSettingsDao) Preconditions.checkNotNullFromProvides(databaseComponent.provideAddressDao(tpsDb));
    }
}
