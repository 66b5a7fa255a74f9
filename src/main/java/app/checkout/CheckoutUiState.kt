/*
 * Keeps the AAA discount section's state as flows derived from expanded and the validated flag. A
 * change in either field resets validated to null, which shows Apply again and hides Remove, the
 * status text and the error. onApplyClicked passes the entered values to onApply, and an outcome
 * comes back through setValidated. Only an accepted number is written by populate. fields leaves
 * both inputs out of form checks while the number is blank.
 */
package app.checkout

import android.content.Context
import app.coupons2.CustomerForReservation
import app.forms.field.FormField
import app.forms.field.NotBlankValidator
import app.forms.field.RuleValidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import state.toStateFlow

/**
 * The AAA discount section: the member number and ZIP code, checked with the server by [onApply];
 * only a number the server accepted goes into the reservation.
 */
data class CheckoutUiState(
    val customer: CustomerForReservation? = null,
    val isAvailable: Boolean = true,
    private val scope: CoroutineScope,
    private val context: Context,
    private val calculatedPriceState: StateFlow<Boolean>,
    private val onApply: (memberNumber: String, zipCode: String) -> Unit,
) : ConfirmationSectionModel {

    override val isEnabled: Boolean
        get() = isAvailable

    /**
     * Starts open when MakeReservationDataHolder or the customer already holds a member number.
     * Both fields show or hide with this same flow.
     */
    override val expanded: MutableStateFlow<Boolean> =
        MutableStateFlow(MakeReservationDataHolder.data.aaaMember != null || customer?.aaaMembershipNumber != null)

    val expandableSection = ExpandableItem(context.getString(R.string.aaa_section_title), expanded = expanded)

    /** Null while the entered number has not been checked, then whether the server accepted it. */
    val validated = MutableStateFlow<Boolean?>(null)

    /**
     * Prefilled from the data holder first, then the customer's saved number, otherwise empty.
     */
    val memberNumberField = FormField(
        context.getString(R.string.aaa_member_number),
        value = MakeReservationDataHolder.data.aaaMember ?: customer?.aaaMembershipNumber ?: "",
        validations = listOf(NotBlankValidator),
        isVisible = expanded,
        onChange = { validated.value = null },
    )

    /**
     * Prefilled in the same order as the number. The ZIP must also pass RuleValidator.
     */
    val zipCodeField = FormField(
        context.getString(R.string.payment_zip_code),
        value = MakeReservationDataHolder.data.aaaZip ?: customer?.aaaMembershipZipCode ?: "",
        validations = listOf(NotBlankValidator, RuleValidator),
        isVisible = expanded,
        onChange = { validated.value = null },
    )

    /** Entered but not yet accepted: the reservation waits until the number is checked. */
    val needsValidation: Boolean
        get() = validated.value != true && memberNumberField.value.isNotBlank()

    /**
     * Apply shows while the section is open and the number is unchecked or refused. It reads false
     * until the combined flow first emits.
     */
    val applyVisible: StateFlow<Boolean> = combine(expanded, validated) { open, valid -> open && valid != true }
        .toStateFlow(scope, false)

    /**
     * Apply is disabled while a price calculation is running, and enabled at first.
     */
    val applyEnabled: StateFlow<Boolean> = calculatedPriceState.map { busy -> !busy }.toStateFlow(scope, true)

    val removeVisible: StateFlow<Boolean> = validated.map { it == true }.toStateFlow(scope, false)

    /**
     * An accepted number shows the applied text, a refused one the default error, and an unchecked
     * one an empty string.
     */
    val statusText: StateFlow<String> = validated.map {
        when (it) {
            true -> context.getString(R.string.aaa_discount_applied)
            false -> context.getString(R.string.aaa_default_error)
            null -> ""
        }
    }.toStateFlow(scope, "")

    /**
     * The hint is fixed and never updated here.
     */
    val hintText: StateFlow<String> = MutableStateFlow(context.getString(R.string.edit_aaa_discount_text_p1))

    /**
     * The error shows only after a refusal, not while the number is unchecked.
     */
    val errorVisible: StateFlow<Boolean> = validated.map { it == false }.toStateFlow(scope, false)

    /** The discount is optional: its fields are checked only once a member number is entered. */
    override val fields: Set<FormField>
        get() = if (memberNumberField.value.isBlank()) emptySet() else setOf(memberNumberField, zipCodeField)

    /**
     * true shows Remove and the applied text and lets populate copy the values. false shows the
     * error.
     */
    fun setValidated(isValid: Boolean) {
        validated.value = isValid
    }

    /**
     * The field values are passed exactly as entered, without trimming.
     */
    fun onApplyClicked() {
        onApply(memberNumberField.value, zipCodeField.value)
    }

    /**
     * Clearing the number also empties fields, so the section no longer takes part in form checks.
     */
    fun onRemoveClicked() {
        memberNumberField.value = ""
        zipCodeField.value = ""
        validated.value = null
    }

    /**
     * An unchecked or refused number leaves data untouched, so it keeps any AAA values it already
     * had.
     */
    override fun populate(data: ConfirmationSectionData) {
        if (validated.value == true) {
            data.aaaMembershipNumber = memberNumberField.value
            data.aaaMembershipZipCode = zipCodeField.value
        }
    }
}
