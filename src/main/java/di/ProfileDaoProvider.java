package di;

import com.selnofen.tpscustomer.db.TpsDb;
import com.selnofen.tpscustomer.db.TransactionDao;

import y7.e_2;
import y7.f_2;

public abstract class ProfileDaoProvider implements f_2 {
    public static TransactionDao provideProfileDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (TransactionDao) e_2.d(databaseComponent.provideProfileDao(tpsDb));
    }
}
