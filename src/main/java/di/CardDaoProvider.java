/*
 * Returns the CouponDao built by DatabaseComponent.provideCardDao(tpsDb), rejecting a null result
 * with NullPointerException via checkNotNullFromProvides.
 */
package di;

import com.selnofen.tpscustomer.db.CouponDao;
import com.selnofen.tpscustomer.db.TpsDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CardDaoProvider implements Factory {
    public static CouponDao provideCardDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (CouponDao) Preconditions.checkNotNullFromProvides(databaseComponent.provideCardDao(tpsDb));
    }
}
