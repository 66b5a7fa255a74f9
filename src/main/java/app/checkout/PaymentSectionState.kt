package app.checkout

import android.content.Context
import android.text.InputType
import androidx.core.os.bundleOf
import app.R
import app.analytics.AnalyticsLogger
import app.coupons2.CreditCard
import app.airport.ui.CountItem
import state.toStateFlow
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

/**
 * Holds the payment part of the confirmation form. With saved or newly added cards it shows a
 * dropdown of them; otherwise it shows fields for entering a new card. Which path applies is fixed
 * at construction by hasCards, while expanded decides whether that path is visible at all.
 */
data class PaymentSectionState(
    override val expanded: MutableStateFlow<Boolean>,
    private val memberCards: List<CreditCard>,
    private val reservationCard: CreditCard? = null,
    private val newlyAddedCard: CreditCard? = MakeReservationDataHolder.data.newlyAddedCard,
    val required: Boolean = false,
    private val scope: CoroutineScope,
    private val context: Context,
    private val analyticsHelper: AnalyticsLogger,
    private val onCreditCardInputChanged: (String) -> Unit,
    private val onAddPayment: () -> Unit,
) : ConfirmationSectionModel {

    /**
     * Enabled only when the caller marks the section required; expansion has no effect here.
     */
    override val isEnabled: Boolean
        get() = required

    /**
     * Computed once at construction, so a card added later is only seen by a new instance.
     * newlyAddedCard defaults to the value in the shared reservation holder.
     */
    private val hasCards = memberCards.isNotEmpty() || newlyAddedCard != null

    /**
     * True only while expanded with no cards, and it drives the visibility of every new-card entry
     * field. It reads false until the mapped flow first emits in scope.
     */
    private val validityFlow = (expanded.map {it && !hasCards}).toStateFlow(scope, false)

    /**
     * Counterpart of validityFlow for the dropdown. Because hasCards never changes, at most one of
     * the two paths is visible at a time.
     */
    private val submitEnabled = (expanded.map {it && hasCards}).toStateFlow(scope, false)

    /**
     * Holds what CreditCardValidator.getIconForNumber returns for the typed number and feeds the
     * field's drawableEnd; it starts at 0.
     */
    private val selectedIndex = MutableStateFlow(0)

    val addPaymentState = ExpandableItem(context.getString(R.string.add_payment_method), expanded = expanded)

    val cardSection = FormField(
        fieldName = context.getString(R.string.debit_card_holder_name),
        placeholderText = context.getString(R.string.debit_card_holder_name_hint),
        validations = listOf(NotBlankValidator, TwoWordValidator),
        isVisible = validityFlow
    )
    /**
     * On each edit, onChange updates the trailing icon and the max-length flow, then passes the
     * raw text on to the caller.
     */
    val newCardSection = FormField(
        context.getString(R.string.debit_card_number),
        placeholderText = context.getString(R.string.debit_card_number_hint),
        inputType = InputType.TYPE_CLASS_NUMBER,
        validations = listOf(NotBlankValidator, StateRuleValidator),
        onChange = {
            val cardIcon = CreditCardValidator.getIconForNumber(it)
            selectedIndex.value = cardIcon
            selectedCard.value = CreditCardValidator.getMaxLengthForInput(it)
            onCreditCardInputChanged(it)
        },
        isVisible = validityFlow,
        drawableEnd = selectedIndex
    )

    /**
     * Maximum length that CreditCardValidator reports for the typed number, null until the first
     * edit. It is declared after newCardSection but is only read inside that field's onChange
     * lambda, which runs after construction.
     */
    private val selectedCard = MutableStateFlow<Int?>(null)
    /**
     * Read-only view, so only the number field's onChange can change the length.
     */
    val selectedCardFlow: StateFlow<Int?> = selectedCard

    val expirationSection = FormField(
        context.getString(R.string.debit_card_expiration),
        placeholderText = context.getString(R.string.debit_card_expiration_hint),

        inputType = InputType.TYPE_CLASS_DATETIME,
        validations = listOf(NotBlankValidator, ZipCodeValidator),
        isVisible = validityFlow
    )
    val cvvSection = FormField(
        context.getString(R.string.debit_card_cvv),
        placeholderText = context.getString(R.string.debit_card_cvv_hint),

        inputType = InputType.TYPE_CLASS_NUMBER,
        validations = listOf(NotBlankValidator, ExtraRuleValidator),
        isVisible = validityFlow
    )
    /**
     * Prefilled from the holder's cardZip, or from an empty string when that is null.
     */
    val billingSection = FormField(
        context.getString(R.string.debit_card_billing_address),
        placeholderText = context.getString(R.string.debit_card_billing_address_hint),

        inputType = InputType.TYPE_CLASS_DATETIME,

        value = MakeReservationDataHolder.data.cardZip ?: "",
        validations = listOf(NotBlankValidator, RuleValidator),
        isVisible = validityFlow
    )

    /**
     * Items and starting selection are built once at construction. onPaymentChanged only logs
     * analytics and writes nothing back.
     */
    val memberCardSection = DropdownField(
        fieldName = context.getString(R.string.debit_card_select_payment),
        placeholderText = "",
        validations = listOf(NotBlankValidator),
        isVisible = submitEnabled,
        items = MutableStateFlow(buildCardItems()),
        selectedIndex = initialSelectedIndex(),
        onSelectedItemChanged = ::onPaymentChanged
    )

    /**
     * Both paths' fields are in the set, whatever their visibility.
     */
    override val fields: Set<FormField> =
        setOf(
            cardSection,
            newCardSection,
            expirationSection,
            cvvSection,
            billingSection,
            memberCardSection
        )

    override fun populate(data: ConfirmationSectionData) {
        // The branch follows which input path the section shows, even while it is collapsed. Only
        // the path the user could see is written into the data.
        if (hasCards) {
            // Takes the index of the current dropdown selection, or null when nothing is selected.
            data.creditCardID = memberCardSection.selectedState.value?.index
        } else {
            data.creditCardHolderName = cardSection.value
            // Separators are stripped so only digits are stored, e.g. "1234 5678" becomes
            // "12345678".
            data.creditCardNumber = newCardSection.value.filter { it.isDigit() }
            // Also digits only, e.g. "12/27" becomes "1227".
            data.creditCardExpDate = expirationSection.value.filter { it.isDigit() }
            data.creditCardCvv = cvvSection.value
            data.creditCardBillingZip = billingSection.value
        }
    }

    /**
     * Returns -1 when there are no member cards and no reservation card. A stored holder index
     * wins when member cards exist. Otherwise the result is the position of the member card
     * matching the reservation card's id, falling back to 0. Example: member ids [5, 9] with
     * reservation id 9 and no holder index gives 1.
     */
    private fun initialSelectedIndex(): Int {
        val newIndex = MakeReservationDataHolder.data.cardIndex
        val reservationIndex = reservationCard?.id
        val hasExisting = memberCards.isNotEmpty()
        return if (!hasExisting && reservationIndex == null) -1
        else if (newIndex != null && hasExisting) newIndex
        else if (reservationIndex != null && hasExisting) memberCards.withIndex().firstOrNull { it.value.id == reservationIndex }?.index ?: 0
        else 0
    }

    /**
     * Places newlyAddedCard first. If its id is already among memberCards the list is reordered;
     * otherwise the card is prepended. Ids [3, 7] with new card 7 give [7, 3], and with new card 8
     * they give [8, 3, 7].
     */
    private fun buildCardItems(): List<CardItem> {
        val existingCards = if (memberCards.isNotEmpty()) memberCards
        else emptyList()
        val cards =
            if (newlyAddedCard != null) {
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
        // The Boolean key sorts matching ids first, since false orders before true; indexOf then
        // keeps the remaining cards in their original order.
        return sortedWith(compareBy({ it.id != card.id }, { indexOf(it) }))
    }

    /**
     * Logs only when the selection is a CardItem that carries a card. A null item or any other
     * CountItem is ignored.
     */
    private fun onPaymentChanged(item: CountItem?) {
        (item as? CardItem)?.card?.let { card ->
            analyticsHelper.logEvent(
                context.getString(R.string.pref_key_payment_selected),
                bundleOf(
                    context.getString(R.string.pref_key_payment_selected_value) to card.formatDisplay()
                )
            )
        }
    }

    /**
     * Delegates straight to the caller's handler and changes no state here.
     */
    fun onAddPaymentClick() {
        onAddPayment()
    }

}
