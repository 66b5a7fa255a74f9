package di;

import com.selnofen.tpscustomer.db.ParkingDao;
import com.selnofen.tpscustomer.db.TpsDb;

import y7.e_2;
import y7.f_2;

public abstract class SettingsDaoProvider implements f_2 {
    public static ParkingDao provideSettingsDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (ParkingDao) e_2.d(databaseComponent.provideSettingsDao(tpsDb));
    }
}
