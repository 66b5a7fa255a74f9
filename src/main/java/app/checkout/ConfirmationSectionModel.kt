/*
 * Each section reports its open state as a flow, exposes its fields for validation, and copies its
 * values into ConfirmationSectionData through populate.
 */
package app.checkout

import app.forms.field.FormField
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A section of the checkout form: whether it takes part in the reservation, whether it is open,
 * the fields it validates, and how it writes them into the request data.
 */
interface ConfirmationSectionModel {
    val expanded: MutableStateFlow<Boolean>

    val fields: Set<FormField>

    /**
     * Defaults to true, so a section takes part unless it overrides this.
     */
    val isEnabled: Boolean
        get() = true

    fun populate(data: ConfirmationSectionData)
}
