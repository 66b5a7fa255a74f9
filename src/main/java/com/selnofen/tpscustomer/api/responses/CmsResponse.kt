/*
 * Holds a fixed set of named text values in one immutable Kotlin data class, with no behaviour
 * beyond what the data keyword generates. Every property is a read-only val of non-null String,
 * except appStartupAlert, which may be null. Two instances compare equal exactly when all their
 * properties match, and copy can produce a variant with chosen texts replaced.
 */
package com.selnofen.tpscustomer.api.responses

/**
 * No constructor parameter has a default value, so any code that builds an instance must pass
 * every property. Adding a property here breaks each existing call that omits it. Code that reads
 * appStartupAlert must handle null, since its type allows it.
 */
data class CmsResponse(
    val deleteDefaultPaymentMethodMessage: String,
    val paymentMethodIsExpiredMessage: String,
    val paymentMethodWillExpireSoonMessage: String,
    val changeDefaultPaymentMethodModalTitle: String,
    val changeDefaultPaymentMethodModalMessage: String,
    val deleteDefaultPaymentMethodModalTitle: String,
    val deleteDefaultPaymentMethodModalMessage: String,
    val deletePaymentMethodModalTitle: String,
    val deletePaymentMethodModalMessage: String,
    val defaultPaymentMethodCheckbox: String,
    val savePaymentMethodCheckbox: String,
    val noPaymentMethodsMessage: String,
    val fastExitCheckbox: String,
    val fastExitCheckboxInfo: String,
    val mobileCheckoutHowToModalTitle: String,
    val mobileCheckoutHowToModalMessage: String,
    val contextSetupMobileCheckout: String,
    val mobileCheckoutTitle: String,
    val mobileCheckoutSubtitle: String,
    val ticketLinkedSuccessMessage: String,
    val ticketLinkedFailureMessage: String,
    val couponAddedSuccessMessage: String,
    val couponAddedFailureMessage: String,

    val updateDefaultEmailTitle: String,
    val updateDefaultEmailSubtitle: String,
    val addNewEmailButton: String,
    val aaaMemberSettingsTitle: String,
    val aaaMemberSettingsDescription: String,
    val aaaMemberDiscountDescription: String,
    val discountBestWinsDisclaimer:String,

    val memberQrUseInstructions: String,
    val linkTicketButton: String,
    val addPaymentMethodButton: String,
    val activeStayViewCheckoutButton: String,
    val completedStayButton: String,
    val addCreditCardButton: String,
    val completedStayMessage: String,
    val howToUseButton: String,
    val enlargeCodeButton: String,
    val okayButton: String,
    val deleteButton: String,
    val continueButton: String,
    val linkaTicketPartOneText: String,
    val linkaTicketPartTwoText: String,
    val activeStayBannerPartOne: String,
    val activeStayBannerPartTwo: String,
    val whatIsFastExitModalTitle: String,
    val whatIsFastExitModalMessage: String,
    val activeValetStayBanner: String,
    val pickMeUpInside: String,
    val pickMeUpOutside: String,
    val pickMeUpValetMessage: String,
    val getMyCarReadyResponse: String,
    val addCorporateDiscountTitle: String,
    val appStartupAlert: String?,
    val guestCheckoutMessage: String
)
