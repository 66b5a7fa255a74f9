/*
 * Builds a FacilityRepository2 by forwarding five dependencies to
 * SearchParkingViewModel.provideViewModel, rejecting null with NullPointerException via
 * checkNotNullFromProvides.
 */
package di;

import app.booking.remote.FacilityRepository2;
import remote.TpsRepository;
import app.executors.AppExecutors;
import app.util.RateLimiters;

import com.selnofen.tpscustomer.api.TpsServiceCoreAgent;
import com.selnofen.tpscustomer.db.ParkingDataDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ViewModelProvider implements Factory {
    public static FacilityRepository2 provideViewModel(SearchParkingViewModel searchParkingViewModel, ParkingDataDao parkingDataDao, AppExecutors appExecutors, TpsRepository tpsRepository, TpsServiceCoreAgent tpsServiceCoreAgent, RateLimiters location) {
        // The RateLimiters parameter named location is forwarded as the last argument, after the
        // service agent.
        return (FacilityRepository2) Preconditions.checkNotNullFromProvides(searchParkingViewModel.provideViewModel(parkingDataDao, appExecutors, tpsRepository, tpsServiceCoreAgent, location));
    }
}
