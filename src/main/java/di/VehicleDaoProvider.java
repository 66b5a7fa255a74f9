/*
 * Returns the FacilityDao built by DatabaseComponent.provideVehicleDao(tpsDb), throwing
 * NullPointerException via checkNotNullFromProvides on null.
 */
package di;

import com.selnofen.tpscustomer.db.FacilityDao;
import com.selnofen.tpscustomer.db.TpsDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class VehicleDaoProvider implements Factory {
    public static FacilityDao provideVehicleDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (FacilityDao) Preconditions.checkNotNullFromProvides(databaseComponent.provideVehicleDao(tpsDb));
    }
}
