/*
 * Builds, on each call, the lists the pickers show as CarMake entries, telling the kinds apart by
 * type. Countries and card networks carry the server's lookup types; account types carry a local
 * one. Card networks come from CreditCardValidator's enum in its declared order.
 */
package app.helpers

import app.coupons2.CarMake
import com.selnofen.tpscustomer.api.requests.LOOKUP_API_COUNTRY
import com.selnofen.tpscustomer.api.requests.LOOKUP_API_CREDIT_CARD

/**
 * The fixed choices of the vehicle and card forms: the countries a plate or a billing address can
 * be from, and the card networks a card can be of. Their ids are the ones the server and
 * [CreditCardValidator] use.
 */
object Defaults {

    /** The countries, the United States first. */
    fun defaultSelection(): List<CarMake> = listOf(
        CarMake(id = 1, name = "United States", type = LOOKUP_API_COUNTRY),
        CarMake(id = 2, name = "Canada", type = LOOKUP_API_COUNTRY)
    )

    /**
     * Same list as defaultSelection.
     */
    fun defaultAvailability(): List<CarMake> = defaultSelection()

    /** The account types of the sign-up form; their ids are [app.register.AccountType]'s codes. */
    fun accountTypes(): List<CarMake> = listOf(
        CarMake(id = 1, name = "Rewards account", type = ACCOUNT_TYPE),
        CarMake(id = 2, name = "Corporate account", type = ACCOUNT_TYPE),
        CarMake(id = 3, name = "AAA membership", type = ACCOUNT_TYPE)
    )

    /**
     * A compile-time constant, so it is inlined where used and may be declared after accountTypes.
     */
    private const val ACCOUNT_TYPE = "accountType"

    /** The card networks, as the card-type picker lists them. */
    fun defaultCountry(): List<CarMake> = CreditCardValidator.CardNetwork.entries.map {
        CarMake(id = it.networkId, name = it.displayName, type = LOOKUP_API_CREDIT_CARD)
    }
}
