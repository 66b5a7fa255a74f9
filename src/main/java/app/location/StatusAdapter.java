/*
 * Settles a task from a settings result, passing its status and a SettingsResponse wrapping the
 * whole result to TaskResults with the stored completer.
 */
package app.location;

import apicalls.TaskResults;
import locationapi.SettingsResponse;
import locationapi.SettingsResult;
import tasks.TaskCompleter;

final class StatusAdapter extends SettingsCallbackStub {
    final TaskCompleter completer;

    StatusAdapter(TaskCompleter completer) {
        this.completer = completer;
    }

    @Override
    public final void onSettingsResult(SettingsResult result) {
        TaskResults.completeTaskWithResult(result.getStatus(), new SettingsResponse(result), this.completer);
    }
}
