package com.selnofen.tpscustomer.api.responses

/**
 * Membership level is required, while timestamps and audit ids may be absent, so callers must
 * handle null.
 */
data class CustomerCardModel(
    val id: Long,
    /** customer's id */
    val customerID: Long,
    val activeTimeUTC: String?,
    /** determines if the card is active or not */
    val isActive: Boolean,
    /** card status text */
    val statusName: String?,
    val createdBy: Long?,
    val modifiedBy: Long?,
    val createdDateUTC: String?,
    val modifierDateUTC: String?,
    val cardMembershipLevel: CardMembershipLevelModel
)
