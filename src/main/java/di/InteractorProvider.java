/*
 * Builds a ReservationRepository by forwarding six dependencies to
 * SearchParkingViewModel.provideInteractor, rejecting a null result with NullPointerException via
 * checkNotNullFromProvides.
 */
package di;

import app.booking.remote.ReservationDataSource;
import app.booking.remote.ReservationRepository;
import remote.TpsRepository;
import app.executors.AppExecutors;
import app.session.PreferenceStorage;
import app.util.RateLimiters;

import com.selnofen.tpscustomer.api.TpsServiceCoreAgent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class InteractorProvider implements Factory {
    /**
     * Arguments are forwarded in the order they arrive, so a change to provideInteractor's
     * parameter list must be mirrored here.
     */
    public static ReservationRepository provideInteractor(SearchParkingViewModel searchParkingViewModel, AppExecutors appExecutors, TpsRepository tpsRepository, ReservationDataSource reservationDataSource, TpsServiceCoreAgent tpsServiceCoreAgent, RateLimiters rateLimiters, PreferenceStorage preferenceStorage) {
        return (ReservationRepository) Preconditions.checkNotNullFromProvides(searchParkingViewModel.provideInteractor(appExecutors, tpsRepository, reservationDataSource, tpsServiceCoreAgent, rateLimiters, preferenceStorage));
    }
}
