package di;

import android.content.Context;

import expiry.ExpiryCalculator;

import y7.e_2;
import y7.f_2;

public abstract class ResourcesProvider implements f_2 {
    public static ExpiryCalculator provideUiResources(AppComponent appComponent, Context context) {
        return (ExpiryCalculator) e_2.d(appComponent.provideUiResources(context));
    }
}
