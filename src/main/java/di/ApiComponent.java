/*
 * Provides the app's HTTP service interfaces and the session repository through Hilt. Each service
 * gets its own Retrofit with Gson conversion and the LiveData call adapter, each rooted at a path
 * under the same server URL. The singleton TpsRepository, built on the core agent, backs the
 * message and status providers.
 */
package di;

import android.content.Context;

import javax.inject.Singleton;

import app.booking.remote.FacilityRepository;
import app.booking.remote.FacilityRepository2;
import app.booking.remote.TpsRepository;
import app.session.PreferenceStorage;
import app.startup.TpsMessageProvider;
import app.startup.TpsStatusProvider;
import com.selnofen.tpscustomer.api.GpsService;
import com.selnofen.tpscustomer.api.LiveDataCallAdapterFactory;
import com.selnofen.tpscustomer.api.PayeezyService;
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The server's services. The server is set by the system property {@code tps.server.url}
 * (default {@code http://localhost:8080}); the core API is under {@code <url>/api/}.
 */
@Module
@InstallIn(SingletonComponent.class)
public class ApiComponent {
    static String serverUrl() {
        // Read on every call, but the singleton services read it only once, when first built.
        return System.getProperty("tps.server.url", "http://localhost:8080");
    }

    @Provides
    public String provideConfigString() {
        // This unqualified String is what Hilt injects as baseUrl below; Retrofit needs a base URL
        // that ends in a slash, as this one does.
        return serverUrl() + "/api/";
    }

    @Provides
    @Singleton
    public TpsServiceCoreAgent provideTpsServiceCoreAgent(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build()
                .create(TpsServiceCoreAgent.class);
    }

    /** The GPS / shuttle service, under {@code <url>/gps/}. */
    @Provides
    @Singleton
    public GpsService provideGpsService() {
        return new Retrofit.Builder()
                .baseUrl(serverUrl() + "/gps/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build()
                .create(GpsService.class);
    }

    @Provides
    public FacilityRepository2 provideFacilityRepository(FacilityRepository repository) {
        // Exposes the injected FacilityRepository wherever FacilityRepository2 is asked for;
        // unscoped, so it is shared exactly as much as FacilityRepository itself.
        return repository;
    }

    /** The session with the server: its token and customer. */
    @Provides
    @Singleton
    public TpsRepository provideRepositoryFactory(TpsServiceCoreAgent service, PreferenceStorage preferenceStorage,
            Context context) {
        // Singleton, so every consumer, including the two providers below, shares this one
        // repository.
        return new TpsRepository(service, preferenceStorage, context);
    }

    /** The start's texts and minimum-version check (app.startup2.StartupViewModel). */
    @Provides
    public TpsMessageProvider provideTpsMessageProvider(TpsRepository repository) {
        // Unscoped: each injection builds a new provider, all wrapping the single repository.
        return new TpsMessageProvider(repository);
    }

    @Provides
    public TpsStatusProvider provideTpsStatusProvider(TpsRepository repository) {
        return new TpsStatusProvider(repository);
    }

    /** Payeezy's card tokenisation, under {@code <url>/payeezy/}. */
    @Provides
    @Singleton
    public PayeezyService providePayeezyService() {
        return new Retrofit.Builder()
                .baseUrl(serverUrl() + "/payeezy/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build()
                .create(PayeezyService.class);
    }
}
