package di;

import android.content.Context;

import app.session.PreferenceStorage;

import y7.e_2;
import y7.f_2;

public abstract class DispatcherProvider implements f_2 {
    public static PreferenceStorage provideDispatcher(AppComponent appComponent, Context context) {
        return (PreferenceStorage) e_2.d(appComponent.provideDispatcher(context));
    }
}
