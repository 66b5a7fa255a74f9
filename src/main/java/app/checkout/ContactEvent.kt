/*
 * Seven singletons without payload; the password rules' outcome is told only by which of the three
 * password objects is sent.
 */
package app.checkout

/**
 * What the contact section reports to the checkout: its links, the join-SpotClub toggle, the
 * add-email action and the password rules' outcome.
 */
sealed interface ContactEvent {
    object JoinSpotClubTermsConditions : ContactEvent
    object JoinSpotClubPrivacyPolicy : ContactEvent
    object JoinSpotClubExpanded : ContactEvent
    object AddEmail : ContactEvent
    object PasswordValid : ContactEvent
    object PasswordInvalid : ContactEvent
    object PasswordEntered : ContactEvent
}
