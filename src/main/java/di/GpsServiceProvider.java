package di;

import com.selnofen.tpscustomer.api.GpsService;

import y7.e_2;
import y7.f_2;

public abstract class GpsServiceProvider implements f_2 {
    public static GpsService provideGpsService(ApiComponent apiComponent) {
        return (GpsService) e_2.d(apiComponent.provideGpsService());
    }
}
