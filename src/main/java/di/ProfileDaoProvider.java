/*
 * Returns the TransactionDao built by DatabaseComponent.provideProfileDao(tpsDb), throwing
 * NullPointerException via checkNotNullFromProvides on null.
 */
package di;

import com.selnofen.tpscustomer.db.TpsDb;
import com.selnofen.tpscustomer.db.TransactionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProfileDaoProvider implements Factory {
    public static TransactionDao provideProfileDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (TransactionDao) Preconditions.checkNotNullFromProvides(databaseComponent.provideProfileDao(tpsDb));
    }
}
