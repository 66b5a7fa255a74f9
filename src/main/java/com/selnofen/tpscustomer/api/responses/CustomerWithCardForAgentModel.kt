package com.selnofen.tpscustomer.api.responses

/**
 * Response model that holds the customer details together with the customer's active card.
 */
data class CustomerWithCardForAgentModel(
    val id: Long,
    val userID: Long,
    val title: String?,
    val firstName: String,
    val middleName: String?,
    val lastName: String,
    val name: String?,
    val suffix: String?,
    val dateOfBirth: String?,
    val favoriteLocationID: Long,
    val disabled: Boolean,
    val notes: String?,
    val isMember: Boolean,
    val isChaseMember: Boolean,
    val memberSinceUTC: String?,
    val notToAskForZipCode: Boolean,
    val pointsBalance: Int,
    val fromApp: Boolean,
    val fastExit: Boolean,
    val aaaMembershipNumber: String?,
    val aaaMembershipZipCode: String?,
    val isExpressParker: Boolean?,
    val activeCard: CustomerCardModel?,
    val defaultEmail: String?,
    val emailForReceipts: String?,
    val zip: String?,
    val phone: String?,
    val pnfQrCode: String?,
    val loyaltyQR: String?,
    val createdBy: Long?,
    val modifierBy: Long?,
    val createdDateUTC: String?,
    val modifiedDateUTC: String?
)
