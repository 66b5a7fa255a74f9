package di;

import android.content.Context;
import android.content.res.Resources;

import y7.e_2;
import y7.f_2;

public abstract class ResourcesAccessProvider implements f_2 {
    public static Resources provideResources(AppComponent appComponent, Context context) {
        return (Resources) e_2.d(appComponent.provideResources(context));
    }
}
