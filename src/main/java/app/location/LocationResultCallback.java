/*
 * Completes a pending task from a location update, then asks the client to stop sending updates to
 * this callback under the "GetCurrentLocation" key.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.e_2;
import com.google.android.gms.location.LocationResult;

import locationapi.LocationUpdateCallback;
import tasks.TaskCompleter;

final class LocationResultCallback extends LocationUpdateCallback {
    final TaskCompleter completer;
    final CouponsViewModel client;

    LocationResultCallback(CouponsViewModel client, TaskCompleter completer) {
        this.completer = completer;
        this.client = client;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        // The result is set before the removal call, so a RemoteException during removal cannot
        // leave the task unset.
        this.completer.setResult(result.g());
        try {
            this.client.removeListener(e_2.c(this, "GetCurrentLocation"), false, new TaskCompleter());
        } catch (RemoteException e) {
            // a failed removal is ignored
        }
    }
}
