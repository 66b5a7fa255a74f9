package di;

import com.selnofen.tpscustomer.db.ReservationDao;
import com.selnofen.tpscustomer.db.TpsDb;

import y7.e_2;
import y7.f_2;

public abstract class ReceiptDaoProvider implements f_2 {
    public static ReservationDao provideReceiptDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (ReservationDao) e_2.d(databaseComponent.provideReceiptDao(tpsDb));
    }
}
