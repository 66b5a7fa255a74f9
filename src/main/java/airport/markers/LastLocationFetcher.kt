/*
 * Suspends a coroutine until the fused location provider reports its last known location, turning
 * the callback-based task into a suspend call.
 */
package airport.markers

import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationServices
import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LastLocationFetcher @Inject constructor(private val context: Context) {
    /** Returns the last known location, or null when it could not be obtained. */
    suspend fun awaitLastLocation(): Location? {
        // Both listeners skip resume once the coroutine is cancelled, and cancelling does not stop
        // the location request. A successful result may itself be null.
        return suspendCancellableCoroutine { cont ->
            LocationServices.getFusedLocationProviderClient(context)
                .lastLocation
                .addOnSuccessListener { loc ->
                    if (!cont.isCancelled) cont.resume(loc)
                }
                .addOnFailureListener {
                    // A failure resumes with null rather than throwing, so callers cannot tell it
                    // apart from having no known location.
                    if (!cont.isCancelled) cont.resume(null)
                }
        }
    }
}
