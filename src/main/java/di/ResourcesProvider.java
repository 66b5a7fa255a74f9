/*
 * Passes context to AppComponent.provideUiResources and returns an ExpiryCalculator, with
 * checkNotNullFromProvides rejecting a null result.
 */
package di;

import android.content.Context;

import expiry.ExpiryCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ResourcesProvider implements Factory {
    public static ExpiryCalculator provideUiResources(AppComponent appComponent, Context context) {
        return (ExpiryCalculator) Preconditions.checkNotNullFromProvides(appComponent.provideUiResources(context));
    }
}
