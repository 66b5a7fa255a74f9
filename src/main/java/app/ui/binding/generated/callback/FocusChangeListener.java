/*
 * Adapts View.OnFocusChangeListener to a FocusChangeCallback that also receives the fixed source
 * id, so one binding can route the focus changes of several views through one method and tell them
 * apart.
 */
package app.ui.binding.generated.callback;

import android.view.View;

/**
 * A focus change of a bound view, handed to its binding with the id the binding gave the listener
 * (the callback class a data-binding build generates for focus lambdas).
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {

    public interface FocusChangeCallback {
        void onFocusChange(int sourceId, View view, boolean hasFocus);
    }

    private final FocusChangeCallback callback;
    private final int sourceId;

    public FocusChangeListener(FocusChangeCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        callback.onFocusChange(sourceId, view, hasFocus);
    }
}
