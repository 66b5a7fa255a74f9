/*
 * Holds a customer's profile and loyalty card details, built from the agent-side customer response
 * by fromAgentResponse. The display helpers and the qrCode and memberId properties read through
 * the optional customerCard, so the card-based values come back null when there is no active card.
 */
package app.coupons2

import com.selnofen.tpscustomer.api.responses.CustomerWithCardForAgentModel

data class Member(
        val customerId: Int,
        val firstName: String,
        val lastName: String,
        val favoriteLocationId: Int,
        val balance: Int,
        val email: String,
        val fastExitEnabled: Boolean,
        val aaaNumber: String?,
        val aaaNumberZipCode: String?,
        val customerCard: CustomerCard?
        ,
        val eReceiptEmail: String,
        val isExpressParker: Boolean?,
        val memberQr: String?,
        val phone: String?,
        val zip: String?,
        val isMember: Boolean,
        val isChaseMember: Boolean,
        val tierId: Int
) {
	/**
	 * Falls back to "Spot Club" when there is no card or its group name is null, empty or only
	 * whitespace; a group name of "  " gives "Spot Club".
	 */
	fun getMembershipName(): String {
		val name = customerCard?.groupName
		return if (name.isNullOrBlank()) {
			"Spot Club"
		} else {
			name
		}
	}

    fun getCustomerCardNumber(): String? {
        return customerCard?.number
    }

    /**
     * Always joins with one space, so an empty lastName leaves a trailing space.
     */
    fun getFullName() = "$firstName $lastName"

    /** The code of the member's card QR. */
    val qrCode: String? get() = memberQr

    /** The member's card number, which their transactions are listed under. */
    val memberId: String? get() = getCustomerCardNumber()

    companion object {

        fun fromAgentResponse(response: CustomerWithCardForAgentModel): Member {
            // Missing default and receipt emails become empty strings. loyaltyQR is used only when
            // pnfQrCode is null, so an empty pnfQrCode is still kept. tierId becomes 1 when the
            // active card, its membership level or the tier is missing.
            return Member(
                    customerId = response.id.toInt(),
                    firstName = response.firstName,
                    lastName = response.lastName,
                    favoriteLocationId = response.favoriteLocationID.toInt(),
                    balance = response.pointsBalance,
                    email = response.defaultEmail ?: "",
                    fastExitEnabled = response.fastExit,
                    aaaNumber = response.aaaMembershipNumber,
                    aaaNumberZipCode = response.aaaMembershipZipCode,
                    customerCard = response.activeCard?.let { CustomerCard(it) },
                    eReceiptEmail = response.emailForReceipts ?: "",
                    isExpressParker = response.isExpressParker,
                    memberQr = response.pnfQrCode?.let { it } ?: response.loyaltyQR,
                    phone = response.phone,
                    zip = response.zip,
                    isMember = response.isMember,
                    isChaseMember = response.isChaseMember,
                    tierId = response.activeCard?.cardMembershipLevel?.membershipLevel?.tierID ?: 1
            )
        }
    }
}
