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

import y7.e_2;
import y7.f_2;

public abstract class RepositoryFactoryProvider implements f_2 {
    public static TpsRepository provideRepositoryFactory(SearchParkingViewModel searchParkingViewModel, TpsServiceCoreAgent tpsServiceCoreAgent, AnalyticsLogger analyticsLogger, RateLimiters rateLimiters, PreferenceStorage preferenceStorage, AppExecutors appExecutors, AppSettingsDao appSettingsDao, TpsDb tpsDb, LoginTracker loginTracker) {
        return (TpsRepository) e_2.d(searchParkingViewModel.provideRepositoryFactory(tpsServiceCoreAgent, analyticsLogger, rateLimiters, preferenceStorage, appExecutors, appSettingsDao, tpsDb, loginTracker));
    }
}
