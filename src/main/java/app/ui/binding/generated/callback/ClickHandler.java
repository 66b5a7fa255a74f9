/*
 * Adapts View.OnClickListener to a Listener that also receives a fixed source id.
 * SummaryBindingImpl, for example, creates one with id 1 for its action button and ignores the id
 * because it has only that handler.
 */
package app.ui.binding.generated.callback;

import android.view.View;

/**
 * A click on a bound view, handed to its binding with the id the binding gave the listener (the
 * callback class a data-binding build generates for lambda click expressions).
 */
public final class ClickHandler implements View.OnClickListener {

    public interface Listener {
        void onClick(int sourceId, View view);
    }

    private final Listener listener;
    private final int sourceId;

    public ClickHandler(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }
}
