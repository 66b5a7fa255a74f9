/*
 * Lists every action the drawer can request as singletons; because the interface is sealed, a when
 * over it without else must name each one, so a new entry shows up at every handler.
 */
package app.menu

/**
 * What an entry of the navigation drawer asks for; NavDrawerViewModel hands it on as its event.
 */
sealed interface MenuAction {
    /**
     * data object gives each action a readable toString and equality by type.
     */
    data object CreateAccount : MenuAction
    data object SignIn : MenuAction
    data object ReservationLookup : MenuAction
    data object MyAccount : MenuAction
    data object MyPaymentMethods : MenuAction
    data object FastExit : MenuAction
    data object MyTrips : MenuAction
    data object MySubscriptions : MenuAction
    data object MarkMyCarLocation : MenuAction
    data object LinkValetTicket : MenuAction
    data object TipYourDriver : MenuAction
    data object HelpAndSupport : MenuAction
    data object HowItWorks : MenuAction
    data object PersonalDataRequest : MenuAction
    data object PrivacyPolicy : MenuAction
    data object TermsAndConditions : MenuAction
    data object SignOut : MenuAction
}
