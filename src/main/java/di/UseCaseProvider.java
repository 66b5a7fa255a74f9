package di;

import app.analytics.AnalyticsLogger;
import remote.LoginActions;
import remote.TpsRepository;
import app.executors.AppExecutors;
import app.session.PreferenceStorage;
import app.util.RateLimiters;

import com.selnofen.tpscustomer.api.TpsServiceCoreAgent;
import com.selnofen.tpscustomer.db.AccountDao;
import com.selnofen.tpscustomer.db.TpsDb;

import login.LoginTracker;

import y7.e_2;
import y7.f_2;

public abstract class UseCaseProvider implements f_2 {
    public static LoginActions provideUseCase(SearchParkingViewModel searchParkingViewModel, AccountDao accountDao, AppExecutors appExecutors, TpsRepository tpsRepository, PreferenceStorage preferenceStorage, RateLimiters rateLimiters, AnalyticsLogger analyticsLogger, TpsServiceCoreAgent tpsServiceCoreAgent, TpsDb tpsDb, LoginTracker loginTracker) {
        return (LoginActions) e_2.d(searchParkingViewModel.provideUseCase(accountDao, appExecutors, tpsRepository, preferenceStorage, rateLimiters, analyticsLogger, tpsServiceCoreAgent, tpsDb, loginTracker));
    }
}
