/*
 * Passes context to DatabaseComponent.provideTpsDb and returns the TpsDb, with
 * checkNotNullFromProvides throwing NullPointerException on null.
 */
package di;

import android.content.Context;

import com.selnofen.tpscustomer.db.TpsDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TpsDbProvider implements Factory {
    public static TpsDb provideTpsDb(DatabaseComponent databaseComponent, Context context) {
        return (TpsDb) Preconditions.checkNotNullFromProvides(databaseComponent.provideTpsDb(context));
    }
}
