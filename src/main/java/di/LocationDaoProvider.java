package di;

import com.selnofen.tpscustomer.db.CustomerRecordDao;
import com.selnofen.tpscustomer.db.TpsDb;

import y7.e_2;
import y7.f_2;

public abstract class LocationDaoProvider implements f_2 {
    public static CustomerRecordDao provideLocationDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (CustomerRecordDao) e_2.d(databaseComponent.provideLocationDao(tpsDb));
    }
}
