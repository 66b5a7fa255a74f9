package di;

import com.selnofen.tpscustomer.db.FacilityDao;
import com.selnofen.tpscustomer.db.TpsDb;

import y7.e_2;
import y7.f_2;

public abstract class VehicleDaoProvider implements f_2 {
    public static FacilityDao provideVehicleDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (FacilityDao) e_2.d(databaseComponent.provideVehicleDao(tpsDb));
    }
}
