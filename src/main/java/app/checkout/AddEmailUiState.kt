/*
 * Pairs the email form field with the communication-consent checkbox state.
 */
package app.checkout

import app.forms.field.CheckboxField
import app.forms.field.FormField

data class AddEmailUiState(
    val emailState: FormField,
    val receiveCommunicationState: CheckboxField,
)
