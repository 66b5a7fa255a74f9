/*
 * Returns the CustomerDao built by DatabaseComponent.provideTransactionDao(tpsDb), throwing
 * NullPointerException via checkNotNullFromProvides on null.
 */
package di;

import com.selnofen.tpscustomer.db.CustomerDao;
import com.selnofen.tpscustomer.db.TpsDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TransactionDaoProvider implements Factory {
    public static CustomerDao provideTransactionDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (CustomerDao) Preconditions.checkNotNullFromProvides(databaseComponent.provideTransactionDao(tpsDb));
    }
}
