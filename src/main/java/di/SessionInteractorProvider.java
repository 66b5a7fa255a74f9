/*
 * Builds a SessionRepository by forwarding six dependencies to
 * SearchParkingViewModel.provideSessionInteractor, with checkNotNullFromProvides throwing
 * NullPointerException on a null result.
 */
package di;

import remote.SessionRepository;
import remote.TpsRepository;
import app.executors.AppExecutors;
import app.util.RateLimiters;

import com.selnofen.tpscustomer.api.TpsServiceCoreAgent;
import com.selnofen.tpscustomer.db.TpsDb;
import com.selnofen.tpscustomer.db.TransactionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SessionInteractorProvider implements Factory {
    public static SessionRepository provideSessionInteractor(SearchParkingViewModel searchParkingViewModel, TpsDb tpsDb, TpsServiceCoreAgent tpsServiceCoreAgent, AppExecutors appExecutors, TpsRepository tpsRepository, RateLimiters rateLimiters, TransactionDao transactionDao) {
        // Arguments are forwarded in the order they arrive, database first and transactionDao
        // last.
        return (SessionRepository) Preconditions.checkNotNullFromProvides(searchParkingViewModel.provideSessionInteractor(tpsDb, tpsServiceCoreAgent, appExecutors, tpsRepository, rateLimiters, transactionDao));
    }
}
