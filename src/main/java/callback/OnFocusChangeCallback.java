package callback;

import android.view.View;

/**
 * A bound text field's focus change, handed to its binding with the id the binding gave the
 * listener.
 */
public final class OnFocusChangeCallback implements View.OnFocusChangeListener {

    public interface Listener {
        void onFocusChange(int sourceId, View view, boolean hasFocus);
    }

    private final Listener listener;
    private final int sourceId;

    public OnFocusChangeCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        listener.onFocusChange(sourceId, view, hasFocus);
    }
}
