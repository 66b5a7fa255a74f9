/*
 * Builds a TpsRepository by forwarding eight dependencies, from the service agent through the
 * login tracker, to SearchParkingViewModel.provideRepositoryFactory.
 */
package di;

import app.analytics.AnalyticsLogger;
import remote.TpsRepository;
import app.executors.AppExecutors;
import app.session.PreferenceStorage;
import app.util.RateLimiters;

import com.selnofen.tpscustomer.api.TpsServiceCoreAgent;
import com.selnofen.tpscustomer.db.AppSettingsDao;
import com.selnofen.tpscustomer.db.TpsDb;

import login.LoginTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RepositoryFactoryProvider implements Factory {
    public static TpsRepository provideRepositoryFactory(SearchParkingViewModel searchParkingViewModel, TpsServiceCoreAgent tpsServiceCoreAgent, AnalyticsLogger analyticsLogger, RateLimiters rateLimiters, PreferenceStorage preferenceStorage, AppExecutors appExecutors, AppSettingsDao appSettingsDao, TpsDb tpsDb, LoginTracker loginTracker) {
        // Arguments keep the order of the outer parameter list; checkNotNullFromProvides throws
        // NullPointerException if provideRepositoryFactory returns null, so a null repository
        // never reaches callers.
        return (TpsRepository) Preconditions.checkNotNullFromProvides(searchParkingViewModel.provideRepositoryFactory(tpsServiceCoreAgent, analyticsLogger, rateLimiters, preferenceStorage, appExecutors, appSettingsDao, tpsDb, loginTracker));
    }
}
