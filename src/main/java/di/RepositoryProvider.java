/*
 * Returns the ReservationDataSource that DatabaseComponent.provideRepository builds from tpsDb and
 * customerDao, rejecting a null result with NullPointerException via checkNotNullFromProvides.
 */
package di;

import app.booking.remote.ReservationDataSource;

import com.selnofen.tpscustomer.db.CustomerDao;
import com.selnofen.tpscustomer.db.TpsDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RepositoryProvider implements Factory {
    public static ReservationDataSource provideRepository(DatabaseComponent databaseComponent, TpsDb tpsDb, CustomerDao customerDao) {
        return (ReservationDataSource) Preconditions.checkNotNullFromProvides(databaseComponent.provideRepository(tpsDb, customerDao));
    }
}
