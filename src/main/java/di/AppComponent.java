/*
 * Supplies the app-wide objects Hilt injects, most of them built from the application Context that
 * provideContext re-offers unqualified. The @Singleton providers give one shared instance for the
 * app's life, so the PreferenceStorage made by provideDispatcher is the same one LoginTracker
 * receives. The unscoped providers run again on every injection.
 */
package di;

import android.content.Context;
import android.content.res.Resources;

import javax.inject.Singleton;

import app.analytics.AnalyticsLogger;
import app.analytics.FirebaseAnalyticsLogger;
import app.executors.AppExecutors;
import app.executors.AppExecutorsImpl;
import app.helpers.GooglePayConfig;
import com.google.android.gms.wallet.PaymentsClient;
import app.login.LoginTracker;
import app.util.RateLimiters;
import app.remoteconfig.FeatureToggles;
import app.remoteconfig.RemoteConfigFeatureToggles;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.session.PreferenceStorage;
import app.session.UserSessionPreferences;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The application-wide bindings: the context and its resources, the executors and the analytics.
 */
@Module(includes = dagger.android.AndroidInjectionModule.class)
@InstallIn(SingletonComponent.class)
public class AppComponent {
    /**
     * Binds the qualified application context to plain Context, which every Context parameter in
     * these modules then receives; it is never an activity.
     */
    @Provides
    public Context provideContext(@ApplicationContext Context context) {
        return context;
    }

    /**
     * Unscoped: each injection reads the resources from the application context again.
     */
    @Provides
    public Resources provideResources(Context context) {
        return context.getResources();
    }

    /** Google Pay's client, for the tip screens (tips). */
    @Provides
    public PaymentsClient providePaymentsClient(Context context) {
        // Unscoped, so every screen that injects it gets the result of a separate GooglePayConfig
        // call.
        return GooglePayConfig.INSTANCE.createPaymentsClient(context);
    }

    @Provides
    @Singleton
    public AppExecutors provideAnalytics() {
        return new AppExecutorsImpl();
    }

    @Provides
    @Singleton
    public AnalyticsLogger provideDatabase(Context context) {
        return new FirebaseAnalyticsLogger(context);
    }

    @Provides
    @Singleton
    public PreferenceStorage provideDispatcher(Context context) {
        return new UserSessionPreferences(context);
    }

    /** The repositories' rate limiters, shared so each kind of data is fetched at most once a while. */
    @Provides
    @Singleton
    public RateLimiters provideLocation() {
        return new RateLimiters();
    }

    /** Sign-in state as a stream, read from the session settings the app keeps. */
    @Provides
    @Singleton
    public LoginTracker providePreferences(Context context, PreferenceStorage preferenceStorage) {
        // Reads the application context's default SharedPreferences alongside the singleton
        // PreferenceStorage.
        return new LoginTracker(androidx.preference.PreferenceManager.getDefaultSharedPreferences(context), preferenceStorage);
    }

    /** The remote configuration (its values are the defaults the app sets). */
    @Provides
    @Singleton
    public FirebaseRemoteConfig provideRemoteConfig() {
        // getInstance returns the default Firebase app's instance, so Firebase must be initialized
        // before this is first injected.
        return FirebaseRemoteConfig.getInstance();
    }

    /** The feature switches, read from the remote configuration. */
    @Provides
    @Singleton
    public FeatureToggles provideApiClient(FirebaseRemoteConfig remoteConfig) {
        return new RemoteConfigFeatureToggles(remoteConfig);
    }

    /** The dispatcher for work off the main thread (a trip's rows and their QR picture). */
    @Provides
    public CoroutineDispatcher provideCoroutineDispatcher() {
        // Dispatchers.Default is one shared pool sized to the CPU cores, so leaving this unscoped
        // creates nothing new.
        return Dispatchers.getDefault();
    }
}
