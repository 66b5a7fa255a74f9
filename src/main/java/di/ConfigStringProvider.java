package di;

import y7.e_2;
import y7.f_2;

public abstract class ConfigStringProvider implements f_2 {
    public static String provideConfigString(ApiComponent apiComponent) {
        return (String) e_2.d(apiComponent.provideConfigString());
    }
}
