package di;

import com.selnofen.tpscustomer.db.AccountDao;
import com.selnofen.tpscustomer.db.TpsDb;

import y7.e_2;
import y7.f_2;

public abstract class AccountDaoProvider implements f_2 {
    public static AccountDao provideAccountDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (AccountDao) e_2.d(databaseComponent.provideAccountDao(tpsDb));
    }
}
