package di;

import com.selnofen.tpscustomer.api.PayeezyService;

import y7.e_2;
import y7.f_2;

public abstract class PayeezyServiceProvider implements f_2 {
    public static PayeezyService providePayeezyService(ApiComponent apiComponent) {
        return (PayeezyService) e_2.d(apiComponent.providePayeezyService());
    }
}
