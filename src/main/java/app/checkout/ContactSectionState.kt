/*
 * Builds the contact part of a reservation confirmation screen. Each form field starts from
 * MakeReservationDataHolder.data, then falls back to the reservation details, then to the
 * customer. Visibility comes from the shared expanded flow combined with flags fixed at
 * construction: guest, has-reservation and has-email-to-pick. User actions go out through onEvent,
 * and populate copies the current field values into ConfirmationSectionData. Properties are built
 * in declaration order, so buildEmailItems, findSelectedIndex and normalizePhoneNumber run during
 * construction and read only constructor parameters.
 */
package app.checkout

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.text.SpannedString
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.core.text.underline
import app.coupons2.CustomerForReservation
import app.coupons2.EmailAddress
import app.coupons2.ReservationDetails
import app.forms.field.CheckboxField
import app.forms.field.CompositeValidator
import app.forms.field.DropdownField
import app.forms.field.FormField
import app.forms.field.FormatValidator
import app.forms.field.MaxLengthValidator
import app.forms.field.NotBlankValidator
import app.forms.field.NumericValidator
import app.util.StringUtils
import state.toStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

data class ContactSectionState(
    val customer: CustomerForReservation?,
    val reservationDetails: ReservationDetails?,
    val emailAddresses: List<EmailAddress>? = null,
    val phoneNumberRequired: Boolean,
    val newlyAddedEmail: EmailAddress? = MakeReservationDataHolder.data.newlyAddedEmail,
    private val context: Context,
    override val expanded: MutableStateFlow<Boolean> = MutableStateFlow(true),
    val joinSpotClubRequired: Boolean = false,
    private val scope: CoroutineScope,
    private val onEvent: (ContactEvent) -> Unit
) : ConfirmationSectionModel {

    /**
     * Computed once, so these flags never change when the flows later re-emit; only expanded
     * changes what the flows produce.
     */
    private val isGuest = customer == null
    private val hasReservation = reservationDetails != null

    /**
     * Covers exactly the expanded cases that firstNameFlow excludes. For example, a guest with no
     * reservation while expanded gets false here and true in firstNameFlow.
     */
    val firstNameEnabledFlow: StateFlow<Boolean> = expanded.map {
        it && (!isGuest || hasReservation)
    }.toStateFlow(scope, expanded.value)

    val firstNameFlow: StateFlow<Boolean> = expanded.map {
        it && isGuest && !hasReservation
    }.toStateFlow(scope, expanded.value)
    val secondNameFlow: StateFlow<Boolean> = expanded.map {
        it && isGuest && !hasReservation
    }.toStateFlow(scope, expanded.value)
    /**
     * Decides between the dropdown and the free-text email field. While expanded,
     * confirmEnabledFlow and emailVisibleFlow are never both true.
     */
    private val hasEmailToPick = !emailAddresses.isNullOrEmpty() || reservationDetails?.email != null
    val confirmEnabledFlow: StateFlow<Boolean> = expanded.map {
        it && hasEmailToPick
    }.toStateFlow(scope, expanded.value)
    val emailVisibleFlow: StateFlow<Boolean> = expanded.map {
        it && !hasEmailToPick
    }.toStateFlow(scope, expanded.value)
    val phoneNumberVisibleFlow: StateFlow<Boolean> = expanded.map {
        it && phoneNumberRequired
    }.toStateFlow(scope, expanded.value)

    var infoMessage = ExpandableItem(
        context.getString(R.string.pay_detail_contact_reservation_swipe_reminder), expanded = expanded)
        private set

    /**
     * A blank value in the holder falls through to the reservation, but a blank reservation first
     * name is used as is, because only the holder value is checked with isNotBlank.
     */
    val firstField = FormField(
        context.getString(R.string.first_name),
        value = MakeReservationDataHolder.data.firstName?.takeIf { it.isNotBlank() } ?: reservationDetails?.firstName ?: customer?.firstName ?: "",
        validations = listOf(NotBlankValidator, MaxLengthValidator(100)),
        isVisible = firstNameFlow
    )

    val secondField = FormField(
        context.getString(R.string.last_name),
        value = MakeReservationDataHolder.data.lastName?.takeIf { it.isNotBlank() } ?: reservationDetails?.lastName ?: customer?.lastName ?: "",
        validations = listOf(NotBlankValidator, MaxLengthValidator(100)),
        isVisible = secondNameFlow
    )

    /**
     * The items list is built once at construction. The starting selection comes from
     * findSelectedIndex, which returns -1 when there is no address at all.
     */
    val selectionField = DropdownField(
        fieldName = context.getString(R.string.notification_email),
        placeholderText = context.getString(R.string.notification_select_any),
        validations = listOf(NotBlankValidator, FormatValidator),
        isVisible = confirmEnabledFlow,
        items = MutableStateFlow(buildEmailItems()),
        selectedIndex =  findSelectedIndex()
    )

    /**
     * Unlike the name fields, there is no customer fallback here, so a guest without a saved or
     * reservation email starts empty.
     */
    val emailField = FormField(
        context.getString(R.string.email),
        value = MakeReservationDataHolder.data.email?.takeIf { it.isNotBlank() } ?: reservationDetails?.email ?: "",
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
        validations = listOf(NotBlankValidator, FormatValidator),
        isVisible = emailVisibleFlow
    )

    val phoneNumberField = FormField(
        fieldName = context.getString(R.string.phone_number),
        value = normalizePhoneNumber(),
        placeholderText = context.getString(R.string.phone_number_hint),
        inputType = InputType.TYPE_CLASS_NUMBER,
        validations = listOf(NotBlankValidator, NumericValidator()),
        isVisible = phoneNumberVisibleFlow
    )

    // Join SpotClub fields
    val joinSpotClubVisibleFlow: StateFlow<Boolean> = expanded.map {
        // Unlike the other visibility flows, this one starts from joinSpotClubRequired instead of
        // expanded.value.
        it && joinSpotClubRequired
    }.toStateFlow(scope, joinSpotClubRequired)

    /**
     * A value restored from the holder wins; otherwise the section opens expanded exactly when
     * joining is required.
     */
    val joinSpotClubExpanded: MutableStateFlow<Boolean> = MutableStateFlow(
        MakeReservationDataHolder.data.joinSpotClubExpanded ?: joinSpotClubRequired
    )

    /**
     * The text is assembled from four resource strings, two of which carry black, underlined
     * clickable spans that raise the terms or privacy event. ClickableSpan only receives clicks
     * when the hosting TextView has a link movement method.
     */
    val termsAndPrivacyText: SpannedString = buildSpannedString {
        append(context.getString(R.string.pay_detail_join_spot_club_started_text))
        val terms = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onEvent.invoke(ContactEvent.JoinSpotClubTermsConditions)
            }
        }
        val privacy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onEvent.invoke(ContactEvent.JoinSpotClubPrivacyPolicy)
            }
        }
        color(Color.BLACK) {
            underline {
                inSpans(terms) {
                    append(context.getString(R.string.pay_detail_join_spot_club_agree_terms))
                }
            }
        }
        append(context.getString(R.string.pay_detail_join_spot_club_agree_and))
        color(Color.BLACK) {
            underline {
                inSpans(privacy) {
                    append(context.getString(R.string.pay_detail_join_spot_club_agree_privacy))
                }
            }
        }
    }

    /**
     * These hold color resource ids, not color values. onChangePasswordInSpotClubSection updates
     * them so the UI can tint each password rule.
     */
    val lengthRuleColor: MutableStateFlow<Int> = MutableStateFlow(R.color.password_rule_neutral)
    val letterRuleColor: MutableStateFlow<Int> = MutableStateFlow(R.color.password_rule_neutral)
    val digitRuleColor: MutableStateFlow<Int> = MutableStateFlow(R.color.password_rule_neutral)

    /**
     * Losing focus emits PasswordEntered, and every change reruns the rule checks. The field shows
     * only while the club section is expanded.
     */
    val passwordField = FormField(
        fieldName = context.getString(R.string.pay_detail_join_spot_club_password),
        value = MakeReservationDataHolder.data.joinSpotClubPassword ?: "",
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
        validations = listOf(NotBlankValidator, CompositeValidator),
        isVisible = joinSpotClubExpanded,
        onFocusChange = { isFocused ->
            if (!isFocused) onEvent.invoke(ContactEvent.PasswordEntered)
        },
        onChange = this::onChangePasswordInSpotClubSection
    )

    /**
     * The checkbox value is kept as the string "true" or "false", restored from the holder and
     * defaulting to "false".
     */
    val newlyAddedEmailField = CheckboxField(joinSpotClubExpanded, (MakeReservationDataHolder.data.joinSpotClubChecked ?: false).toString())

    /**
     * True only when the club section is expanded and the checkbox reports validState false. For
     * example, expanded true with validState true gives false.
     */
    val combinedRequirementFlow: StateFlow<Boolean> = combine(
        joinSpotClubExpanded,
        newlyAddedEmailField.validState
    ) { consent, declined -> consent && !declined }
        .toStateFlow(scope, false)

    override val fields = setOf(
        firstField, secondField, selectionField, emailField,
        phoneNumberField,
        passwordField,
        newlyAddedEmailField
    )

    /**
     * The names are always written, and the email takes one of three shapes depending on the data
     * available.
     */
    override fun populate(data: ConfirmationSectionData) {
        data.contactFirstName = firstField.value
        data.contactLastName = secondField.value

        // This is null when nothing is selected, and the safe cast also yields null for a
        // non-EmailItem value.
        val selectedEmail = (selectionField.selectedState.value as EmailItem?)?.email

        if (!hasEmailToPick) {
            data.contactEmail = emailField.value
        }
        // An id of -1 marks an address that is not saved yet, so it is sent in full
        else if (selectedEmail != null && selectedEmail.id == -1L) {
            data.contactEmail = selectedEmail.address
            data.receiveCommunication = selectedEmail.sendReceipts

        } else {
            // Saved addresses are sent by id only. If nothing is selected, the id is null.
            data.contactEmailID = selectedEmail?.id?.toInt()
        }

        if (phoneNumberRequired) {
            data.contactPhone = phoneNumberField.value
        }

        // Both must hold: a section that does not require it never sends a password even if one
        // was typed; a collapsed one still does.
        if (joinSpotClubRequired && joinSpotClubExpanded.value) {
            data.joinSpotClubPassword = passwordField.value
        }
    }

    /**
     * A blank password resets all three rules to neutral and emits no event. Otherwise each rule
     * is colored on its own, and PasswordValid fires only when all three pass. For example,
     * "abcdefgh" passes letter, may pass length, fails digit, and so gives PasswordInvalid.
     */
    private fun onChangePasswordInSpotClubSection(password: String) {
        if (password.isBlank()) {
            lengthRuleColor.value = R.color.password_rule_neutral
            letterRuleColor.value = R.color.password_rule_neutral
            digitRuleColor.value = R.color.password_rule_neutral
            return
        }
        lengthRuleColor.value = if (StringUtils.isLengthValid(password)) R.color.password_rule_valid else R.color.password_rule_invalid
        letterRuleColor.value = if (StringUtils.hasLetter(password)) R.color.password_rule_valid else R.color.password_rule_invalid
        digitRuleColor.value = if (StringUtils.hasDigit(password)) R.color.password_rule_valid else R.color.password_rule_invalid
        if (StringUtils.isLengthValid(password) && StringUtils.hasLetter(password) && StringUtils.hasDigit(password)) {
            onEvent.invoke(ContactEvent.PasswordValid)
        } else {
            onEvent.invoke(ContactEvent.PasswordInvalid)
        }
    }

    /**
     * A non-empty customer name wins; otherwise the reservation's first and last names are joined
     * with a space, or an empty string when there is no reservation.
     */
    fun getDisplayName(): String {
        val customerName = customer?.name
        if (!customerName.isNullOrEmpty()) {
            return customerName
        }
        return reservationDetails?.let { "${it.firstName} ${it.lastName}" } ?: ""
    }

    fun onAddEmailClicked() {
        onEvent(ContactEvent.AddEmail)
    }

    /**
     * Stores the validity as "true" or "false" in the checkbox field that combinedRequirementFlow
     * observes through validState.
     */
    fun updateNewEmailValidity(isValid: Boolean) {
        newlyAddedEmailField.value = isValid.toString()
    }

    /**
     * The value is set before the event is sent, so a handler reading joinSpotClubExpanded sees
     * the new state.
     */
    fun setJoinSpotClubExpanded(expanded: Boolean) {
        joinSpotClubExpanded.value = expanded
        onEvent.invoke(ContactEvent.JoinSpotClubExpanded)
    }

    /**
     * The address whose id matches goes first and the rest keep their original order through
     * indexOf. For example, ids [3, 7, 9] with a new id of 7 give [7, 3, 9]. Each comparison scans
     * the list, which is fine for short lists.
     */
    private fun sortEmailsWithNewFirst(emailAddresses: List<EmailAddress>, newEmail: EmailAddress): List<EmailAddress> {
        return emailAddresses.sortedWith(compareBy<EmailAddress>({ it.id != newEmail.id }, { emailAddresses.indexOf(it) }))
    }

    /**
     * The index is -1 with nothing to pick, and a saved holder index wins next. Otherwise, with no
     * new email, it is the position of the reservation's email id in emailAddresses, falling back
     * to 0. For example, ids [4, 8] with emailId 8 give 1. When a new email exists, the result is
     * 0, where buildEmailItems places it.
     */
    private fun findSelectedIndex(): Int {
        val suggestedEmailAddressId = MakeReservationDataHolder.data.emailIndex
        val reservationEmailId = reservationDetails?.emailId?.toLong()
        return when {
            emailAddresses.isNullOrEmpty() && reservationEmailId == null -> -1
            suggestedEmailAddressId != null -> suggestedEmailAddressId
            newlyAddedEmail == null && reservationEmailId != null && !emailAddresses.isNullOrEmpty() -> {
                emailAddresses.withIndex().firstOrNull { it.value.id == reservationEmailId }?.index ?: 0
            }
            else -> 0
        }
    }

    /**
     * Server addresses come from emailAddresses, or else from a single entry built from the
     * reservation email, whose id defaults to 0 when emailId is null. A newly added email is moved
     * to the front if its id is already present, or prepended otherwise.
     */
    private fun buildEmailItems(): List<EmailItem> {
        val serverEmails = when {
            !emailAddresses.isNullOrEmpty() -> emailAddresses
            reservationDetails != null -> {
                val email = reservationDetails.email
                if (email?.isNotBlank() == true) {
                    listOf(EmailAddress((reservationDetails.emailId ?: 0).toLong(), email, true, true))
                } else emptyList()
            }
            else -> emptyList()
        }
        val combined = newlyAddedEmail?.let { new ->
            serverEmails.find { it.id == new.id }
                ?.let { sortEmailsWithNewFirst(serverEmails, new) }
                ?: (listOf(new) + serverEmails)
        } ?: serverEmails

        return combined.map { address -> EmailItem(email = address) }
    }

    /**
     * Only parentheses, hyphens and spaces are removed, so "(12) 345-67" becomes "1234567", while
     * other characters such as "+" are kept.
     */
    private fun normalizePhoneNumber(): String {
        val phone = MakeReservationDataHolder.data.phoneNumber?.takeIf { it.isNotBlank() }
            ?: reservationDetails?.phoneNumber?.takeIf { it.isNotBlank() }
            ?: customer?.phone.orEmpty()

        return phone
            .replace("(", "").replace(")", "").replace("-", "").replace(" ", "")
    }
}
