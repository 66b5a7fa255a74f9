/*
 * Returns AppComponent.provideContext(context), with checkNotNullFromProvides throwing
 * NullPointerException on a null result.
 */
package di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContextProvider implements Factory {
    public static Context provideContext(AppComponent appComponent, Context context) {
        return (Context) Preconditions.checkNotNullFromProvides(appComponent.provideContext(context));
    }
}
