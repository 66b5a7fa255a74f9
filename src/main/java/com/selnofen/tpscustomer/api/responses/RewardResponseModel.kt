/*
 * Carries one reward from the API: type, level, optional multiplier or percent, availability,
 * usage count and description.
 */
package com.selnofen.tpscustomer.api.responses

data class RewardResponseModel(
    val rewardType: Int,
    val rewardTypeName: String,
    val availableOnLevel: String,
    val multiplier: Int?,
    val percentValue: Int?,
    val isAvailable: Boolean,
    val usagesCount: Int,
    val description: Description
)
