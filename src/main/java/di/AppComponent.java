package di;

import android.content.Context;
import android.content.res.Resources;

import javax.inject.Singleton;

import app.executors.AppExecutors;
import app.executors.AppExecutorsImpl;
import app.session.PreferenceStorage;
import app.session.UserSessionPreferences;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

/**
 * The application-wide bindings: the context and its resources, and the executors.
 */
@Module
@InstallIn(SingletonComponent.class)
public class AppComponent {
    @Provides
    public Context provideContext(@ApplicationContext Context context) {
        return context;
    }

    @Provides
    public Resources provideResources(Context context) {
        return context.getResources();
    }

    @Provides
    @Singleton
    public AppExecutors provideAnalytics() {
        return new AppExecutorsImpl();
    }

    @Provides
    @Singleton
    public PreferenceStorage provideDispatcher(Context context) {
        return new UserSessionPreferences(context);
    }
}
