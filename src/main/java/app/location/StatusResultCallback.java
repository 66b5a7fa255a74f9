/*
 * Settles a task from the status of a received result, and separately runs the stored fallback
 * when onFinished is called; the two paths share no state.
 */
package app.location;

import apicalls.TaskResults;
import locationapi.Fallback;
import tasks.TaskCompleter;

final class StatusResultCallback extends StatusCallbackStub {
    final TaskCompleter completer;
    final Fallback fallback;

    StatusResultCallback(TaskCompleter completer, Fallback fallback) {
        this.completer = completer;
        this.fallback = fallback;
    }

    @Override
    public final void onResult(StatusResult result) {
        TaskResults.completeTask(result.getStatus(), completer);
    }

    @Override
    public final void onFinished() {
        this.fallback.invoke();
    }
}
