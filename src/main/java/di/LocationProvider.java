/*
 * Passes preferenceStorage to AppComponent.provideLocation and returns RateLimiters, throwing
 * NullPointerException via checkNotNullFromProvides on null.
 */
package di;

import app.session.PreferenceStorage;
import app.util.RateLimiters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocationProvider implements Factory {
    public static RateLimiters provideLocation(AppComponent appComponent, PreferenceStorage preferenceStorage) {
        return (RateLimiters) Preconditions.checkNotNullFromProvides(appComponent.provideLocation(preferenceStorage));
    }
}
