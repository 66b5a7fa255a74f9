/*
 * Returns AppComponent.provideRemoteConfig() as FirebaseRemoteConfig, with
 * checkNotNullFromProvides throwing NullPointerException on null.
 */
package di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RemoteConfigProvider implements Factory {
    public static FirebaseRemoteConfig provideRemoteConfig(AppComponent appComponent) {
        return (FirebaseRemoteConfig) Preconditions.checkNotNullFromProvides(appComponent.provideRemoteConfig());
    }
}
