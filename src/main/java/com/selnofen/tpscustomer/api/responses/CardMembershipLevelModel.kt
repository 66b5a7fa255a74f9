/*
 * Pairs a card number and record id with that card's membership level.
 */
package com.selnofen.tpscustomer.api.responses

data class CardMembershipLevelModel(
    val id: Long,
    val cardNumber: String,
    val membershipLevel: MembershipLevelModel
)
