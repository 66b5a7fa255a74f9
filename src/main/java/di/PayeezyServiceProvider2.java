package di;

import remote.AaaInvalidMessage;
import remote.TpsRepository;

import com.selnofen.tpscustomer.api.PayeezyService;

import y7.e_2;
import y7.f_2;

public abstract class PayeezyServiceProvider2 implements f_2 {
    public static AaaInvalidMessage providePayeezyClient(SearchParkingViewModel searchParkingViewModel, PayeezyService payeezyService, TpsRepository tpsRepository) {
        return (AaaInvalidMessage) e_2.d(searchParkingViewModel.providePayeezyClient(payeezyService, tpsRepository));
    }
}
