/*
 * Returns ApiComponent.providePayeezyService() as a PayeezyService, rejecting null with
 * NullPointerException via checkNotNullFromProvides.
 */
package di;

import com.selnofen.tpscustomer.api.PayeezyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PayeezyServiceProvider implements Factory {
    public static PayeezyService providePayeezyService(ApiComponent apiComponent) {
        return (PayeezyService) Preconditions.checkNotNullFromProvides(apiComponent.providePayeezyService());
    }
}
