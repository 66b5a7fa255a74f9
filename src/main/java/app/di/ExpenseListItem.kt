/*
 * Holds the settings screen's stateless checks, which never call the server. Some validate the
 * member's fields. Others compare the edited values and opt-in ticks with what the server holds,
 * to decide what to send. The e-receipt email comparison ignores case, and a null stored address
 * counts as different. shouldUpdateMemberOptIn ignores a facility that is not in the list and an
 * e-receipt choice that is null.
 */
package app.di

import app.coupons2.CustomerToOptIn
import app.coupons2.Facility
import app.coupons2.Member
import app.helpers.PostalCodeValidator
import app.util.StringUtils

/** The settings screen's save rules ([OptInViewModel.submitOptIns]). */
object ExpenseListItem {

    /** The fields are right; the e-receipt email counts only while e-receipts are chosen. */
    fun isValid(firstName: String?, lastName: String?, postalCode: String?, phone: String?, email: String?, isEReceiptOptIn: Boolean) =
        validationMessage(firstName, lastName, postalCode, phone, email.takeIf { isEReceiptOptIn }) == null

    /** The message of the first wrong field, or null; a blank phone or email is left as it is. */
    fun validationMessage(firstName: String?, lastName: String?, postalCode: String?, phone: String?, email: String?): Int? = when {
        // The checks run top to bottom and the first failure wins, so a blank first name with a
        // bad ZIP gives only the first-name message.
        firstName.isNullOrBlank() -> R.string.please_enter_your_first_name
        lastName.isNullOrBlank() -> R.string.please_enter_your_last_name
        // The postal code is always checked, while the phone and email below are checked only when
        // filled in.
        !PostalCodeValidator.isValidUsOrCanadaPostalCode(postalCode) -> R.string.card_zip_error_us
        !phone.isNullOrBlank() && !StringUtils.isValid(phone) -> R.string.please_enter_valid_phone_number
        !email.isNullOrBlank() && !StringUtils.isValidEmail(email) -> R.string.please_enter_valid_email_address
        else -> null
    }

    /** The receipts go to another address than [email]. */
    fun shouldAddEReceiptOptIn(member: Member, email: String) = !email.equals(member.eReceiptEmail, ignoreCase = true)

    /**
     * True when any tick differs from the subscriptions, and ids missing from choices are never
     * touched. Example: with a subscription to 3 and choices {3=false, 5=true}, 5 is added and 3
     * deleted, so the result is true.
     */
    fun hasOptInChanges(optIns: List<CustomerToOptIn>, choices: Map<Int, Boolean>) =
        optInsToAdd(optIns, choices).isNotEmpty() || optInsToDelete(optIns, choices).isNotEmpty()

    /** The opt-ins ticked that the customer is not subscribed to. */
    fun optInsToAdd(optIns: List<CustomerToOptIn>, choices: Map<Int, Boolean>) =
        choices.filter { (id, checked) -> checked && optIns.none { it.optInId == id } }.keys.toList()

    /** The opt-ins unticked that the customer is subscribed to. */
    fun optInsToDelete(optIns: List<CustomerToOptIn>, choices: Map<Int, Boolean>) =
        choices.filter { (id, checked) -> !checked && optIns.any { it.optInId == id } }.keys.toList()

    /** A field of the member's own differs: the name, the ZIP, the favourite facility (one of [facilities]) or the e-receipt choice. */
    fun shouldUpdateMemberOptIn(member: Member, firstName: String?, lastName: String?, facilities: List<Facility>?, facilityId: Int, eReceiptEnabled: Boolean?, postalCode: String?) =
        firstName != member.firstName || lastName != member.lastName || postalCode != member.zip ||
            (facilityId != member.favoriteLocationId && facilities?.any { it.id == facilityId } == true) ||
            (eReceiptEnabled != null && eReceiptEnabled != member.isExpressParker)
}
