/*
 * Bridges ActionDispatcher's retry to a listener keyed by an int id, so one listener can serve
 * many handlers.
 */
package callback;

import app.airport.ui.ActionDispatcher;

/**
 * A retry handed on to the binding that created this handler, with the id it gave the handler
 * (the callback a data-binding build generates for a listener passed to an included layout).
 */
public final class ActionClickHandler implements ActionDispatcher {

    public interface Listener {
        void onClick(int sourceId);
    }

    private final Listener listener;
    private final int sourceId;

    public ActionClickHandler(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onRetry() {
        // The id given at construction comes back to the listener, letting it tell which handler
        // fired.
        listener.onClick(sourceId);
    }
}
