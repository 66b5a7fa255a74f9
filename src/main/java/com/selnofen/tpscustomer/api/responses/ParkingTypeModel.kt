/*
 * Describes one parking type with display names, an acronym and active, deleted and premium flags.
 */
package com.selnofen.tpscustomer.api.responses

data class ParkingTypeModel(
    val id: Long,
    val name: String,
    val printedName: String,
    val description: String?,
    val acronym: String,
    val active: Boolean,
    val isDeleted: Boolean,
    val isPremium: Boolean
)
