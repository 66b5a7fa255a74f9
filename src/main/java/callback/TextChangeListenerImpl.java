package callback;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A bound text field's edited text, handed to its binding with the id the binding gave the
 * listener (the callback class a data-binding build generates for after-text-changed expressions).
 */
public final class TextChangeListenerImpl implements TextWatcher {

    public interface TextInputCallback {
        void afterTextChanged(int sourceId, Editable text);
    }

    private final TextInputCallback callback;
    private final int sourceId;

    public TextChangeListenerImpl(TextInputCallback callback, int sourceId) {
        this.callback = callback;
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
        callback.afterTextChanged(sourceId, text);
    }
}
