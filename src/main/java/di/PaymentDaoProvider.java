package di;

import com.selnofen.tpscustomer.db.LookupDao;
import com.selnofen.tpscustomer.db.TpsDb;

import y7.e_2;
import y7.f_2;

public abstract class PaymentDaoProvider implements f_2 {
    public static LookupDao providePaymentDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (LookupDao) e_2.d(databaseComponent.providePaymentDao(tpsDb));
    }
}
