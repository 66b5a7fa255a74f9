package di;

import app.remoteconfig.FeatureToggles;

import com.google.firebase.remoteconfig.a_2;

import y7.e_2;
import y7.f_2;

public abstract class ApiClientProvider implements f_2 {
    public static FeatureToggles provideApiClient(AppComponent appComponent, a_2 remoteConfig) {
        return (FeatureToggles) e_2.d(appComponent.provideApiClient(remoteConfig));
    }
}
