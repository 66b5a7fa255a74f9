package di;

import com.selnofen.tpscustomer.db.AppSettingsDao;
import com.selnofen.tpscustomer.db.TpsDb;

import y7.e_2;
import y7.f_2;

public abstract class AddressDaoProvider implements f_2 {
    public static AppSettingsDao provideAddressDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (AppSettingsDao) e_2.d(databaseComponent.provideAddressDao(tpsDb));
    }
}
