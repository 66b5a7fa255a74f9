/*
 * Both helpers take one nullable flag, and only true counts as shown. True gives a
 * visible-password input type and the visible icon; false or null give a hidden password and the
 * hidden icon.
 */
package app.ui.bindingadapters

import android.text.InputType
import android.widget.EditText
import android.widget.ImageView
import com.selnofen.tpscustomer.R

/** A password field shown as plain text or hidden, and its eye toggle showing which. */
object ViewBindingAdapters {
    @JvmStatic
    fun setTextShown(field: EditText, shown: Boolean?) {
        val variation = if (shown == true) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
        field.inputType = InputType.TYPE_CLASS_TEXT or variation
        // After the input type is replaced, the cursor is put after the last character, for
        // example at 8 for an eight-character text.
        field.setSelection(field.text.length)
    }

    @JvmStatic
    fun setToggleShown(toggle: ImageView, shown: Boolean?) {
        toggle.setImageResource(if (shown == true) R.drawable.ic_password_visible else R.drawable.ic_password_hidden)
    }
}
