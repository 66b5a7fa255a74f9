package di;

import app.booking.remote.ReservationDataSource;
import app.booking.remote.ReservationRepository;
import remote.TpsRepository;
import app.executors.AppExecutors;
import app.session.PreferenceStorage;
import app.util.RateLimiters;

import com.selnofen.tpscustomer.api.TpsServiceCoreAgent;

import y7.e_2;
import y7.f_2;

public abstract class InteractorProvider implements f_2 {
    public static ReservationRepository provideInteractor(SearchParkingViewModel searchParkingViewModel, AppExecutors appExecutors, TpsRepository tpsRepository, ReservationDataSource reservationDataSource, TpsServiceCoreAgent tpsServiceCoreAgent, RateLimiters rateLimiters, PreferenceStorage preferenceStorage) {
        return (ReservationRepository) e_2.d(searchParkingViewModel.provideInteractor(appExecutors, tpsRepository, reservationDataSource, tpsServiceCoreAgent, rateLimiters, preferenceStorage));
    }
}
