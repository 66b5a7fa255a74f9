package di;

import android.content.Context;

import com.selnofen.tpscustomer.db.TpsDb;

import y7.e_2;
import y7.f_2;

public abstract class TpsDbProvider implements f_2 {
    public static TpsDb provideTpsDb(DatabaseComponent databaseComponent, Context context) {
        return (TpsDb) e_2.d(databaseComponent.provideTpsDb(context));
    }
}
