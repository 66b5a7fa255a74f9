package app.checkout

import app.forms.field.FormField

/** Whether every shown field of the checkout is valid, and the first one that is not. */
data class FieldValidation(val isValid: Boolean, val firstInvalidField: FormField?)
