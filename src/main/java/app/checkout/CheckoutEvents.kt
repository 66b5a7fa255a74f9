/*
 * Declares a closed set of checkout events. Events without data are objects; the others are data
 * classes carrying a form field, text, customer id, upsell message or finished reservation.
 * Because the interface is sealed, a when over these events can cover every case without an else
 * branch.
 */
package app.checkout

import app.coupons2.UpsellMessage
import app.forms.field.FormField
import com.selnofen.tpscustomer.ui.makereservation.ReservationResult

/**
 * The one-time events the checkout sends its screen.
 */
sealed interface ConfirmationDialog

object TermsConditionNavigation : ConfirmationDialog

object PrivacyPolicyNavigation : ConfirmationDialog

object ReservationPolicyNavigation : ConfirmationDialog

object SpotClubTermsNavigation : ConfirmationDialog

object CompleteReservationNavigation : ConfirmationDialog

object AaaInvalidMessage : ConfirmationDialog

data class MissingFieldMessage(val field: FormField?) : ConfirmationDialog

data class MessageDialog(val text: String?) : ConfirmationDialog

data class ParkingOptionSelected(val customerId: Int) : ConfirmationDialog

data class AddPaymentMethod(val customerId: Int) : ConfirmationDialog

data class UpsellRecommendation(val message: UpsellMessage) : ConfirmationDialog

data class ReservationCompleted(val result: ReservationResult) : ConfirmationDialog
