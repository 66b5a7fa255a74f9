/*
 * Builds a ServiceRepository from the service agent and tpsRepository through
 * SearchParkingViewModel.provideService; checkNotNullFromProvides throws NullPointerException if
 * null comes back.
 */
package di;

import remote.ServiceRepository;
import remote.TpsRepository;

import com.selnofen.tpscustomer.api.TpsServiceCoreAgent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ServiceProvider implements Factory {
    /**
     * Both arguments are forwarded unchanged and in this order.
     */
    public static ServiceRepository provideService(SearchParkingViewModel searchParkingViewModel, TpsServiceCoreAgent tpsServiceCoreAgent, TpsRepository tpsRepository) {
        return (ServiceRepository) Preconditions.checkNotNullFromProvides(searchParkingViewModel.provideService(tpsServiceCoreAgent, tpsRepository));
    }
}
