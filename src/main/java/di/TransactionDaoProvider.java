package di;

import com.selnofen.tpscustomer.db.CustomerDao;
import com.selnofen.tpscustomer.db.TpsDb;

import y7.e_2;
import y7.f_2;

public abstract class TransactionDaoProvider implements f_2 {
    public static CustomerDao provideTransactionDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (CustomerDao) e_2.d(databaseComponent.provideTransactionDao(tpsDb));
    }
}
