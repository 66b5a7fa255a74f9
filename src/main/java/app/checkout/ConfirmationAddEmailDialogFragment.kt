/*
 * Builds an email box and a communication checkbox in code, fills both from the arguments that
 * newInstance writes, and shows them in an alert dialog. On OK, the trimmed text goes into a
 * FormField that must be non-blank and well-formed. If it passes, the address and the checkbox's
 * state are posted as a fragment result and the dialog closes. Otherwise the dialog stays open
 * with an error on the box. Cancel closes it without posting a result.
 */
package app.checkout

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.forms.field.CheckboxField
import app.forms.field.FormField
import app.forms.field.FormatValidator
import app.forms.field.NotBlankValidator
import com.selnofen.tpscustomer.R
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Asks for an email address for the reservation's contact and whether it gets the news; a valid
 * address goes back to the checkout as the "confirmationAddEmailRequestKey" result.
 */
class ConfirmationAddEmailDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws when the fragment has no arguments, so it must be created through newInstance.
        val args = requireArguments()
        // A missing email becomes an empty field, and the receipts flag is handed to CheckboxField
        // as the string "true" or "false".
        val state = AddEmailUiState(
            FormField(getString(R.string.email), value = args.getString(KEY_EMAIL).orEmpty(),
                validations = listOf(NotBlankValidator, FormatValidator), isVisible = MutableStateFlow(true)),
            CheckboxField(MutableStateFlow(true), args.getBoolean(KEY_SEND_RECEIPTS).toString())
        )
        val email = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            hint = getString(R.string.email)
            setText(state.emailState.value)
        }
        val receiveCommunication = CheckBox(requireContext()).apply {
            setText(R.string.receive_communication)
            isChecked = state.receiveCommunicationState.isChecked()
        }
        val content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(email)
            addView(receiveCommunication)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.contact_info_add_email)
            .setView(content)
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel, null)
            .create()
            .apply {
                // The OK handler is attached only once the dialog is shown, because getButton has
                // a button only then. It replaces the builder's handler, which would dismiss the
                // dialog after any click, so invalid input can keep the dialog open.
                setOnShowListener {
                    getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        state.emailState.value = email.text.toString().trim()
                        if (state.emailState.validState.value) {
                            // The receipts flag comes from the checkbox view, not from
                            // receiveCommunicationState, so it follows the user's last tap.
                            setFragmentResult(REQUEST_KEY, bundleOf(
                                KEY_RESULT_EMAIL to state.emailState.value,
                                KEY_RESULT_SEND_RECEIPTS to receiveCommunication.isChecked
                            ))
                            dismiss()
                        } else {
                            // Keeps the dialog open and shows the error on the email box.
                            email.error = getString(R.string.validation_invalid_content)
                        }
                    }
                }
            }
    }

    companion object {
        private const val KEY_EMAIL = "emailKey"
        private const val KEY_SEND_RECEIPTS = "sendReceiptsKey"
        private const val REQUEST_KEY = "confirmationAddEmailRequestKey"
        private const val KEY_RESULT_EMAIL = "confirmationBundleEmail"
        private const val KEY_RESULT_SEND_RECEIPTS = "confirmationBundleSendReceipts"

        /**
         * A null email is stored as null and later read back as an empty field.
         */
        fun newInstance(email: String?, sendReceipts: Boolean) = ConfirmationAddEmailDialogFragment().apply {
            arguments = bundleOf(KEY_EMAIL to email, KEY_SEND_RECEIPTS to sendReceipts)
        }
    }
}
