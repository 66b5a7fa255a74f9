/*
 * Models a member profile decoded by Gson, with nested cards, contact lists and loyalty details.
 * @SerializedName reads JSON keys "id" and "pointsBalance" into customerId and balance, and the
 * other properties match keys by their own names.
 */
package com.selnofen.tpscustomer.api.responses

import com.google.gson.annotations.SerializedName

data class MemberResponse(
    @SerializedName("id")
    val customerId: Int,
    val firstName: String,
    val lastName: String,
    val customerCards: List<CustomerCard>?,
    val fastExit: Boolean = false,
    val aaaMembershipNumber: String? = null,
    val aaaMembershipZipCode: String? = null,
    val customerToOptIns: List<CustomerToOptInResponseModel>?,
    val addresses: List<AddressResponse>,
    val emails: List<EmailResponseModel>,
    val phones: List<PhoneResponseModel>,
    val cars: List<CarResponseModel>?,
    val isExpressParker: Boolean?,
    val favoriteLocationID: Int = 0,
    @SerializedName("pointsBalance")
    val balance: Double = 0.0,
    val isChaseMember: Boolean,
    val isChaseDiscountApplied: Boolean,
    val chaseSinceUTC: String,
    val memberQr: String?
) {
    /**
     * Each card pairs its active flag with a level that holds the card number and the group.
     */
    data class CustomerCard(
        val id: Long,
        val isActive: Boolean,
        val cardMembershipLevel: CardMemberShipLevel
    ) {
        data class CardMemberShipLevel(val cardNumber: String, val groupID: Int = 1, val groupName: String)
    }
}
