/*
 * Builds an AaaInvalidMessage from payeezyService and tpsRepository through
 * SearchParkingViewModel.providePayeezyClient; checkNotNullFromProvides throws
 * NullPointerException if null comes back.
 */
package di;

import remote.AaaInvalidMessage;
import remote.TpsRepository;

import com.selnofen.tpscustomer.api.PayeezyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PayeezyServiceProvider2 implements Factory {
    /**
     * Both arguments are forwarded unchanged and in this order.
     */
    public static AaaInvalidMessage providePayeezyClient(SearchParkingViewModel searchParkingViewModel, PayeezyService payeezyService, TpsRepository tpsRepository) {
        return (AaaInvalidMessage) Preconditions.checkNotNullFromProvides(searchParkingViewModel.providePayeezyClient(payeezyService, tpsRepository));
    }
}
