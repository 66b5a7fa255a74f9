package di;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The server's services. The server is set by the system property {@code tps.server.url}
 * (default {@code http://localhost:8080}); the core API is under {@code <url>/api/}.
 */
@Module
@InstallIn(SingletonComponent.class)
public class ApiComponent {
    static String serverUrl() {
        return System.getProperty("tps.server.url", "http://localhost:8080");
    }

    @Provides
    public String provideConfigString() {
        return serverUrl() + "/api/";
    }
}
