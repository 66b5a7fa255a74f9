/*
 * Passes context to AppComponent.provideDispatcher and returns the PreferenceStorage it builds,
 * with checkNotNullFromProvides rejecting null.
 */
package di;

import android.content.Context;

import app.session.PreferenceStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DispatcherProvider implements Factory {
    public static PreferenceStorage provideDispatcher(AppComponent appComponent, Context context) {
        return (PreferenceStorage) Preconditions.checkNotNullFromProvides(appComponent.provideDispatcher(context));
    }
}
