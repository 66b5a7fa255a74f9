/*
 * Holds one form input's text and checks it against a list of Validators, publishing the results
 * through two observable states. Setting value or losing focus calls refreshState. That call
 * always updates validState, but it updates errorState only after focusListener has recorded an
 * anchor view with a context, because building an error message needs a Context.
 */
package app.forms.field

import state.ObservableValue
import state.StateFactory
import android.view.View

open class FormField(
    private val fieldName: String,
    value: String = "",
    val placeholderText: String = "",
    val minLength: Int = 1,
    private val validations: List<Validator>,
    val isVisible: ObservableValue<Boolean>,
    val drawableEnd: ObservableValue<Int?> = StateFactory.create(0),
    val inputType: Int = 2,
    val enabled: Boolean = true,
    private val onFocusChange: (Boolean) -> Unit = {},
    private val onChange: (String) -> Unit = {},
    val isHintEnabled: Boolean = true,
    val textAlignment: Int = View.TEXT_ALIGNMENT_INHERIT,
) {
    // Order matters: state is refreshed before onChange, so listeners already see the new
    // validity.
    var value: String = value
        set(newValue) {
            field = newValue
            refreshState()
            onChange(newValue)
        }

    var validState = StateFactory.create(true)
        private set
    val errorState = StateFactory.create<String?>(null)
    var anchorView: View? = null

    val focusListener: (View) -> Unit = { anchorView = it }

    fun onFocusChanged(hasFocus: Boolean) {
        // Validation runs only when focus is lost, not while the user is still in the field.
        if (!hasFocus) refreshState()
        onFocusChange(hasFocus)
    }

    fun refreshState() {
        // An empty validator list makes all() true, so such a field is always valid.
        validState.tryEmit(validations.all { it.isValid(value) })
        val view = anchorView ?: return
        val context = view.context ?: return
        // Emits the message of the first failing validator in list order, or null when every check
        // passes.
        errorState.tryEmit(validations.firstOrNull { !it.isValid(value) }?.getErrorMessage(context, fieldName))
    }

    // Fields that include NotBlankValidator are marked required, e.g. "Email" becomes "Email *".
    val displayLabel: String
        get() = if (validations.contains(NotBlankValidator)) "$fieldName *" else fieldName
}
