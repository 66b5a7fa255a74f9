/*
 * Every link method defaults to one of two handlers: terms for the first, third and plain link
 * calls, privacy for the second and expandable ones, so implementers need only those two and
 * isDisplaySafe.
 */
package app.airport.ui

/** The screen of a text with the terms and privacy policy links ([WeakLinkSpan]). */
interface LinkCallback {
    fun onTermsClicked()

    fun onPrivacyPolicyClicked()

    /** Whether the screen can show another one now. */
    fun isDisplaySafe(): Boolean

    fun onExpandableLinkClicked() = onPrivacyPolicyClicked()

    fun onLinkClicked() = onTermsClicked()

    /** The three links of the terms text (app.binding's onTermsLinkCallback): terms, privacy, conditions. */
    fun onFirstLinkClick() = onTermsClicked()

    fun onSecondLinkClick() = onPrivacyPolicyClicked()

    fun onThirdLinkClick() = onTermsClicked()
}
