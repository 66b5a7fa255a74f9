/*
 * Adapts CompoundButton's checked-change callback to a Listener that also receives the fixed
 * source id given at construction, so one binding can serve several buttons through one method.
 */
package app.ui.binding.generated.callback;

import android.widget.CompoundButton;

/**
 * A checked change of a bound button, handed to its binding with the id the binding gave the
 * listener (the callback class a data-binding build generates for lambda expressions).
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    public interface Listener {
        void onCheckedChanged(int sourceId, CompoundButton button, boolean checked);
    }

    private final Listener listener;
    /**
     * Fixed per instance; besides this id, the handler adds nothing to the platform call.
     */
    private final int sourceId;

    public CheckedChangeHandler(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        listener.onCheckedChanged(sourceId, button, checked);
    }
}
