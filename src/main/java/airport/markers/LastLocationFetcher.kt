package airport.markers

import android.content.Context
import android.location.Location
import kotlinx.coroutines.suspendCancellableCoroutine
import u2.k_2
import kotlin.coroutines.resume

class LastLocationFetcher(private val context: Context) {
    /** Returns the last known location, or null when it could not be obtained. */
    suspend fun awaitLastLocation(): Location? {
        // The continuation resumes at most once, with the location or with null on failure, and is
        // skipped once it has been cancelled.
        return suspendCancellableCoroutine { cont ->
            k_2.b(context)
                .f()
                .f { loc ->
                    if (!cont.isCancelled) cont.resume(loc)
                }
                .d {
                    // A failure resumes with null instead of throwing, so callers only need to
                    // check for null.
                    if (!cont.isCancelled) cont.resume(null)
                }
        }
    }
}
