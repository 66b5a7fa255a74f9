package callback;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A bound text field's edited text, handed to its binding with the id the binding gave the
 * listener.
 */
public final class AfterTextChangedCallback implements TextWatcher {

    public interface Listener {
        void onTextChanged(int sourceId, Editable text);
    }

    private final Listener listener;
    private final int sourceId;

    public AfterTextChangedCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        listener.onTextChanged(sourceId, text);
    }
}
