/*
 * Carries the current level and its benefits, a flag for the highest level, and the nullable next
 * level with its benefits.
 */
package com.selnofen.tpscustomer.api.responses

data class BenefitsResponse(
    val currentLevelName: String,
    val currentBenefits: List<Benefit>,
    val isCurrentLevelHighest: Boolean,
    val nextLevelName: String?,
    val nextBenefits: List<Benefit>?
) {
    data class Benefit(
        val imageUrl: String?,
        val title: String,
        val description: String?,
        val isNew: Boolean
    )
}
