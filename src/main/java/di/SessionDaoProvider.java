/*
 * Returns the StateDao built by DatabaseComponent.provideSessionDao(tpsDb), throwing
 * NullPointerException via checkNotNullFromProvides on null.
 */
package di;

import com.selnofen.tpscustomer.db.StateDao;
import com.selnofen.tpscustomer.db.TpsDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SessionDaoProvider implements Factory {
    public static StateDao provideSessionDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (StateDao) Preconditions.checkNotNullFromProvides(databaseComponent.provideSessionDao(tpsDb));
    }
}
