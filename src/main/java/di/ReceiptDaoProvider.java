/*
 * Returns the ReservationDao built by DatabaseComponent.provideReceiptDao(tpsDb), throwing
 * NullPointerException via checkNotNullFromProvides on null.
 */
package di;

import com.selnofen.tpscustomer.db.ReservationDao;
import com.selnofen.tpscustomer.db.TpsDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ReceiptDaoProvider implements Factory {
    public static ReservationDao provideReceiptDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (ReservationDao) Preconditions.checkNotNullFromProvides(databaseComponent.provideReceiptDao(tpsDb));
    }
}
