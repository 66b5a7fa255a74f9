/*
 * Turns a BenefitsResponse into a Benefits value for one customer. It pairs the current level and
 * its benefits with the next level and its benefits, each mapped through Benefit.map.
 */
package app.coupons2

import com.selnofen.tpscustomer.api.responses.BenefitsResponse

data class Benefits(
    val customerId: Int,
    val currentLevelName: String,
    val currentBenefits: List<Benefit>,
    val isCurrentLevelHighest: Boolean,
    val nextLevelName: String?,
    val nextBenefits: List<Benefit>
) {
    companion object BenefitsFactory {

        fun create(customerId: Int, response: BenefitsResponse): Benefits {
            // Null next-benefit entries are dropped and a missing list becomes empty, so
            // nextBenefits is never null.
            return Benefits(
                customerId = customerId,
                currentLevelName = response.currentLevelName,
                currentBenefits = response.currentBenefits.map { Benefit.map(it) },
                isCurrentLevelHighest = response.isCurrentLevelHighest,
                nextLevelName = response.nextLevelName,
                nextBenefits = response.nextBenefits?.filterNotNull()?.map { Benefit.map(it) }.orEmpty()
            )
        }
    }
}
