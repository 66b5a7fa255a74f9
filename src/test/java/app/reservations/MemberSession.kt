/*
 * A test helper that talks to the TpsServer directly through TpsServiceCoreAgent. It signs the
 * seeded member in and saves the session in UserSessionPreferences, the way the app does. It also
 * builds a ReservationRepository over the same kind of client. await and waitFor wait out LiveData
 * answers that arrive on the server's threads.
 */
package app.reservations

import android.content.Context
import androidx.lifecycle.LiveData
import app.booking.remote.ReservationRepository
import app.booking.remote.TpsRepository
import app.executors.AppExecutorsImpl
import app.session.UserSessionPreferences
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.api.ApiSuccessResponse
import com.selnofen.tpscustomer.api.LiveDataCallAdapterFactory
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.LoginRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.Store
import stubs.server.TpsServer

/** The seeded member signed in on the server that [TpsServer.startForApp] started, as the login screen leaves it. */
object MemberSession {
    /**
     * Reads the server's base URL from the system property, so it must run after the server has
     * started. If the property is unset, the concatenation gives "null/api/", which Retrofit
     * rejects as a base URL.
     */
    private fun core() = Retrofit.Builder()
        .baseUrl(System.getProperty(TpsServer.URL_PROPERTY) + "/api/")
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(LiveDataCallAdapterFactory())
        .build()
        .create(TpsServiceCoreAgent::class.java)

    /** The reservations of whoever is signed in on [context], as the app's graph makes them. */
    fun repository(context: Context): ReservationRepository {
        val core = core()
        return ReservationRepository(AppExecutorsImpl(), TpsRepository(core, UserSessionPreferences(context), context), core)
    }

    fun signIn(context: Context) {
        val core = core()
        val preferences = UserSessionPreferences(context)
        val answer = await(core.memberLogin(preferences.getAuthorizationHeader(), LoginRequestBody(Store.MEMBER_EMAIL, Store.MEMBER_PASSWORD)))
        // Any answer other than a success response makes this cast throw, which fails the calling
        // test at sign-in.
        val login = (answer as ApiSuccessResponse).body
        TpsRepository(core, preferences, context).saveSession(login.token, login.customer.id)
    }

    fun <T> await(live: LiveData<T>): T {
        var value: T? = null
        // The observer is never removed, and a null value is never taken as the answer, so a
        // LiveData that only ever holds null keeps the wait going.
        live.observeForever { value = it }
        waitFor { value != null }
        return value!!
    }

    /** Runs the main looper until [done], while the server answers on its own threads. */
    fun waitFor(done: () -> Boolean) = AppRunner.waitFor(done)
}
