package di;

import com.selnofen.tpscustomer.db.StateDao;
import com.selnofen.tpscustomer.db.TpsDb;

import y7.e_2;
import y7.f_2;

public abstract class SessionDaoProvider implements f_2 {
    public static StateDao provideSessionDao(DatabaseComponent databaseComponent, TpsDb tpsDb) {
        return (StateDao) e_2.d(databaseComponent.provideSessionDao(tpsDb));
    }
}
