/*
 * Static binding helpers for the sign-in form. bindField wires an EditText's edits and focus loss
 * into AccountViewModel, and the two visibility setters switch the password field's input type and
 * its eye icon from the same Boolean.
 */
package app.binding

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import app.booking.AccountViewModel
import form.LoginField

/** The sign-in form's fields: what is typed goes to the view model, and the password's visibility. */
object ViewBindingAdapters {
    /**
     * Reports the field's text to [viewModel] as the email or, for a password field, the password;
     * leaving the field empty marks it.
     */
    @JvmStatic
    fun bindField(field: EditText, viewModel: AccountViewModel?) {
        viewModel ?: return
        // Read once at bind time, so a later visibility toggle still sends this field's text to
        // onPasswordChanged.
        val isPassword = field.inputType and InputType.TYPE_MASK_VARIATION == InputType.TYPE_TEXT_VARIATION_PASSWORD
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (isPassword) viewModel.onPasswordChanged(s?.toString()) else viewModel.onEmailChanged(s?.toString())
            }
        })
        field.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Runs only when the field loses focus; the second argument is whether the field
                // holds any text.
                viewModel.reportFieldError(if (isPassword) LoginField.PASSWORD else LoginField.EMAIL, field.text.isNotEmpty())
            }
        }
    }

    @JvmStatic
    fun setPasswordVisibility(field: EditText, visible: Boolean?) {
        val variation = if (visible == true) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
        // Assigns the whole input type, so any other flags the field had are dropped; null counts
        // as hidden.
        field.inputType = InputType.TYPE_CLASS_TEXT or variation
    }

    @JvmStatic
    fun setIconVisibility(icon: ImageView, visible: Boolean?) {
        icon.setImageResource(if (visible == true) R.drawable.ic_password_visible else R.drawable.ic_password_hidden)
    }
}
