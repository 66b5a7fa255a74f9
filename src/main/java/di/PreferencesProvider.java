package di;

import app.session.PreferenceStorage;

import login.LoginTracker;

import y7.e_2;
import y7.f_2;

public abstract class PreferencesProvider implements f_2 {
    public static LoginTracker providePreferences(AppComponent appComponent, PreferenceStorage preferenceStorage) {
        return (LoginTracker) e_2.d(appComponent.providePreferences(preferenceStorage));
    }
}
