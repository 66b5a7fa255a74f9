package di;

import com.google.firebase.remoteconfig.a_2;

import y7.e_2;
import y7.f_2;

public abstract class RemoteConfigProvider implements f_2 {
    public static a_2 provideRemoteConfig(AppComponent appComponent) {
        return (a_2) e_2.d(appComponent.provideRemoteConfig());
    }
}
