/*
 * Builds LoginActions by forwarding nine dependencies, from accountDao through loginTracker, to
 * SearchParkingViewModel.provideUseCase.
 */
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

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UseCaseProvider implements Factory {
    public static LoginActions provideUseCase(SearchParkingViewModel searchParkingViewModel, AccountDao accountDao, AppExecutors appExecutors, TpsRepository tpsRepository, PreferenceStorage preferenceStorage, RateLimiters rateLimiters, AnalyticsLogger analyticsLogger, TpsServiceCoreAgent tpsServiceCoreAgent, TpsDb tpsDb, LoginTracker loginTracker) {
        // Arguments keep the order of the outer parameter list, so a change to provideUseCase's
        // signature must be mirrored here; checkNotNullFromProvides throws NullPointerException on
        // a null result.
        return (LoginActions) Preconditions.checkNotNullFromProvides(searchParkingViewModel.provideUseCase(accountDao, appExecutors, tpsRepository, preferenceStorage, rateLimiters, analyticsLogger, tpsServiceCoreAgent, tpsDb, loginTracker));
    }
}
