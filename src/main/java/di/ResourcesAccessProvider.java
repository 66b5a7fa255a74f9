/*
 * Passes context to AppComponent.provideResources and returns Resources, throwing
 * NullPointerException via checkNotNullFromProvides on null.
 */
package di;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ResourcesAccessProvider implements Factory {
    public static Resources provideResources(AppComponent appComponent, Context context) {
        return (Resources) Preconditions.checkNotNullFromProvides(appComponent.provideResources(context));
    }
}
