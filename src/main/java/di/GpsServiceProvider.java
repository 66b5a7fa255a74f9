/*
 * Returns ApiComponent.provideGpsService() as a GpsService, with checkNotNullFromProvides throwing
 * NullPointerException on null.
 */
package di;

import com.selnofen.tpscustomer.api.GpsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class GpsServiceProvider implements Factory {
    public static GpsService provideGpsService(ApiComponent apiComponent) {
        return (GpsService) Preconditions.checkNotNullFromProvides(apiComponent.provideGpsService());
    }
}
