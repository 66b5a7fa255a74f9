/*
 * Data-binding adapters that attach a TextWatcher to an EditText. The watcher forwards each
 * finished edit to a TextInputListener, one adapter per field. Only afterTextChanged does work.
 */
package app.reservations

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.databinding.BindingAdapter

object TextInputBindings {
    @BindingAdapter("bindLastNameInput")
    @JvmStatic
    fun bindLastNameInput(editText: EditText, textInputListener: TextInputListener?) {
        // Without a listener, no watcher is attached, so the field reports nothing.
        if (textInputListener == null) return
        editText.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Blank or whitespace-only text is reported as null, which keeps the form invalid.
                val lastName: String? = if (s.isNullOrBlank()) null else s.toString()
                textInputListener.onLastNameChanged(lastName)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                /* Blank */
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                /* Blank */
            }
        })
    }

    @BindingAdapter("bindEmailInput")
    @JvmStatic
    fun bindEmailInput(editText: EditText, textInputListener: TextInputListener?) {
        if (textInputListener == null) return
        editText.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
               // The raw text is passed as is, including an empty string. Only null is turned into
               // "", and that happens in the view model.
               textInputListener.onEmailChanged(s?.toString() )
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                /* Blank */
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                /* Blank */
            }
        })
    }
}
