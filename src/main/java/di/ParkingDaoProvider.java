package di;

import com.selnofen.tpscustomer.db.ParkingDataDao;
import com.selnofen.tpscustomer.db.TpsDb;

import y7.e_2;
import y7.f_2;

public abstract class ParkingDaoProvider implements f_2 {
    public static ParkingDataDao provideParkingDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (ParkingDataDao) e_2.d(databaseComponent.provideParkingDao(tpsDb));
    }
}
