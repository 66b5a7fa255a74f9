/*
 * Builds the Retrofit services by hand against a stub server, with Gson and the LiveData call
 * adapter, and checks the session layer around them. TpsRepository supplies the token,
 * LiveDataFactory logs in and writes into UserSessionPreferences, and GpsAuthRepository reads its
 * token from those same preferences. All three share one prefs instance, so what one of them
 * stores within a test is what the others read. The await extension is what lets LiveData answers
 * arrive under Robolectric.
 */
package app.booking.remote

import android.os.Looper
import androidx.lifecycle.LiveData
import app.login.LiveDataFactory
import app.session.UserSessionPreferences
import com.selnofen.tpscustomer.api.ApiAuthErrorResponse
import com.selnofen.tpscustomer.api.ApiResponse
import com.selnofen.tpscustomer.api.ApiSuccessResponse
import com.selnofen.tpscustomer.api.GpsService
import com.selnofen.tpscustomer.api.LiveDataCallAdapterFactory
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import events.LEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.Store
import stubs.server.TpsServer

/**
 * The session with the server: the token kept at login and sent on each call, errors mapped, the
 * GPS token kept on the device read before the network.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val server = TpsServer.start()
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = UserSessionPreferences(context)

    /**
     * Each service gets its own base URL under the server, ending in a slash so that Retrofit
     * resolves its relative endpoints below that path.
     */
    private inline fun <reified S> service(path: String): S = Retrofit.Builder()
        .baseUrl("${server.url}/$path/")
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(LiveDataCallAdapterFactory())
        .build()
        .create(S::class.java)

    private val core = service<TpsServiceCoreAgent>("api")
    /**
     * Shares prefs with the login, so authToken() gives whatever the login has stored.
     */
    private val tpsRepo = TpsRepository(core, prefs, context)

    @After
    fun stop() = server.stop()

    /** The first value of [live] that [done] accepts, running the main looper while the server answers. */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean = { true }): T {
        val values = mutableListOf<T>()
        observeForever { values += it }
        // A ten-second limit. Past it, first(done) throws NoSuchElementException, so the test
        // fails instead of hanging.
        val end = System.currentTimeMillis() + 10_000
        while (values.none(done) && System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper so values posted to the main thread reach
            // the observer. The short sleep gives the server thread time to answer.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return values.first(done)
    }

    @Test
    fun loginKeepsTheTokenAndEveryCallSendsIt() {
        // Before any login the customer call comes back as an auth error.
        val refused: ApiResponse<*> = core.fetchCustomer(tpsRepo.authToken(), 1).await()
        assertTrue(refused is ApiAuthErrorResponse)

        // Skips intermediate events and waits for the finished one.
        val login = LiveDataFactory(core, tpsRepo, prefs)
            .login(Store.MEMBER_EMAIL, Store.MEMBER_PASSWORD, false, 0).await { it.isFinished }

        assertEquals(LEvent.Success(true), login)
        assertTrue(prefs.isLoggedIn() && prefs.agentToken.isNotBlank())
        // The same call now succeeds, using the customer id and token that the login stored.
        val customer = core.fetchCustomer(tpsRepo.authToken(), prefs.customerId).await()
        assertTrue(customer is ApiSuccessResponse)
    }

    @Test
    fun aRefusedLoginCarriesTheServersMessage() {
        val login = LiveDataFactory(core, tpsRepo, prefs)
            .login(Store.MEMBER_EMAIL, "wrong password", false, 0).await { it.isFinished }

        assertEquals("The email or password is incorrect.", (login as LEvent.Error).throwable.message)
        // A refused login leaves the session signed out.
        assertTrue(!prefs.isLoggedIn())
    }

    @Test
    fun theStoredGpsTokenIsUsedUntilAFetchIsForced() {
        val gpsAuth = GpsAuthRepository(service<GpsService>("gps"), prefs)
        // Seeds a token in preferences so that a value read from storage can be told apart from
        // one fetched from the server.
        prefs.accessToken = "stored"

        // Not forced, so the stored value comes back as the successful result.
        assertEquals("stored", gpsAuth.loadAccessToken(false).await { it.isSuccess }.data)

        // Forced, so the result differs from the seeded value and also replaces it in preferences.
        val fresh = gpsAuth.loadAccessToken(true).await { !it.isLoading }.data
        assertTrue(fresh != null && fresh != "stored" && prefs.accessToken == fresh)
    }
}
