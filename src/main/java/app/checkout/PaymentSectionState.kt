package app.checkout

import android.content.Context
import android.text.InputType
import androidx.core.os.bundleOf
import app.R
import app.analytics.AnalyticsLogger
import app.coupons2.CreditCard
import app.flow.toStateFlow
import app.forms.field.DropdownField
import app.forms.field.ExtraRuleValidator
import app.forms.field.FormField
import app.forms.field.NotBlankValidator
import app.forms.field.RuleValidator
import app.forms.field.StateRuleValidator
import app.forms.field.TwoWordValidator
import app.forms.field.ZipCodeValidator
import app.helpers.CreditCardValidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

data class PaymentSectionState(
    override val expanded: MutableStateFlow<Boolean>,
    private val memberCards: List<CreditCard>,
    private val reservationCard: CreditCard? = null,
    private val newlyAddedCard: CreditCard? = shared.session.defaultCard,
    override val required: Boolean = false,
    private val scope: CoroutineScope,
    private val context: Context,
    private val analyticsHelper: AnalyticsLogger,
    private val onCreditCardInputChanged: (String) -> Unit,
    private val onAddPayment: () -> Unit,
) : ConfirmationSectionModel {

    /**
     * Counts as true even with an empty member list when a newly added card exists. In that case
     * the dropdown is offered instead of the new-card form.
     */
    private val hasCards = memberCards.isNotEmpty() || newlyAddedCard != null

    /**
     * Visibility of the new-card fields. They show only while the section is expanded and the
     * member has no card to choose from.
     */
    private val validityFlow = (expanded.map {it && !hasCards}).toStateFlow(scope, false)

    /**
     * The exact opposite case to validityFlow. When expanded, one of the two flows is true and the
     * other false, so only one input path is shown.
     */
    private val submitEnabled = (expanded.map {it && hasCards}).toStateFlow(scope, false)

    private val selectedIndex = MutableStateFlow(0)

    val addPaymentState = ExpandableItem(context.getString(R.string.add_payment_method), expanded = expanded)

    val cardSection = FormField(
        label = context.getString(R.string.debit_card_holder_name),
        hint = context.getString(R.string.debit_card_holder_name_hint),
        validators = listOf(NotBlankValidator, TwoWordValidator),
        visibility = validityFlow
    )
    val newCardSection = FormField(
        context.getString(R.string.debit_card_number),
        context.getString(R.string.debit_card_number_hint),
        inputType = InputType.TYPE_CLASS_NUMBER,
        validators = listOf(NotBlankValidator, StateRuleValidator),
        onValueChanged = {
            val cardIcon = CreditCardValidator.getIconForNumber(it)
            selectedIndex.value = cardIcon
            selectedCard.value = CreditCardValidator.getMaxLengthForInput(it)
            onCreditCardInputChanged(it)
        },
        visibility = validityFlow,
        iconLiveData = selectedIndex
    )

    /**
     * Holds the value from getMaxLengthForInput for the current number input. It is null until the
     * number field first changes.
     */
    private val selectedCard = MutableStateFlow<Int?>(null)
    val selectedCardFlow: StateFlow<Int?> = selectedCard

    val expirationSection = FormField(
        context.getString(R.string.debit_card_expiration),
        context.getString(R.string.debit_card_expiration_hint),

        inputType = InputType.TYPE_CLASS_DATETIME,
        validators = listOf(NotBlankValidator, ZipCodeValidator),
        visibility = validityFlow
    )
    val cvvSection = FormField(
        context.getString(R.string.debit_card_cvv),
        context.getString(R.string.debit_card_cvv_hint),

        inputType = InputType.TYPE_CLASS_NUMBER,
        validators = listOf(NotBlankValidator, ExtraRuleValidator),
        visibility = validityFlow
    )
    val billingSection = FormField(
        context.getString(R.string.debit_card_billing_address),
        context.getString(R.string.debit_card_billing_address_hint),

        inputType = InputType.TYPE_CLASS_DATETIME,

        initialValue = shared.session.zipCode ?: "",
        validators = listOf(NotBlankValidator, RuleValidator),
        visibility = validityFlow
    )

    val memberCardSection = DropdownField(
        label = context.getString(R.string.debit_card_select_payment),
        hint = "",
        validators = listOf(NotBlankValidator),
        visibility = submitEnabled,
        options = MutableStateFlow(buildCardItems()),
        initialIndex = initialSelectedIndex(),
        onItemSelected = ::onPaymentChanged
    )

    override val sections: Set<FormField> =
        setOf(
            cardSection,
            newCardSection,
            expirationSection,
            cvvSection,
            billingSection,
            memberCardSection
        )

    override fun populateFormData(data: ConfirmationSectionData) {
        // The branch follows the same flow that controls which fields are visible. Only the path
        // the user could see is written into the data.
        if (submitEnabled.value) {
            // If nothing is selected, the dropdown index is written, which may be null.
            data.creditCardID = memberCardSection.selectedState.value?.index
        } else {
            data.creditCardHolderName = cardSection.value
            // Removes every non-digit character, such as spaces or separators typed into the
            // number and date fields.
            data.creditCardNumber = newCardSection.value.filter { it.isDigit() }
            data.creditCardExpDate = expirationSection.value.filter { it.isDigit() }
            data.creditCardCvv = cvvSection.value
            data.creditCardBillingZip = billingSection.value
        }
    }

    private fun initialSelectedIndex(): Int {
        val newIndex = shared.session.defaultCardIndex
        val reservationIndex = reservationCard?.id
        val hasExisting = memberCards.isNotEmpty()
        // With no member cards and no reservation card there is nothing to preselect, so -1 is
        // returned. Without member cards, a stored default index is never used.
        return if (!hasExisting && reservationIndex == null) -1
        else if (newIndex != null && hasExisting) newIndex
        else if (reservationIndex != null && hasExisting) memberCards.withIndex().firstOrNull { it.value.id == reservationIndex }?.index ?: 0
        else 0
    }

    private fun buildCardItems(): List<CardItem> {
        val existingCards = if (memberCards.isNotEmpty()) memberCards
        else emptyList()
        val cards =
            if (newlyAddedCard != null) {
                // If the newly added card is already among the member cards, it moves to the front
                // rather than being added again, so the dropdown shows no duplicate entry.
                if (existingCards.any { it.id == newlyAddedCard.id }) existingCards.sortWithCardFirst(
                    newlyAddedCard
                )
                else mutableListOf<CreditCard>().apply {
                    add(newlyAddedCard)
                    addAll(existingCards)
                }
            } else existingCards
        return cards.map { CardItem(it) }
    }

    /**
     * Reorders an existing list so that a particular card is positioned first in the list.
     */
    private fun List<CreditCard>.sortWithCardFirst(card: CreditCard): List<CreditCard> {
        // Sorts by two keys: cards whose id differs from the given card sort after it, and the
        // rest keep their current list order. Because of that, duplicates of the chosen id all
        // move to the front.
        return sortedWith(compareBy({ it.id != card.id }, { indexOf(it) }))
    }

    /**
     * A null item or a card-less item logs nothing.
     */
    private fun onPaymentChanged(item: CardItem?) {
        item?.card?.let { card ->
            analyticsHelper.logEvent(
                context.getString(R.string.pref_key_payment_selected),
                bundleOf(
                    context.getString(R.string.pref_key_payment_selected_value) to card.formatDisplay()
                )
            )
        }
    }

    fun onAddPaymentClick() {
        onAddPayment()
    }

}
