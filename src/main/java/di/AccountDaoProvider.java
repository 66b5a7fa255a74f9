/*
 * Returns DatabaseComponent.provideAccountDao(tpsDb) as an AccountDao; checkNotNullFromProvides
 * throws NullPointerException if the module method returns null.
 */
package di;

import com.selnofen.tpscustomer.db.AccountDao;
import com.selnofen.tpscustomer.db.TpsDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AccountDaoProvider implements Factory {
    public static AccountDao provideAccountDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (AccountDao) Preconditions.checkNotNullFromProvides(databaseComponent.provideAccountDao(tpsDb));
    }
}
