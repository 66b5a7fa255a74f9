/*
 * Turns a settings request into a remote call: given the client and the task completer, it sends
 * the request to the client's service and routes the reply through a StatusAdapter bound to that
 * completer.
 */
package app.location;

import apicalls.RemoteCall;
import locationapi.SettingsRequest;
import service.Checks;
import service.ServiceClient;
import tasks.TaskCompleter;

final class SettingsRequestAdapter implements RemoteCall {
    private final SettingsRequest locationSettingsRequest;

    SettingsRequestAdapter(SettingsRequest locationSettingsRequest) {
        this.locationSettingsRequest = locationSettingsRequest;
    }

    @Override
    public final void accept(Object client, Object task) {
        TaskCompleter completer = (TaskCompleter) task;
        ServiceClient fusedClient = (CouponsViewModel) client;
        SettingsRequest request = this.locationSettingsRequest;
        // The null check runs when accept is invoked, not in the constructor, so a null request
        // passes construction.
        Checks.checkArgument(request != null, "locationSettingsRequest can't be null");
        ((LabelBinding) fusedClient.getService()).checkSettings(request, new StatusAdapter(completer), null);
    }
}
