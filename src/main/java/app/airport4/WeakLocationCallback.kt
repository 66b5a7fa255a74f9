package app.airport4

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import java.lang.ref.WeakReference

class WeakLocationCallback(listener: LocationListenerInjector) : LocationCallback() {
    // Weak reference so the callback does not keep the listener alive.
    private val listenerRef = WeakReference(listener)

    /**
     * Results without a last location, or after the listener was collected, are ignored silently.
     */
    override fun onLocationResult(result: LocationResult) {
        result.lastLocation?.let { location ->
            listenerRef.get()?.onLocation(location)
        }
    }
}
