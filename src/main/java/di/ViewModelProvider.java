package di;

import app.booking.remote.FacilityRepository2;
import remote.TpsRepository;
import app.executors.AppExecutors;
import app.util.RateLimiters;

import com.selnofen.tpscustomer.api.TpsServiceCoreAgent;
import com.selnofen.tpscustomer.db.ParkingDataDao;

import y7.e_2;
import y7.f_2;

public abstract class ViewModelProvider implements f_2 {
    public static FacilityRepository2 provideViewModel(SearchParkingViewModel searchParkingViewModel, ParkingDataDao parkingDataDao, AppExecutors appExecutors, TpsRepository tpsRepository, TpsServiceCoreAgent tpsServiceCoreAgent, RateLimiters location) {
        return (FacilityRepository2) e_2.d(searchParkingViewModel.provideViewModel(parkingDataDao, appExecutors, tpsRepository, tpsServiceCoreAgent, location));
    }
}
