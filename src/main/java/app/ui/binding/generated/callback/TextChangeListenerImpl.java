/*
 * Implements data binding's AfterTextChanged interface and forwards each edited text, with the
 * fixed source id, to a TextInputCallback, so one binding can tell its fields apart in a single
 * method.
 */
package app.ui.binding.generated.callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The text of a bound field after each change, handed to its binding with the id the binding gave
 * the listener (the callback class a data-binding build generates for afterTextChanged lambdas).
 */
public final class TextChangeListenerImpl implements TextViewBindingAdapter.AfterTextChanged {

    public interface TextInputCallback {
        void onTextChanged(int sourceId, Editable text);
    }

    private final TextInputCallback callback;
    private final int sourceId;

    public TextChangeListenerImpl(TextInputCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Runs once per edit, after the field's text has changed.
        callback.onTextChanged(sourceId, text);
    }
}
