/*
 * Returns ApiComponent.provideConfigString(), with checkNotNullFromProvides throwing
 * NullPointerException if it is null.
 */
package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ConfigStringProvider implements Factory {
    public static String provideConfigString(ApiComponent apiComponent) {
        return (String) Preconditions.checkNotNullFromProvides(apiComponent.provideConfigString());
    }
}
