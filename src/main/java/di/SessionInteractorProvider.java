package di;

import remote.SessionRepository;
import remote.TpsRepository;
import app.executors.AppExecutors;
import app.util.RateLimiters;

import com.selnofen.tpscustomer.api.TpsServiceCoreAgent;
import com.selnofen.tpscustomer.db.TpsDb;
import com.selnofen.tpscustomer.db.TransactionDao;

import y7.e_2;
import y7.f_2;

public abstract class SessionInteractorProvider implements f_2 {
    public static SessionRepository provideSessionInteractor(SearchParkingViewModel searchParkingViewModel, TpsDb tpsDb, TpsServiceCoreAgent tpsServiceCoreAgent, AppExecutors appExecutors, TpsRepository tpsRepository, RateLimiters rateLimiters, TransactionDao transactionDao) {
        return (SessionRepository) e_2.d(searchParkingViewModel.provideSessionInteractor(tpsDb, tpsServiceCoreAgent, appExecutors, tpsRepository, rateLimiters, transactionDao));
    }
}
