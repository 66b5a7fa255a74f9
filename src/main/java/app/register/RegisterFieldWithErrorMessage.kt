package app.register

/**
 * Errors always have one field with an error. In some case, we might have an error message to display
 */
data class RegisterFieldWithErrorMessage (val registerField: RegisterField, val errorMessage: String? = null)
