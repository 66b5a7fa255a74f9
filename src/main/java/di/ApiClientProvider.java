/*
 * Passes remoteConfig to AppComponent.provideApiClient and returns the result as FeatureToggles,
 * with NullPointerException from checkNotNullFromProvides on null.
 */
package di;

import app.remoteconfig.FeatureToggles;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ApiClientProvider implements Factory {
    public static FeatureToggles provideApiClient(AppComponent appComponent, FirebaseRemoteConfig remoteConfig) {
        return (FeatureToggles) Preconditions.checkNotNullFromProvides(appComponent.provideApiClient(remoteConfig));
    }
}
