package di;

import app.booking.remote.ReservationDataSource;

import com.selnofen.tpscustomer.db.CustomerDao;
import com.selnofen.tpscustomer.db.TpsDb;

import y7.e_2;
import y7.f_2;

public abstract class RepositoryProvider implements f_2 {
    public static ReservationDataSource provideRepository(DatabaseComponent databaseComponent, TpsDb tpsDb, CustomerDao customerDao) {
        return (ReservationDataSource) e_2.d(databaseComponent.provideRepository(tpsDb, customerDao));
    }
}
