package di;

import com.selnofen.tpscustomer.db.CouponDao;
import com.selnofen.tpscustomer.db.TpsDb;

import y7.e_2;
import y7.f_2;

public abstract class CardDaoProvider implements f_2 {
    public static CouponDao provideCardDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (CouponDao) e_2.d(databaseComponent.provideCardDao(tpsDb));
    }
}
