package di;

import remote.ServiceRepository;
import remote.TpsRepository;

import com.selnofen.tpscustomer.api.TpsServiceCoreAgent;

import y7.e_2;
import y7.f_2;

public abstract class ServiceProvider implements f_2 {
    public static ServiceRepository provideService(SearchParkingViewModel searchParkingViewModel, TpsServiceCoreAgent tpsServiceCoreAgent, TpsRepository tpsRepository) {
        return (ServiceRepository) e_2.d(searchParkingViewModel.provideService(tpsServiceCoreAgent, tpsRepository));
    }
}
