package di;

import app.session.PreferenceStorage;
import app.util.RateLimiters;

import y7.e_2;
import y7.f_2;

public abstract class LocationProvider implements f_2 {
    public static RateLimiters provideLocation(AppComponent appComponent, PreferenceStorage preferenceStorage) {
        return (RateLimiters) e_2.d(appComponent.provideLocation(preferenceStorage));
    }
}
