/*
 * Returns the LookupDao built by DatabaseComponent.providePaymentDao(tpsDb), throwing
 * NullPointerException via checkNotNullFromProvides on null.
 */
package di;

import com.selnofen.tpscustomer.db.LookupDao;
import com.selnofen.tpscustomer.db.TpsDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PaymentDaoProvider implements Factory {
    public static LookupDao providePaymentDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (LookupDao) Preconditions.checkNotNullFromProvides(databaseComponent.providePaymentDao(tpsDb));
    }
}
