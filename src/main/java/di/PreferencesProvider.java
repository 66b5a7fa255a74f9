/*
 * Passes preferenceStorage to AppComponent.providePreferences and returns a LoginTracker, with
 * checkNotNullFromProvides rejecting a null result.
 */
package di;

import app.session.PreferenceStorage;

import login.LoginTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PreferencesProvider implements Factory {
    public static LoginTracker providePreferences(AppComponent appComponent, PreferenceStorage preferenceStorage) {
        return (LoginTracker) Preconditions.checkNotNullFromProvides(appComponent.providePreferences(preferenceStorage));
    }
}
