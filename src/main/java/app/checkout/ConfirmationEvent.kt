/*
 * Four singletons that carry no data, so a receiver tells them apart only with a when over the
 * sealed type.
 */
package app.checkout

/**
 * What the confirmation section reports: its three policy links and the complete button.
 */
sealed interface ConfirmationEvent {
    object TermsCondition : ConfirmationEvent
    object PrivacyPolicy : ConfirmationEvent
    object ReservationPolicy : ConfirmationEvent
    object CompleteReservation : ConfirmationEvent
}
