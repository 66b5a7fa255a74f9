package di;

import android.content.Context;

import y7.e_2;
import y7.f_2;

public abstract class ContextProvider implements f_2 {
    public static Context provideContext(AppComponent appComponent, Context context) {
        return (Context) e_2.d(appComponent.provideContext(context));
    }
}
